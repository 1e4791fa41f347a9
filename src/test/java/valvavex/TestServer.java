/*
 * Sets up the shared fixture for the plug-in tests. Mocks of the server, plug-in manager and
 * scheduler are wired together and installed as Bukkit's server before Main is built, so Bukkit's
 * static methods, which delegate to that server, reach these mocks. The static GameState is then
 * reset so that no state carries over from an earlier test. player() adds mocked players to the
 * list the server reports as online, and scheduledLater() recovers a delayed task the plug-in
 * handed to the scheduler, so a test can run that task itself.
 */
package valvavex;

import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.mockito.ArgumentCaptor;

/** A mocked server with the plug-in created on it, as the server creates it, and a game's state cleared. */
class TestServer {
    final Server server = mock(Server.class);
    final PluginManager pluginManager = mock(PluginManager.class);
    final BukkitScheduler scheduler = mock(BukkitScheduler.class);
    /**
     * The server mock returns this very list, so players added later through player() show up as
     * online without stubbing it again.
     */
    final List<Player> online = new ArrayList<>();
    final Main main;

    TestServer() {
        when(server.getPluginManager()).thenReturn(pluginManager);
        when(server.getScheduler()).thenReturn(scheduler);
        when(server.getConsoleSender()).thenReturn(mock(ConsoleCommandSender.class));
        // doReturn is used because getOnlinePlayers returns Collection<? extends Player>, and
        // thenReturn with a List<Player> would not type-check against that wildcard.
        doReturn(online).when(server).getOnlinePlayers();
        // This must come before new Main(), so that any Bukkit call made while the plug-in is
        // being built already finds these mocks.
        Bukkit.setServer(server);
        main = new Main();
        // GameState's fields are static and outlive each test, so every flag, counter and
        // collection is reset here to a start state.
        GameState.active = false;
        GameState.paused = false;
        GameState.countdownStarted = false;
        GameState.winnerKnown = false;
        GameState.playersLeft = 0;
        GameState.winnersAnnounced = 0;
        GameState.fireworks = 0;
        GameState.alivePlayers = new HashMap<>();
        GameState.gameKills = new HashMap<>();
        GameState.playerVotes = new HashMap<>();
        GameState.mapVotes = new HashMap<>();
        GameState.placedBlocks = new ArrayList<>();
    }

    /** An online player with an inventory. */
    Player player(String name) {
        Player player = mock(Player.class);
        when(player.getName()).thenReturn(name);
        // Each player gets a random id, so two players with the same name still differ by id.
        when(player.getUniqueId()).thenReturn(UUID.randomUUID());
        when(player.getInventory()).thenReturn(mock(PlayerInventory.class));
        online.add(player);
        return player;
    }

    /** The task last handed to runTaskLater with that delay. */
    Runnable scheduledLater(long delay) {
        ArgumentCaptor<Runnable> task = ArgumentCaptor.forClass(Runnable.class);
        // This fails the test if nothing was scheduled on main with that delay; when several tasks
        // were, getValue gives the last one captured.
        verify(scheduler, atLeastOnce()).runTaskLater(eq(main), task.capture(), eq(delay));
        return task.getValue();
    }
}
