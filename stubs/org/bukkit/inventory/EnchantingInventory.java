// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit.inventory;

public interface EnchantingInventory extends Inventory {
}
