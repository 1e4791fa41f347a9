/*
 * Checks the sidebar PlayerListener builds from a ScoreboardProvider, with the Bukkit scoreboard
 * mocked so that scores and teams are created per name and kept for verify. Title and lines are
 * translated from & codes, lines score from the top down, and each line is shown through a team
 * prefix and suffix so that it can be longer than 16 characters. A null line list clears the
 * sidebar.
 */
package valvavex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;

class SidebarTest {
    TestServer s;
    Scoreboard board = mock(Scoreboard.class);
    Objective objective = mock(Objective.class);
    /**
     * Scores and teams are kept by name, so the test can reach the exact mock the code used for
     * any entry.
     */
    Map<String, Score> scores = new HashMap<>();
    Map<String, Team> teams = new HashMap<>();
    ScoreboardProvider provider = mock(ScoreboardProvider.class);
    PlayerListener listener;
    Runnable updater;

    @BeforeEach
    void aSidebarWithAProvider() {
        s = new TestServer();
        ScoreboardManager manager = mock(ScoreboardManager.class);
        when(s.server.getScoreboardManager()).thenReturn(manager);
        when(manager.getNewScoreboard()).thenReturn(board);
        when(board.registerNewObjective(any(), any())).thenReturn(objective);
        when(board.getObjective(DisplaySlot.SIDEBAR)).thenReturn(objective);
        // The objective reports the title already translated, matching what the join sets.
        when(objective.getDisplayName()).thenReturn("§6Title");
        when(objective.getScore(anyString())).thenAnswer(a -> scores.computeIfAbsent(a.getArgument(0), n -> mock(Score.class)));
        when(board.registerNewTeam(anyString())).thenAnswer(a -> teams.computeIfAbsent(a.getArgument(0), n -> mock(Team.class)));
        when(board.getTeam(anyString())).thenAnswer(a -> teams.get(a.getArgument(0)));
        when(provider.getTitle(any())).thenReturn("&6Title");

        when(s.scheduler.runTaskTimerAsynchronously(any(), any(), anyLong(), anyLong())).thenReturn(mock(BukkitTask.class));
        listener = new PlayerListener(s.main, provider);
        ArgumentCaptor<Runnable> task = ArgumentCaptor.forClass(Runnable.class);
        // The updater runs off the main thread, first after 20 ticks and then every 2; the tests
        // run it by hand instead.
        verify(s.scheduler).runTaskTimerAsynchronously(eq(s.main), task.capture(), eq(20L), eq(2L));
        updater = task.getValue();
    }

    /**
     * Joining builds the player's sidebar: the objective goes to the sidebar slot, titled with the
     * provider's title with & turned into §.
     */
    PlayerScoreboard joined(String name) {
        Player player = s.player(name);
        listener.onPlayerJoin(new PlayerJoinEvent(player, ""));
        verify(objective).setDisplaySlot(DisplaySlot.SIDEBAR);
        verify(objective).setDisplayName("§6Title");
        return PlayerScoreboard.findByPlayer(player);
    }

    /**
     * Finds a line by its translated text, since entry names are not known in advance.
     */
    ScoreboardLine line(PlayerScoreboard sidebar, String text) {
        for (Object line : sidebar.getEntries()) {
            if (((ScoreboardLine) line).getText().equals(text)) {
                return (ScoreboardLine) line;
            }
        }
        throw new AssertionError("no line " + text);
    }

    @Test
    void linesKeepTheirOrderAndLongLinesSplitKeepingTheirColour() {
        when(provider.getLines(any(), any(), any())).thenAnswer(
                a -> new ArrayList<>(List.of("&aFirst", "&bThis line is over sixteen", "&aHello there! &cWorld")));
        PlayerScoreboard sidebar = joined("Viewer");
        updater.run();

        ScoreboardLine first = line(sidebar, "§aFirst");
        ScoreboardLine longLine = line(sidebar, "§bThis line is over sixteen");
        ScoreboardLine colourAtTheCut = line(sidebar, "§aHello there! §cWorld");
        // Scores count down from the number of lines, so the first of three lines scores 3 and the
        // last scores 1.
        verify(scores.get(first.getEntryName())).setScore(3);
        verify(scores.get(longLine.getEntryName())).setScore(2);
        verify(scores.get(colourAtTheCut.getEntryName())).setScore(1);
        // A line of at most 16 characters fits in the prefix alone.
        verify(first.getTeam()).setPrefix("§aFirst");
        verify(first.getTeam()).setSuffix("");
        // A longer line is cut after 16 characters, and the suffix repeats the colour in force at
        // the cut, §b here.
        verify(longLine.getTeam()).setPrefix("§bThis line is o");
        verify(longLine.getTeam()).setSuffix("§bver sixteen");
        // Here the 16th character is the § of §c, so the cut moves back to 15 to keep the code
        // whole, and the suffix starts with that code itself.
        verify(colourAtTheCut.getTeam()).setPrefix("§aHello there! ");
        verify(colourAtTheCut.getTeam()).setSuffix("§cWorld");
        // Once the lines are set, the provider may change the board, and then the board is given
        // to the player.
        verify(provider).updateScoreboard(sidebar.getPlayer(), board);
        verify(sidebar.getPlayer()).setScoreboard(board);
    }

    @Test
    void noLinesClearTheSidebar() {
        when(provider.getLines(any(), any(), any())).thenAnswer(a -> new ArrayList<>(List.of("&aFirst")));
        PlayerScoreboard sidebar = joined("Cleared");
        updater.run();
        String entry = line(sidebar, "§aFirst").getEntryName();

        // A null line list resets every entry's score and empties the set of used colour codes.
        when(provider.getLines(any(), any(), any())).thenReturn(null);
        updater.run();
        verify(board).resetScores(entry);
        assertTrue(sidebar.getEntries().isEmpty());
        assertEquals(0, sidebar.getUsedColorCodes().size());
    }
}
