// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit.inventory;

import java.util.Objects;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/** Meta is handed out and taken in as copies, as on the real server (a foreign ItemMeta, e.g. a mock, is kept as is). */
public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private short durability;
    private ItemMeta meta;

    public ItemStack(Material type) { this(type, 1); }
    public ItemStack(Material type, int amount) { this(type, amount, (short) 0); }

    public ItemStack(Material type, int amount, short damage) {
        this.type = Objects.requireNonNull(type);
        this.amount = amount;
        this.durability = damage;
    }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public short getDurability() { return durability; }

    /** A fresh meta if none was set, null for AIR. */
    public ItemMeta getItemMeta() {
        if (type == Material.AIR) {
            return null;
        }
        return meta == null ? new SimpleItemMeta() : copy(meta);
    }

    public boolean hasItemMeta() {
        return meta != null && !(meta instanceof SimpleItemMeta simple && simple.isEmpty());
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        if (itemMeta == null) {
            meta = null;
            return true;
        }
        if (type == Material.AIR) {
            return false;
        }
        meta = copy(itemMeta);
        return true;
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack copy = (ItemStack) super.clone();
            copy.meta = meta == null ? null : copy(meta);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStack s && type == s.type && amount == s.amount && durability == s.durability
                && hasItemMeta() == s.hasItemMeta() && (!hasItemMeta() || meta.equals(s.meta));
    }

    @Override public int hashCode() { return Objects.hash(type, amount, durability, hasItemMeta() ? meta : null); }
    private static ItemMeta copy(ItemMeta meta) {
        return meta instanceof SimpleItemMeta simple ? new SimpleItemMeta(simple) : meta;
    }
}
