// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit;

public enum DyeColor {
    BLUE(4);

    private final byte dyeData;

    DyeColor(int dyeData) { this.dyeData = (byte) dyeData; }

    /** The data value of the ink sack item of this colour. */
    public byte getDyeData() { return dyeData; }
}
