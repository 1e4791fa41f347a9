/*
 * Supplies each player's sidebar title and lines, where null lines clear it, plus a hook to edit
 * the board itself.
 */
package valvavex;

import java.util.List;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;

public interface ScoreboardProvider {

    String getTitle(Player player);

    List<String> getLines(Player player, PlayerScoreboard scoreboard, Set allScores);

    void updateScoreboard(Player player, Scoreboard scoreboard);
}
