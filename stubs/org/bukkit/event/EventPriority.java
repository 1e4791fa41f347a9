// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit.event;

/** In the order handlers are called. */
public enum EventPriority {
    /**
     * Bukkit also has LOWEST, LOW and HIGH.
     */
    NORMAL, HIGHEST, MONITOR
}
