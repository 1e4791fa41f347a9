// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public interface Server {
    PluginManager getPluginManager();
    BukkitScheduler getScheduler();
    Collection<? extends Player> getOnlinePlayers();
    List<World> getWorlds();
    World getWorld(String name);
    Player getPlayerExact(String name);
    ConsoleCommandSender getConsoleSender();
    int broadcastMessage(String message);
    Inventory createInventory(InventoryHolder owner, int size, String title);
    ScoreboardManager getScoreboardManager();
    void setWhitelist(boolean value);
    void shutdown();
}
