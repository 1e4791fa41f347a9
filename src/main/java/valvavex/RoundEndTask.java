/*
 * Periodic round-end check that works off shared static state in GameState. While the round is
 * active and no winner is known, one player left means the alive players are announced as winners,
 * and none left means a no-winner broadcast; both outcomes end with a server shutdown. Otherwise
 * it may call GameStarter.runCountdown once the alive count reaches a configured threshold.
 * Setting winnerKnown makes later runs return at once.
 */
package valvavex;

import java.io.File;
import java.util.function.BiConsumer;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

class RoundEndTask implements Runnable {

	final Main main;
	private static final String[] STRINGS;

	// Decodes the string table at class load.
	static {
		final String[] decoded = new String[10];
		int count = 0;
		String packed = "";
		int length = "".length();
		char chunkLength = '\u0012';
		int index = -1;
		if (packed.isEmpty()) STRINGS = decoded; else
		outer: while (true) {
			index++;
			String chunk = packed.substring(index, index + chunkLength);
			int stage = -1;
			while (true) {
				String value = decode(toChars(chunk));
				switch (stage) {
				case 0:
					decoded[count++] = value;
					if ((index += chunkLength) < length) {
						chunkLength = packed.charAt(index);
						break;
					}
					STRINGS = decoded;
					break outer;
				default:
					decoded[count++] = value;
					if ((index += chunkLength) < length) {
						chunkLength = packed.charAt(index);
						continue outer;
					}
					packed = "";
					length = "".length();
					chunkLength = '\r';
					index = -1;
					break;
				}
				index++;
				chunk = packed.substring(index, index + chunkLength);
				stage = 0;
			}
		}
	}
	
	RoundEndTask(final Main main) {
		this.main = main;
	}
	
	@Override
	public void run() {
		// The early return on winnerKnown keeps the announcement and the shutdown from repeating
		// on later runs.
		if (!GameState.active || GameState.winnerKnown) {
			return;
		}
		if (GameState.playersLeft == 1) {
			GameState.winnerKnown = true;
			// Every entry of alivePlayers is announced, whatever its Boolean value, and each call
			// adds one to winnersAnnounced.
			GameState.alivePlayers.forEach((BiConsumer<Player, Boolean>) RoundEndTask::announceWinner);
			// A count still at zero after the loop means alivePlayers was empty and no name went
			// out, so the fallback message is broadcast before shutdown.
			if (GameState.winnersAnnounced == 0) {
				Bukkit.broadcastMessage(Utils.colorize(STRINGS[4]));
				main.shutdownServer();
			}
		}
		// No return follows either shutdown call, so a run that ends the round still goes on to
		// the config check below.
		if (GameState.playersLeft == 0) {
			GameState.winnerKnown = true;
			Bukkit.broadcastMessage(Utils.colorize(STRINGS[2]));
			main.shutdownServer();
		}
		// The YAML file is read from disk again on every run instead of being cached, so edits are
		// picked up on the next run.
		final FileConfiguration yaml = YamlConfiguration.loadConfiguration(new File(STRINGS[5], STRINGS[6]));
		// The countdown starts only when the config flag is on, the alive count equals the
		// configured number, deathmatch has not begun and the round is active. For example, a
		// setting of 3 with playersLeft at 3 triggers it.
		if (yaml.getBoolean(STRINGS[7]) && GameState.playersLeft == yaml.getInt(STRINGS[0]) && !GameState.deathmatch && GameState.active) {
			GameStarter.runCountdown();
		}
	}

	/**
	 * Schedules fireworks for the player, allows flight, and broadcasts the configured message
	 * with the player's name substituted in.
	 */
	private static void announceWinner(final Player player, final Boolean alive) {
		PlayerHider.scheduleFireworks(player);
		player.setAllowFlight(true);
		Bukkit.broadcastMessage(Utils.colorize(YamlConfiguration.loadConfiguration(new File(STRINGS[8], STRINGS[1]))
				.getString(STRINGS[9])
				.replace(STRINGS[3], player.getName())));
		GameState.winnersAnnounced++;
	}

	private static char[] toChars(final String text) {
		char[] chars = text.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x44;
		}
		return chars;
	}

	private static String decode(final char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 7) {
			case 0:
				key = 33;
				break;
			case 1:
				key = 45;
				break;
			case 2:
				key = 88;
				break;
			case 3:
				key = 20;
				break;
			case 4:
				key = 83;
				break;
			case 5:
				key = 79;
				break;
			default:
				key = 68;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
