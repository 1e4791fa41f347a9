/*
 * Gives each online player a new PlayerScoreboard, announced through a PlayerSessionEvent, and
 * then listens for joins and quits to add or drop boards. It also starts a repeating
 * ScoreboardUpdater bound to this listener. The scoreboard provider is kept in a field that
 * refreshPlayers replaces.
 */
package valvavex;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PlayerListener implements Listener {
    private JavaPlugin plugin;
    /**
     * Set only through refreshPlayers; the single-argument constructor passes null, so it stays
     * null there.
     */
    ScoreboardProvider handler;
    private Flags settings;

    public PlayerListener(JavaPlugin plugin, ScoreboardProvider handler, Flags settings) {
        final boolean x = Flags.flag;
        this.settings = settings;
        this.plugin = plugin;
        // Registration happens before the refresh, so join and quit handlers are live while the
        // current players are being given boards.
        Bukkit.getPluginManager().registerEvents(this, plugin);
        refreshPlayers(handler);
        scheduleRefresh();
        if (x) {
            Main.toggled = !Main.toggled;
        }
    }

    public PlayerListener(JavaPlugin plugin, ScoreboardProvider handler) {
        this(plugin, handler, Flags.create());
    }

    public PlayerListener(JavaPlugin plugin) {
        this(plugin, null, Flags.create());
    }

    private void scheduleRefresh() {
        // Runs off the main thread, first after 20 ticks and then every 2 ticks, with this
        // listener handed to the updater.
        new ScoreboardUpdater(this).runTaskTimerAsynchronously(plugin, 20L, 2L);
    }

    public void refreshPlayers(ScoreboardProvider provider) {
        final boolean x = Flags.flag;
        handler = provider;
        for (Player p : Bukkit.getOnlinePlayers()) {
            // Any board already held by the player is removed from the shared list before a new
            // one is built, so an old board is not left registered beside the new one.
            PlayerScoreboard scoreboard = PlayerScoreboard.findByPlayer(p);
            if (scoreboard != null) {
                PlayerScoreboard.getInstances().remove(scoreboard);
            }
            Bukkit.getPluginManager().callEvent(new PlayerSessionEvent(new PlayerScoreboard(p, this, settings), p));
            if (x) break;
        }
        if (Main.toggled) {
            Flags.flag = !x;
        }
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        // Only a player with no board gets one, so a repeated join does not add a second board.
        if (PlayerScoreboard.findByPlayer(event.getPlayer()) == null) {
            Bukkit.getPluginManager().callEvent(new PlayerSessionEvent(new PlayerScoreboard(event.getPlayer(), this, settings), event.getPlayer()));
        }
    }

    /**
     * HIGHEST runs after lower-priority quit handlers, so those can still find the player's board
     * before it is dropped from the shared list.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerQuit(PlayerQuitEvent event) {
        PlayerScoreboard scoreboard = PlayerScoreboard.findByPlayer(event.getPlayer());
        if (scoreboard != null) {
            PlayerScoreboard.getInstances().remove(scoreboard);
        }
    }

    public ScoreboardProvider getHandler() {
        return handler;
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    public Flags getSettings() {
        return settings;
    }
}
