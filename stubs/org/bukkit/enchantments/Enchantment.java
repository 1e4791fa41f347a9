// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public class Enchantment {
    private static final Map<String, Enchantment> BY_NAME = new HashMap<>();

    /**
     * The only enchantment here; Bukkit has all others.
     */
    public static final Enchantment ARROW_DAMAGE = new Enchantment("ARROW_DAMAGE", 5);

    private final String name;
    private final int maxLevel;

    protected Enchantment(String name, int maxLevel) {
        this.name = name;
        this.maxLevel = maxLevel;
        BY_NAME.put(name, this);
    }

    /** The registered enchantment of that name (e.g. "ARROW_DAMAGE"), else null. */
    public static Enchantment getByName(String name) { return BY_NAME.get(name); }
    public String getName() { return name; }
    public int getStartLevel() { return 1; }
    public int getMaxLevel() { return maxLevel; }
}
