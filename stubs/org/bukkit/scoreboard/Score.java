// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit.scoreboard;

public interface Score {
    int getScore();
    void setScore(int score);
}
