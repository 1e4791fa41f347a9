// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit.material;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/** Ink sack data: the item's durability is the dye colour's data value. */
public class Dye {
    private byte data;

    public void setColor(DyeColor color) { data = color.getDyeData(); }

    /** As the real MaterialData does, an ItemStack of amount 0. */
    public ItemStack toItemStack() { return new ItemStack(Material.INK_SACK, 0, data); }
}
