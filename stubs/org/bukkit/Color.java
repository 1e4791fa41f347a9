// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit;

public final class Color {
    public static final Color LIME = fromRGB(0x00FF00);

    private final int rgb;

    private Color(int rgb) { this.rgb = rgb; }

    public static Color fromRGB(int rgb) { return new Color(rgb); }

    public int asRGB() { return rgb; }
}
