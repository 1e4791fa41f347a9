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
	final PlayerListener config;

	ScoreboardUpdater(PlayerListener config) {
		this.config = config;
	}

	public void run() {
		boolean globalFlag = Flags.flag;
		if (config.handler == null)
			return;
		for (Iterator iterator = Bukkit.getOnlinePlayers().iterator(); iterator.hasNext();) {
			Player player = (Player) iterator.next();
			PlayerScoreboard playerScoreboard = PlayerScoreboard.findByPlayer(player);
			if (playerScoreboard != null) {
				List lines = config.handler.getLines(player, playerScoreboard, playerScoreboard.purgeExpired());
				List translatedLines = new ArrayList();
				if (lines == null) {
					if (playerScoreboard.getEntries().isEmpty())
						continue;
					Iterator iterator$entry = playerScoreboard.getEntries().iterator();
					while (iterator$entry.hasNext()) {
						ScoreboardLine entry = (ScoreboardLine) iterator$entry.next();
						entry.remove2();
						if (globalFlag)
							break;
					}
					playerScoreboard.getEntries().clear();
					if (!globalFlag)
						continue;
				}
				Iterator iterator$line = lines.iterator();
				while (iterator$line.hasNext()) {
					String line = (String) iterator$line.next();
					translatedLines.add(ChatColor.translateAlternateColorCodes('&', line));
					if (globalFlag)
						break;
				}
				if (!this.config.getSettings().getActive())
					Collections.reverse(lines);
				Scoreboard scoreboard = playerScoreboard.getScoreboard();
				Objective objective = playerScoreboard.getObjective();
				if (!objective.getDisplayName().equals(this.config.handler.getTitle(player)))
					objective.setDisplayName(
							ChatColor.translateAlternateColorCodes('&', this.config.handler.getTitle(player)));
				for (int i = 0; i < lines.size(); ++i) {
					String line = (String) lines.get(i);
					int lineIndex;
					if (this.config.getSettings().getActive()) {
						lineIndex = 15 - i;
						if (globalFlag)
							lineIndex = i + 1;
					} else {
						lineIndex = i + 1;
					}
					// Skip the line when an entry with the same text already sits at this score
					boolean found = false;
					Iterator iterator$entry = (new ArrayList(playerScoreboard.getEntries())).iterator();
					while (iterator$entry.hasNext()) {
						ScoreboardLine entry = (ScoreboardLine) iterator$entry.next();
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
						int slot = this.config.getSettings().getActive() ? 15 - lineIndex
								: lineIndex - 1;
						Iterator iterator$previous = playerScoreboard.getEntries().iterator();
						while (iterator$previous.hasNext()) {
							ScoreboardLine previous = (ScoreboardLine) iterator$previous.next();
							int previousScore = scoreboard.getObjective(DisplaySlot.SIDEBAR)
									.getScore(previous.getEntryName()).getScore();
							if (!this.config.getSettings().getActive()
									&& (previousScore > lines.size())) {
								iterator$previous.remove();
								previous.remove2();
							}
							if (globalFlag)
								break;
						}
						ScoreboardLine existing = playerScoreboard.getLine(slot);
						if (existing == null) {
							new ScoreboardLine(playerScoreboard, line).setScore2(lineIndex);
							if (globalFlag) {
								existing.setText(line).register().setScore2(lineIndex);
							}
						} else {
							existing.setText(line).register().setScore2(lineIndex);
						}
						if (playerScoreboard.getEntries().size() > lines.size()) {
							Iterator iterator$stale = playerScoreboard.getEntries().iterator();
							while (iterator$stale.hasNext()) {
								ScoreboardLine stale = (ScoreboardLine) iterator$stale.next();
								if (!translatedLines.contains(stale.getText())
										|| Collections.frequency(playerScoreboard.getLines(), stale
												.getText()) > 1) {
									iterator$stale.remove();
									stale.remove2();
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
				config.handler.updateScoreboard(player, scoreboard);
				player.setScoreboard(scoreboard);
			}
			if (globalFlag)
				break;
		}

	}
}
