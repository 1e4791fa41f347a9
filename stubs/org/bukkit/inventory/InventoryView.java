// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

/**
 * An open inventory window: the top inventory, then the player's own. An abstract class, as in the real API.
 * Raw slots count through the top inventory first, then the player's 27 storage slots, then the hotbar.
 */
public abstract class InventoryView {
    public abstract Inventory getTopInventory();
    public abstract Inventory getBottomInventory();
    public abstract HumanEntity getPlayer();

    public ItemStack getItem(int rawSlot) {
        return rawSlot < 0 ? null : inventoryOf(rawSlot).getItem(convertSlot(rawSlot));
    }

    public void setItem(int rawSlot, ItemStack item) { inventoryOf(rawSlot).setItem(convertSlot(rawSlot), item); }

    /** The index within the inventory that shows the raw slot (the player's hotbar is 0-8 there). */
    public int convertSlot(int rawSlot) {
        // Unlike Bukkit, armor slots of the player's own window get no remapping.
        int topSize = getTopInventory().getSize();
        if (rawSlot < topSize) {
            return rawSlot;
        }
        int slot = rawSlot - topSize;
        return slot >= 27 ? slot - 27 : slot + 9;
    }

    private Inventory inventoryOf(int rawSlot) {
        return rawSlot < getTopInventory().getSize() ? getTopInventory() : getBottomInventory();
    }
}
