// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

/** An item lying in the world. */
public interface Item extends Entity {
    ItemStack getItemStack();
}
