package valvavex;

import java.io.File;
import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

class PlayerFreezeTask implements Runnable {
	final Main plugin;
	private static final String[] strings;

	PlayerFreezeTask(Main plugin) {
		this.plugin = plugin;
	}

	@Override
	public void run() {
		int zero = LicenseChecker.zero;
		if (GameState.paused) {
			Iterator iterator;
			Player player;
			Location location;
			if (GameState.deathmatch) {
				iterator = Bukkit.getOnlinePlayers().iterator();
				while (iterator.hasNext()) {
					player = (Player) iterator.next();
					if (GameState.alivePlayers.containsKey(player)) {
						location = Utils
								.parseLocationDefaultWorld(
										(String) YamlConfiguration
												.loadConfiguration(
														new File(strings[5], strings[1]))
												.get(strings[3] + GameState.spawnNumbers.get(player)));
						if ((player.getLocation()
								.getZ() != location.getZ())
								|| (player.getLocation().getX() != location.getX()))
							player.teleport(location);
					}
					if (zero != 0)
						break;
				}
				if (zero == 0)
					return;
			}
			iterator = Bukkit.getOnlinePlayers().iterator();
			do {
				if (!iterator.hasNext())
					return;
				player = (Player) iterator.next();
				if (GameState.alivePlayers.containsKey(player)) {
					FileConfiguration config = YamlConfiguration
							.loadConfiguration(new File(strings[2], strings[6]));
					FileConfiguration roundsConfig = YamlConfiguration
							.loadConfiguration(new File(strings[2], strings[7]));
					roundsConfig.getStringList(strings[0]);
					location = Utils
							.parseLocationOfRound((String) config.get(strings[8] + GameState.chosenMap
									+ strings[4] + GameState.spawnNumbers.get(player)));
					if ((player.getLocation().getZ() != location.getZ())
							|| (player.getLocation().getX() != location.getX()))
						player.teleport(location);
				}
			} while (zero == 0);
		}
	}

	private static char[] toChars(String str) {
		char[] cArr = str.toCharArray();
		if (cArr.length < 2)
			cArr[0] = (char) (cArr[0] ^ 5);
		return cArr;
	}

	private static String decode(char[] cArr) {
		int length = cArr.length;
		for (int i = 0; length > i; ++i) {
			cArr[i] = (char) (cArr[i]
					^ ("\u000Eu\u0007A\u001D~\u0005".charAt(i % 7)));
		}

		return new String(cArr).intern();
	}

	// Decodes the packed string table used by this task
	static {
		String[] decoded = new String[9];
		int index = 0;
		String packed = "";
		int packedLength = "".length();
		char chunkLength = '\b';
		int pos = -1;
		if (!packed.isEmpty())
		outer: while (true) {
			pos++;
			String chunk = packed.substring(pos, pos + chunkLength);
			int pass = -1;
			while (true) {
				String value = decode(toChars(chunk));
				switch (pass) {
				case 0:
					decoded[index++] = value;
					if ((pos += chunkLength) < packedLength) {
						chunkLength = packed.charAt(pos);
						break;
					}
					break outer;
				default:
					decoded[index++] = value;
					if ((pos += chunkLength) < packedLength) {
						chunkLength = packed.charAt(pos);
						continue outer;
					}
					packed = "";
					packedLength = "".length();
					chunkLength = '\n';
					pos = -1;
					break;
				}
				pos++;
				chunk = packed.substring(pos, pos + chunkLength);
				pass = 0;
			}
		}
		strings = decoded;
	}
}
