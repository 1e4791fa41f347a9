// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit.potion;

public final class PotionEffectType {
    public static final PotionEffectType REGENERATION = new PotionEffectType("REGENERATION");
    public static final PotionEffectType ABSORPTION = new PotionEffectType("ABSORPTION");

    private final String name;

    private PotionEffectType(String name) { this.name = name; }
    public String getName() { return name; }
}
