// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit.scoreboard;

/** Criteria names for Scoreboard.registerNewObjective. */
public final class Criterias {
    public static final String HEALTH = "health";

    private Criterias() { }
}
