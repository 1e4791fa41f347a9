/*
 * One sidebar line drawn through a scoreboard team whose only entry is a name taken from
 * owner.uniqueColorFor. The visible text lives in the team's prefix and suffix, so the entry and
 * its score stay fixed while the text changes. The constructor registers the team; setScore then
 * pushes the text and score, and remove hands the name back to the owner.
 */
package valvavex;

import org.bukkit.ChatColor;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class ScoreboardLine {

	private PlayerScoreboard owner;
	private String text;
	private String originalText;
	private String entryName;
	private Team team;
	
	public ScoreboardLine(final PlayerScoreboard owner, final String text) {
		this.owner = owner;
		this.text = text;
		this.originalText = text;
		this.entryName = owner.uniqueColorFor(this);
		register();
	}
	
	/**
	 * Repeated calls reuse the existing team and add the entry and this line only when they are
	 * missing. Team names are cut to 16 characters.
	 */
	public ScoreboardLine register() {
		Scoreboard scoreboard = owner.getScoreboard();
		boolean disabled = PlayerScoreboard.disabled;
		// The & codes are translated in place here, so text holds section-sign codes from now on.
		text = ChatColor.translateAlternateColorCodes('&', text);
		String teamName = entryName;
		if (teamName.length() > 16) {
			teamName = teamName.substring(0, 16);
		}
		if (scoreboard.getTeam(teamName) == null) {
			team = scoreboard.registerNewTeam(teamName);
		} else {
			team = scoreboard.getTeam(teamName);
			if (disabled) {
				Main.toggled = !Main.toggled;
				team = scoreboard.registerNewTeam(teamName);
			}
		}
		if (!team.getEntries().contains(entryName)) {
			team.addEntry(entryName);
		}
		if (!owner.getEntries().contains(this)) {
			owner.getEntries().add(this);
		}
		return this;
	}
	
	public ScoreboardLine setScore(final int score) {
		boolean disabled = PlayerScoreboard.disabled;
		Objective objective = owner.getObjective();
		// If the character at index 15 is a section sign, the split moves back one so no colour
		// code is cut in two. For example, 20 characters with a section sign at index 15 give a
		// 15-character prefix and a 5-character suffix.
		if (text.length() > 16) {
			boolean specialChar = text.toCharArray()[15] == '\u00a7';
			String prefix = specialChar ? text.substring(0, 15) : text.substring(0, 16);
			String suffix = specialChar ? text.substring(15) : ChatColor.getLastColors(prefix) + text.substring(16);
			team.setPrefix(prefix);
			// Suffix text beyond 16 characters is dropped.
			if (suffix.length() > 16) {
				team.setSuffix(suffix.substring(0, 16));
				if (disabled) {
					team.setSuffix(suffix);
				}
			} else {
				team.setSuffix(suffix);
			}
			if (disabled) {
				team.setPrefix(text);
				team.setSuffix("");
			}
		} else {
			team.setPrefix(text);
			team.setSuffix("");
		}
		objective.getScore(entryName).setScore(score);
		return this;
	}
	
	/**
	 * This does not unregister the team or remove the line from the owner's entries.
	 */
	public void remove() {
		owner.getUsedColorCodes().remove(entryName);
		owner.getScoreboard().resetScores(entryName);
	}
	
	public PlayerScoreboard getOwner() {
		return owner;
	}

	public String getText() {
		return text;
	}
	
	/**
	 * The new text is not shown until setScore runs, and its & codes are only translated if
	 * register runs again.
	 */
	public ScoreboardLine setText(final String text) {
		this.text = text;
		return this;
	}
	
	public String getOriginalText() {
		return originalText;
	}
	
	public String getEntryName() {
		return entryName;
	}
	
	public Team getTeam() {
		return team;
	}
	
}
