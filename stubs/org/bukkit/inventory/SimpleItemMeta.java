// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.SkullMeta;

/** The meta of every stand-in ItemStack (so a skull's meta casts to SkullMeta). */
class SimpleItemMeta implements SkullMeta {
    private String displayName;
    private List<String> lore;
    private final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

    SimpleItemMeta() { }

    SimpleItemMeta(SimpleItemMeta other) {
        displayName = other.displayName;
        setLore(other.lore);
        enchants.putAll(other.enchants);
        flags.addAll(other.flags);
    }

    /**
     * Weighs only name, lore, enchantments and flags; the server's meta also holds fields such as
     * repair cost and unbreakable, which this stub does not have.
     */
    boolean isEmpty() { return displayName == null && lore == null && enchants.isEmpty() && flags.isEmpty(); }
    @Override public String getDisplayName() { return displayName; }
    @Override public void setDisplayName(String name) { displayName = name; }
    @Override public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
    @Override public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }

    /** Refuses (false) a level outside the enchantment's range unless told to ignore it. */
    @Override
    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        if (!ignoreLevelRestriction && (level < ench.getStartLevel() || level > ench.getMaxLevel())) {
            return false;
        }
        Integer old = enchants.put(ench, level);
        return old == null || old != level;
    }

    @Override public void addItemFlags(ItemFlag... itemFlags) { flags.addAll(List.of(itemFlags)); }

    @Override
    public boolean equals(Object o) {
        return o instanceof SimpleItemMeta m && Objects.equals(displayName, m.displayName)
                && Objects.equals(lore, m.lore) && enchants.equals(m.enchants) && flags.equals(m.flags);
    }

    @Override public int hashCode() { return Objects.hash(displayName, lore, enchants, flags); }
}
