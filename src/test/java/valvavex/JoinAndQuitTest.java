/*
 * Covers what happens as players join, log in, quit and die, using a mocked server and the shared
 * game state: spectators hidden from a late joiner in a running game, the spectator compass,
 * logins under a name already online, a quit in the lobby and a death in the lobby.
 */
package valvavex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;
import static org.mockito.Mockito.when;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class JoinAndQuitTest {
    TestServer s;
    RoundFlags flags;

    @BeforeEach
    void setUp() {
        s = new TestServer();
        // RoundFlags handles the delayed join, the quit and the lobby death checked here.
        flags = new RoundFlags(s.main);
    }

    @Test
    void spectatorsStayHiddenFromAPlayerWhoJoinsMidGame() {
        Player alive = s.player("Alive");
        Player spectator = s.player("Ghost");
        Player joiner = s.player("Late");
        GameState.alivePlayers.put(alive, true);
        // With no game running, a join schedules nothing.
        flags.onPlayerJoinDelayed(new PlayerJoinEvent(joiner, ""));
        verify(s.scheduler, never()).runTaskLater(any(), any(), anyLong());

        GameState.active = true;
        flags.onPlayerJoinDelayed(new PlayerJoinEvent(joiner, ""));
        // In a running game the join schedules a visibility pass 3 ticks later; run by hand, it
        // hides each player outside the alive map, the joiner included, from every online player,
        // while the alive player stays visible.
        s.scheduledLater(3L).run();

        for (Player viewer : List.of(alive, spectator, joiner)) {
            verify(viewer).hidePlayer(spectator);
            verify(viewer).hidePlayer(joiner);
            verify(viewer, never()).hidePlayer(alive);
        }
    }

    @Test
    void onlyASpectatorJoiningAGameIsGivenTheCompass() {
        CompassListener compass = new CompassListener();
        Player alive = s.player("Alive");
        Player spectator = s.player("Ghost");
        GameState.alivePlayers.put(alive, true);
        // The spectator joins before paused is set here and gets nothing; the alive player joins
        // after and gets nothing either, so only a non-alive player joining while paused is set
        // reaches the compass.
        compass.onPlayerJoin(new PlayerJoinEvent(spectator, ""));
        GameState.paused = true;
        compass.onPlayerJoin(new PlayerJoinEvent(alive, ""));
        verifyNoInteractions(spectator.getInventory(), alive.getInventory());

        // the compass's name is a withheld string: giving it stops there
        assertThrows(NullPointerException.class, () -> compass.onPlayerJoin(new PlayerJoinEvent(spectator, "")));
    }

    @Test
    void aSecondLoginUnderANameOnlineIsRefused() {
        PlayerConnectionListener listener = new PlayerConnectionListener();
        Player steve = s.player("Steve");
        // The name resolves to a player who is online, so a second login under it gets KICK_OTHER,
        // while another name is allowed.
        when(steve.isOnline()).thenReturn(true);
        when(s.server.getPlayerExact("Steve")).thenReturn(steve);

        AsyncPlayerPreLoginEvent second = new AsyncPlayerPreLoginEvent("Steve", InetAddress.getLoopbackAddress(), UUID.randomUUID());
        listener.onPreLogin(second);
        assertEquals(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, second.getLoginResult());
        AsyncPlayerPreLoginEvent other = new AsyncPlayerPreLoginEvent("Alex", InetAddress.getLoopbackAddress(), UUID.randomUUID());
        listener.onPreLogin(other);
        assertEquals(AsyncPlayerPreLoginEvent.Result.ALLOWED, other.getLoginResult());
    }

    @Test
    void aLobbyQuitTakesBackThePlayersPlaceAndVote() {
        Player voter = s.player("Voter");
        GameState.playersLeft = 2;
        GameState.alivePlayers.put(voter, true);
        // Map 1 holds three votes, one of them the voter's, recorded by name.
        GameState.mapVotes.put(1, 3);
        GameState.playerVotes.put("Voter", 1);

        // the quit message is a withheld config key: the job stops there
        assertThrows(IllegalArgumentException.class, () -> flags.onPlayerQuit(new PlayerQuitEvent(voter, "")));
        // These changes land before the step that throws: one fewer player left, the voter gone
        // from the alive map, and their vote taken off map 1, from 3 down to 2.
        assertEquals(1, GameState.playersLeft);
        assertFalse(GameState.alivePlayers.containsKey(voter));
        assertEquals(2, GameState.mapVotes.get(1));
    }

    @Test
    void aDeathInTheLobbyRespawnsAtOnceWithoutDrops() {
        Player player = s.player("Clumsy");
        Player.Spigot spigot = mock(Player.Spigot.class);
        when(player.spigot()).thenReturn(spigot);
        // A mutable list, since the listener has to empty it.
        List<ItemStack> drops = new ArrayList<>(List.of(new ItemStack(org.bukkit.Material.BREAD)));

        // No game is running, so the death is undone at once through the Spigot respawn and the
        // drops are cleared.
        flags.onPlayerDeath(new PlayerDeathEvent(player, drops, 0, null));
        verify(spigot).respawn();
        assertTrue(drops.isEmpty());
    }
}
