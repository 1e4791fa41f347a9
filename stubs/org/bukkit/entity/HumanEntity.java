// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends LivingEntity {
    String getName();
    PlayerInventory getInventory();
    ItemStack getItemInHand();
    InventoryView openInventory(Inventory inventory);
    InventoryView getOpenInventory();
    void setGameMode(GameMode mode);
}
