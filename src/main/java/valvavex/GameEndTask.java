package valvavex;

import java.util.Iterator;

import net.minecraft.server.v1_8_R3.MinecraftServer;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

final class GameEndTask implements Runnable {
	private static final String[] strings;

	private static char[] toChars(String str) {
		char[] cArr = str.toCharArray();
		if (cArr.length < 2)
			cArr[0] = (char) (cArr[0] ^ 0x53);
		return cArr;
	}

	private static String decode(char[] cArr) {
		int length = cArr.length;
		for (int i = 0; length > i; ++i) {
			cArr[i] = (char) (cArr[i]
					^ ("\u001A\u0012\u000B\u0019Q\nS".charAt(i % 7)));
		}

		return new String(cArr).intern();
	}

	@Override
	public void run() {
		FileConfiguration fc = GameStarter.plugin.getConfig();
		Bukkit.broadcastMessage(Utils.colorize(fc.getString(strings[0])));
		int flag = Utils.flag;
		MinecraftServer.getServer().setMotd(GameStarter.plugin.getConfig()
				.getString(strings[1]));
		GameState.paused = false;
		Iterator iterator = Bukkit.getOnlinePlayers().iterator();
		int stop = flag;

		while (iterator.hasNext()) {
			Player player = (Player) iterator.next();
			player.playSound(player.getLocation(), Sound.WOLF_GROWL,
					1.0F, 1.0F);
			if (stop != 0)
				break;
		}

	}

	// Decodes the packed string table used by this task
	static {
		String[] decoded = new String[2];
		int index = 0;
		String packed = "";
		int packedLength = "".length();
		char chunkLength = '\u0014';
		int pos = -1;
		if (!packed.isEmpty())
		while (true) {
			pos++;
			String value = decode(toChars(packed.substring(pos, pos + chunkLength)));
			decoded[index++] = value;
			if ((pos += chunkLength) >= packedLength)
				break;
			chunkLength = packed.charAt(pos);
		}
		strings = decoded;
	}
}
