// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit;

public final class Color {
    /**
     * Holds no RGB value, unlike Bukkit's Color.LIME.
     */
    public static final Color LIME = new Color();

    private Color() { }
}
