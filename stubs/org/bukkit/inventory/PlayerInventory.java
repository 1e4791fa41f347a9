// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
    void setHelmet(ItemStack helmet);
    void setChestplate(ItemStack chestplate);
    void setLeggings(ItemStack leggings);
    void setBoots(ItemStack boots);
}
