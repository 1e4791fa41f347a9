// Stand-in for CraftBukkit: only what this plug-in calls.
package org.bukkit.craftbukkit.v1_8_R3.block;

import net.minecraft.server.v1_8_R3.TileEntityChest;
import org.bukkit.block.Chest;
import org.bukkit.inventory.Inventory;

/** A chest block's state over its Minecraft tile entity (built here from the two parts). */
public class CraftChest implements Chest {
    private final TileEntityChest chest;
    private final Inventory inventory;

    public CraftChest(TileEntityChest chest, Inventory inventory) {
        this.chest = chest;
        this.inventory = inventory;
    }

    public TileEntityChest getTileEntity() { return chest; }
    @Override public Inventory getInventory() { return inventory; }
}
