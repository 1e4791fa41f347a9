// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit.scoreboard;

public enum DisplaySlot {
    BELOW_NAME, SIDEBAR
}
