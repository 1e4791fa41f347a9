package valvavex;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;

public class Utils {

	public static int flag;
	private static final String[] STRINGS;

	// Decodes the string table at class load.
	static {
		final String[] decoded = new String[2];
		int count = 0;
		String packed = "";
		int length = "".length();
		char chunkLength = '\u0007';
		int index = -1;
		if (!packed.isEmpty())
		while (true) {
			index++;
			String value = decode(toChars(packed.substring(index, index + chunkLength)));
			decoded[count++] = value;
			if ((index += chunkLength) >= length) {
				break;
			}
			chunkLength = packed.charAt(index);
		}
		STRINGS = decoded;
	}
	
	public static String colorize(final String text) {
		return ChatColor.translateAlternateColorCodes('&', text);
	}
	
	public static int roundUpInventorySize(final int listSize) {
		int roundedUp = 54;
		boolean z = flag != 0;
		for (int i = 1; i <= 5; i++) {
			if (listSize <= 9 * i) {
				roundedUp = 9 * (i + 1);
				break;
			}
			if (z) {
				break;
			}
		}
		return roundedUp;
	}
	
	public static String locationToString(final Location location) {
		if (location == null) {
			return "";
		}
		return location.getWorld().getName() + "" + location.getX() + "" + location.getY() + "" + location.getZ() + "" + location.getYaw() + "" + location.getPitch();
	}
	
	public static Location parseLocation(final String str) {
		if (str == null || str.trim().equals("")) {
			return null;
		}
		final String[] data = str.split("");
		if (data.length == 6) {
			World world = Bukkit.getServer().getWorld(data[0]);
			double x = Double.parseDouble(data[1]);
			double y = Double.parseDouble(data[2]);
			double z = Double.parseDouble(data[3]);
			float yaw = Float.parseFloat(data[4]);
			float pitch = Float.parseFloat(data[5]);
			return new Location(world, x, y, z, yaw, pitch);
		}
		return null;
	}
	
	public static Location parseLocationOfRound(String str) {
		if (str == null || str.trim().equals("")) {
			return null;
		}
		final String[] data = str.split("");
		if (data.length == 6) {
			World world = Bukkit.getServer().getWorld(STRINGS[0] + GameState.chosenMap);
			double x = Double.parseDouble(data[1]);
			double y = Double.parseDouble(data[2]);
			double z = Double.parseDouble(data[3]);
			float yaw = Float.parseFloat(data[4]);
			float pitch = Float.parseFloat(data[5]);
			return new Location(world, x, y, z, yaw, pitch);
		}
		return null;
	}

	public static Location parseLocationDefaultWorld(final String str) {
		if (str == null || str.trim().equals("")) {
			return null;
		}
		final String[] data = str.split("");
		if (data.length == 6) {
			World world = Bukkit.getServer().getWorld(STRINGS[1]);
			double x = Double.parseDouble(data[1]);
			double y = Double.parseDouble(data[2]);
			double z = Double.parseDouble(data[3]);
			float yaw = Float.parseFloat(data[4]);
			float pitch = Float.parseFloat(data[5]);
			return new Location(world, x, y, z, yaw, pitch);
		}
		return null;
	}

	private static char[] toChars(final String text) {
		char[] chars = text.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x5c;
		}
		return chars;
	}

	private static String decode(final char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 7) {
			case 0:
				key = 89;
				break;
			case 1:
				key = 19;
				break;
			case 2:
				key = 46;
				break;
			case 3:
				key = 99;
				break;
			case 4:
				key = 107;
				break;
			case 5:
				key = 111;
				break;
			default:
				key = 92;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
