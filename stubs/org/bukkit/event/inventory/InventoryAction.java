// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit.event.inventory;

/** Only for InventoryClickEvent's constructor. */
public enum InventoryAction {
    NOTHING, PICKUP_ALL
}
