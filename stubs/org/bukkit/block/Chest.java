// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit.block;

import org.bukkit.inventory.InventoryHolder;

public interface Chest extends BlockState, InventoryHolder {
}
