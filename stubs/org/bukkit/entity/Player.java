// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends HumanEntity, CommandSender, OfflinePlayer {
    void setAllowFlight(boolean flight);
    void setFoodLevel(int value);
    void setLevel(int level);
    void hidePlayer(Player player);
    void playSound(Location location, Sound sound, float volume, float pitch);
    void kickPlayer(String message);
    boolean performCommand(String command);
    void updateInventory();
    Scoreboard getScoreboard();
    void setScoreboard(Scoreboard scoreboard);
    Spigot spigot();

    class Spigot {
        /**
         * The real Spigot call respawns a dead player; this one always throws.
         */
        public void respawn() { throw new UnsupportedOperationException("the stand-in server respawns nobody"); }
    }
}
