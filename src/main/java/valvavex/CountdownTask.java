package valvavex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.bukkit.Bukkit;

final class CountdownTask implements Runnable {

	final List maps;
	private static final String[] STRINGS;

	// Decodes the string table at class load.
	static {
		final String[] decoded = new String[9];
		int count = 0;
		String packed = "";
		int length = "".length();
		char chunkLength = '\u000b';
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
					chunkLength = '\u000f';
					index = -1;
					break;
				}
				index++;
				chunk = packed.substring(index, index + chunkLength);
				stage = 0;
			}
		}
	}

	CountdownTask(final List maps) {
		this.maps = maps;
	}

	@Override
	public void run() {
		boolean z = Utils.flag != 0;
		if (GameStarter.lobbyCountdown == -1) {
			return;
		}
		if (GameStarter.lobbyCountdown != 0) {
			if (GameStarter.lobbyCountdown % 5 == 0) {
				Bukkit.broadcastMessage(Utils.colorize(GameStarter.plugin.getConfig().getString(STRINGS[5])
						.replace(STRINGS[8], GameStarter.lobbyCountdown + "")));
			}
			--GameStarter.lobbyCountdown;
		}
		if (GameStarter.lobbyCountdown == 24) {
			final int maxVotes = (Integer) Collections.max(GameState.mapVotes.values());
			final List mostVoted = new ArrayList();
			for (final Map.Entry entry : (Set<Map.Entry>) GameState.mapVotes.entrySet()) {
				if (((Integer) entry.getValue()).intValue() == maxVotes) {
					mostVoted.add(entry.getKey());
				}
				if (z) {
					break;
				}
			}
			if (mostVoted.size() == 1) {
				GameState.chosenMap = (Integer) mostVoted.get(0);
			}
			if (mostVoted.size() != 1 || z) {
				Bukkit.broadcastMessage(Utils.colorize(GameStarter.plugin.getConfig().getString(STRINGS[3])));
				GameState.chosenMap = new Random().nextInt(this.maps.size()) + 1;
			}
			final List worlds = GameStarter.plugin.getConfig().getStringList(STRINGS[1]);
			final List spawns = GameStarter.plugin.getConfig().getStringList(STRINGS[0]);
			Bukkit.broadcastMessage(Utils.colorize(GameStarter.plugin.getConfig().getString(STRINGS[4])
					.replace(STRINGS[2], (CharSequence) worlds.get(GameState.chosenMap - 1))));
			Bukkit.broadcastMessage(Utils.colorize(GameStarter.plugin.getConfig().getString(STRINGS[7])
					.replace(STRINGS[6], (CharSequence) spawns.get(GameState.chosenMap - 1))));
		}
		if (GameStarter.lobbyCountdown == 0) {
			--GameStarter.lobbyCountdown;
			Bukkit.getScheduler().runTaskLater(GameStarter.plugin, new ArenaRestoreTask(this), 20L);
		}
	}

	private static char[] toChars(final String text) {
		char[] chars = text.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x15;
		}
		return chars;
	}

	private static String decode(final char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 7) {
			case 0:
				key = 11;
				break;
			case 1:
				key = 51;
				break;
			case 2:
				key = 99;
				break;
			case 3:
				key = 55;
				break;
			case 4:
				key = 37;
				break;
			case 5:
				key = 85;
				break;
			default:
				key = 21;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
