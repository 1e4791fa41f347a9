// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit.block;

/** Only for PlayerInteractEvent's constructor. */
public enum BlockFace {
    UP, DOWN
}
