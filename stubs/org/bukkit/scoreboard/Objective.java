// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit.scoreboard;

public interface Objective {
    String getDisplayName();
    void setDisplayName(String displayName);
    void setDisplaySlot(DisplaySlot slot);
    Score getScore(String entry);
}
