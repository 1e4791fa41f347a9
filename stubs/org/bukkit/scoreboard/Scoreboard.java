// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit.scoreboard;

public interface Scoreboard {
    Objective registerNewObjective(String name, String criteria);
    Objective getObjective(DisplaySlot slot);
    Team registerNewTeam(String name);
    Team getTeam(String teamName);
    void resetScores(String entry);
}
