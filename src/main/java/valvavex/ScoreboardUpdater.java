/*
 * Refreshes each online player's sidebar from lines supplied by the listener's handler. For each
 * player with a PlayerScoreboard, it asks the handler for lines, translates '&' colour codes,
 * updates the objective title when it differs, then reconciles the ScoreboardLine entries with the
 * new lines by score. Entries are reused or created per slot, and stale or duplicated ones are
 * dropped. The handler can then adjust the scoreboard before it is set on the player.
 */
package valvavex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

class ScoreboardUpdater extends BukkitRunnable {
	final PlayerListener listener;

	ScoreboardUpdater(PlayerListener listener) {
		this.listener = listener;
	}

	public void run() {
		boolean globalFlag = Flags.flag;
		// Without a handler there is nothing to draw, so every player is skipped for this run.
		if (listener.handler == null)
			return;
		for (Iterator iterator = Bukkit.getOnlinePlayers().iterator(); iterator.hasNext();) {
			Player player = (Player) iterator.next();
			PlayerScoreboard playerScoreboard = PlayerScoreboard.findByPlayer(player);
			if (playerScoreboard != null) {
				List lines = listener.handler.getLines(player, playerScoreboard, playerScoreboard.purgeExpired());
				List translatedLines = new ArrayList();
				// A null line list clears the sidebar: each entry is removed from the scoreboard
				// and the entry list is emptied.
				if (lines == null) {
					if (playerScoreboard.getEntries().isEmpty())
						continue;
					Iterator entries = playerScoreboard.getEntries().iterator();
					while (entries.hasNext()) {
						ScoreboardLine entry = (ScoreboardLine) entries.next();
						entry.remove();
						if (globalFlag)
							break;
					}
					playerScoreboard.getEntries().clear();
					if (!globalFlag)
						continue;
				}
				Iterator lineIterator = lines.iterator();
				while (lineIterator.hasNext()) {
					String line = (String) lineIterator.next();
					// translatedLines keeps the coloured form, which the stale-entry check below
					// compares against; lines itself stays raw.
					translatedLines.add(ChatColor.translateAlternateColorCodes('&', line));
					if (globalFlag)
						break;
				}
				// In inactive mode scores run upward from 1 and the sidebar sorts by descending
				// score, so reversing puts the handler's first line on top: [a,b,c] becomes
				// [c,b,a] with scores 1,2,3, and a shows highest.
				if (!this.listener.getSettings().getActive())
					Collections.reverse(lines);
				Scoreboard scoreboard = playerScoreboard.getScoreboard();
				Objective objective = playerScoreboard.getObjective();
				if (!objective.getDisplayName().equals(this.listener.handler.getTitle(player)))
					objective.setDisplayName(
							ChatColor.translateAlternateColorCodes('&', this.listener.handler.getTitle(player)));
				for (int i = 0; i < lines.size(); ++i) {
					String line = (String) lines.get(i);
					int lineIndex;
					if (this.listener.getSettings().getActive()) {
						// Active mode counts down from 15: i=0 scores 15 and i=2 scores 13, so the
						// order holds without reversing.
						lineIndex = 15 - i;
						if (globalFlag)
							lineIndex = i + 1;
					} else {
						lineIndex = i + 1;
					}
					// Skip the line when an entry with the same text already sits at this score
					boolean found = false;
					Iterator entries = (new ArrayList(playerScoreboard.getEntries())).iterator();
					while (entries.hasNext()) {
						ScoreboardLine entry = (ScoreboardLine) entries.next();
						Score score = objective.getScore(entry.getEntryName());
						if ((score != null) && entry.getText()
								.equals(ChatColor.translateAlternateColorCodes('&', line))
								&& (score.getScore() == lineIndex) && !globalFlag) {
							found = true;
							break;
						}
						if (globalFlag)
							break;
					}
					if (!found) {
						// Maps the score back to a zero-based slot: active score 15 gives slot 0,
						// inactive score 1 also gives slot 0.
						int slot = this.listener.getSettings().getActive() ? 15 - lineIndex
								: lineIndex - 1;
						Iterator previousEntries = playerScoreboard.getEntries().iterator();
						while (previousEntries.hasNext()) {
							ScoreboardLine previous = (ScoreboardLine) previousEntries.next();
							int previousScore = scoreboard.getObjective(DisplaySlot.SIDEBAR)
									.getScore(previous.getEntryName()).getScore();
							// In inactive mode an entry scored above the new line count belongs to
							// a line that no longer exists, so it is removed from both the list
							// and the board.
							if (!this.listener.getSettings().getActive()
									&& (previousScore > lines.size())) {
								previousEntries.remove();
								previous.remove();
							}
							if (globalFlag)
								break;
						}
						ScoreboardLine existing = playerScoreboard.getLine(slot);
						// No entry at this slot yet, so a new ScoreboardLine is created and given
						// the score.
						if (existing == null) {
							new ScoreboardLine(playerScoreboard, line).setScore(lineIndex);
							if (globalFlag) {
								existing.setText(line).register().setScore(lineIndex);
							}
						} else {
							existing.setText(line).register().setScore(lineIndex);
						}
						// When entries outnumber lines, those whose text is not among the
						// translated lines, or appears more than once in getLines, are removed.
						if (playerScoreboard.getEntries().size() > lines.size()) {
							Iterator staleEntries = playerScoreboard.getEntries().iterator();
							while (staleEntries.hasNext()) {
								ScoreboardLine stale = (ScoreboardLine) staleEntries.next();
								if (!translatedLines.contains(stale.getText())
										|| Collections.frequency(playerScoreboard.getLines(), stale
												.getText()) > 1) {
									staleEntries.remove();
									stale.remove();
									if (globalFlag)
										break;
								}
								if (globalFlag)
									break;
							}
						}
					}
					if (globalFlag)
						break;
				}
				// The handler sees the finished scoreboard before the player is switched to it.
				listener.handler.updateScoreboard(player, scoreboard);
				player.setScoreboard(scoreboard);
			}
			if (globalFlag)
				break;
		}

	}
}
