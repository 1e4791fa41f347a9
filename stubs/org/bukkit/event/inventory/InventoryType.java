// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST, ENCHANTING;

    /** For InventoryClickEvent's constructor. */
    public enum SlotType {
        CONTAINER, QUICKBAR, OUTSIDE
    }
}
