/*
 * Ends a round with one alive player left and follows the firework chain: each run, 10 ticks after
 * the last, detonates a firework spawned at the winner and raises the shared count, twenty times
 * in all, and the server is never shut down.
 */
package valvavex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.FireworkMeta;
import org.junit.jupiter.api.Test;

class FireworksTest {

    @Test
    void theWinnerGetsTwentyRoundsOfFireworks() {
        TestServer s = new TestServer();
        // Fireworks are scheduled through this static, so it must point at the test plugin before
        // the round ends.
        PlayerHider.plugin = s.main;
        Player winner = s.player("Winner");
        World world = mock(World.class);
        Location location = new Location(world, 0, 64, 0);
        Firework firework = mock(Firework.class);
        when(winner.getLocation()).thenReturn(location);
        when(world.spawnEntity(location, EntityType.FIREWORK)).thenReturn(firework);
        when(firework.getFireworkMeta()).thenReturn(mock(FireworkMeta.class));
        GameState.active = true;
        // One player left, alive, in an active game is what lets the round-end task name a winner.
        GameState.playersLeft = 1;
        GameState.alivePlayers.put(winner, true);

        // RoundEndTask names the winner and starts the fireworks; its announcement is a withheld file name
        assertThrows(NullPointerException.class, () -> new RoundEndTask(s.main).run());
        assertTrue(GameState.winnerKnown);

        for (int round = 1; round <= 20; round++) {
            // Each run schedules the next one 10 ticks later; the test takes it from the scheduler
            // and runs it by hand.
            s.scheduledLater(10L).run();
            assertEquals(round, GameState.fireworks);
            verify(firework, times(round)).detonate();
        }
        Runnable last = s.scheduledLater(10L);
        // the win is counted on the stats, which only a licensed start loads: the chain stops there
        assertThrows(NullPointerException.class, last::run);
        verify(firework, times(20)).detonate();
        // Shutdown is not reached, since the chain stops at the stats step.
        verify(s.server, never()).shutdown();
    }
}
