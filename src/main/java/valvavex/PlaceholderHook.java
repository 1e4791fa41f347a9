/*
 * Exposes game and player values as PlaceholderAPI placeholders. The expansion's identifier,
 * author and version all come from the string table. canRegister and persist both return true, so
 * registration is unconditional and the expansion stays loaded across PlaceholderAPI reloads.
 * onRequest first tries indexed ids by comparing the request with ten prefixes followed by each
 * number from 1 to 9999. It then tries fixed ids for players left, the chosen map and the player's
 * stored stats and kits. Anything unmatched returns null, which PlaceholderAPI treats as an
 * unknown placeholder.
 */
package valvavex;

import java.io.File;
import java.util.ArrayList;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class PlaceholderHook extends PlaceholderExpansion {

    private final Main plugin = Main.getInstance();

    private static final String[] strings;

    static {
        // Table of 35 entries; the largest index used below is 34.
        String[] decoded = new String[35];
        int index = 0;

        String encoded = "";
        int encodedLength = encoded.length();
        char chunkSize = (char) 15;

        // decodes the length-prefixed chunks of two packed sources into the string table
        int pos = -1;
        if (encoded.isEmpty()) strings = decoded; else
        decrypt:
        while (true) {
            pos++;
            String chunk = encoded.substring(pos, pos + chunkSize);
            int pass = -1;
            while (true) {
                String value = xorDecode(
                        toXorArray(chunk)
                );

                switch (pass) {
                    case 0:
                        decoded[index++] = value;

                        if ((pos += chunkSize) < encodedLength) {
                            chunkSize = encoded.charAt(pos);
                            break;
                        }
                        strings = decoded;
                        break decrypt;
                    default:
                        decoded[index++] = value;

                        if ((pos += chunkSize) < encodedLength) {
                            chunkSize = encoded.charAt(pos);
                            continue decrypt;
                        }
                        encoded = "";

                        encodedLength = encoded.length();
                        chunkSize = (char) 5;

                        pos = -1;
                        break;
                }

                // next chunk of the second source
                pos++;
                chunk = encoded.substring(pos, pos + chunkSize);
                pass = 0;
            }
        }

    }

    @Override
    public String getIdentifier() {
        return strings[26];
    }

    @Override
    public String getAuthor() {
        return strings[22];
    }

    @Override
    public String getVersion() {
        return strings[1];
    }

    @Override
    public boolean canRegister() {
        return true;
    }

    @Override
    public boolean persist() {
        return true;
    }

    @Override
    public String onRequest(OfflinePlayer player, String id) {
        String str = strings[23], dir = strings[16];
        int pre = Utils.flag;

        // The data file is loaded on every request, before the null-player check, even when only
        // the map placeholder needs it.
        FileConfiguration d = YamlConfiguration.loadConfiguration(new File(str, dir));

        int value = pre;

        FileConfiguration config = plugin.getConfig();
        // A null player gets an empty string for every id, including ids such as players-left that
        // do not depend on the player.
        if (player == null) {
            return "";
        }

        // A request for a prefix plus 42 matches on the 42nd pass after 41 passes of ten
        // comparisons. An id that matches no prefix runs all 9999 passes before the fixed ids
        // below are checked, and a number of 0 or 10000 or more never matches here.
        for (int i = 1; i < 10000; i++) {
            if (id.equals(strings[2] + (i))) {
                // Only this first prefix uses its own config switch and its own disabled text. The
                // nine prefixes after it share the strings[7] switch and the strings[28] reply.
                if (config.getBoolean(strings[25])) {
                    return plugin.getSessionManager().getGemAt(strings[27], i);
                }
                return strings[14];
            }

            if (id.equals(strings[10] + (i))) {
                if (config.getBoolean(strings[7])) {
                    // The following prefixes come in pairs that query the same session-manager
                    // lookup with two table keys, strings[9] and strings[4], except this gem
                    // lookup, which uses strings[8].
                    return plugin.getSessionManager().getGemAt(strings[8], i);
                }
                return strings[28];
            }

            if (id.equals(strings[32] + (i))) {
                if (config.getBoolean(strings[7])) {
                    return plugin.getSessionManager().getRankAt(strings[9], i);
                }
                return strings[28];
            }

            if (id.equals(strings[3] + (i))) {
                if (config.getBoolean(strings[7])) {
                    return plugin.getSessionManager().getRankAt(strings[4], i);
                }
                return strings[28];
            }

            if (id.equals(strings[17] + (i))) {
                if (config.getBoolean(strings[7])) {
                    return plugin.getSessionManager().getPriceAt(strings[9], i);
                }
                return strings[28];
            }

            if (id.equals(strings[34] + (i))) {
                if (config.getBoolean(strings[7])) {
                    return plugin.getSessionManager().getPriceAt(strings[4], i);
                }
                return strings[28];
            }

            if (id.equals(strings[21] + (i))) {
                if (config.getBoolean(strings[7])) {
                    return plugin.getSessionManager().getLevelAt(strings[9], i);
                }
                return strings[28];
            }

            if (id.equals(strings[15] + (i))) {
                if (config.getBoolean(strings[7])) {
                    return plugin.getSessionManager().getLevelAt(strings[4], i);
                }
                return strings[28];
            }

            if (id.equals(strings[30] + i)) {
                if (config.getBoolean(strings[7])) {
                    return plugin.getSessionManager().getTokenAt(strings[9], i);
                }
                return strings[28];
            }

            if (id.equals(strings[0] + i)) {
                if (config.getBoolean(strings[7])) {
                    return plugin.getSessionManager().getTokenAt(strings[4], i);
                }
                return strings[28];
            }

            if (value != 0) {
                break;
            }
        }

        if (id.equals(strings[33])) {
            return GameState.playersLeft + "";
        }

        if (id.equals(strings[19])) {
            // A chosenMap of 0 reads the name from the data file; otherwise it is a 1-based index
            // into the config list, so 2 reads element 1, and a value past the list's end throws.
            if (GameState.chosenMap == 0) {
                return d.getString(strings[5]);
            } else {
                return config.getStringList(strings[31]).get(GameState.chosenMap - 1);
            }
        }

        if (id.equals(strings[20])) {
            // The per-player data object is used directly with no null check here.
            return plugin.getSessionManager().getPlayerData(player.getUniqueId()).getCoins() + "";
        }

        if (id.equals(strings[29])) {
            return plugin.getSessionManager().getPlayerData(player.getUniqueId()).getDeaths() + "";
        }

        if (id.equals(strings[11])) {
            return plugin.getSessionManager().getPlayerData(player.getUniqueId()).getKills() + "";
        }

        if (id.equals(strings[13])) {
            return plugin.getSessionManager().getPlayerData(player.getUniqueId()).getGems() + "";
        }

        if (id.equals(strings[12])) {
            return plugin.getSessionManager().getPlayerData(player.getUniqueId()).getWins() + "";
        }

        if (id.equals(strings[6])) {
            ArrayList<String> unlocked = plugin.getSessionManager().getPlayerData(player.getUniqueId()).getUnlockedKits();
            // Joins the unlocked kit names with the table separator; an empty list gives an empty
            // string.
            return String.join(strings[18], unlocked);
        }

        if (id.equals(strings[24])) {
            return plugin.getSessionManager().getPlayerData(player.getUniqueId()).getSelectedKit();
        }

        return null;
    }

    private static char[] toXorArray(String encoded) {
        char[] array = encoded.toCharArray();

        if (array.length < 2) {
            // This class's single-character pre-XOR is 0x1a, not 0x68.
            array[0] = (char) (array[0] ^ 0x1a);
        }

        return array;
    }

    // XOR with a repeating seven-value key
	private static String xorDecode(char[] enc) {
    	// Same in-place XOR as the other classes, with this class's own seven-value key.
    	int length = enc.length;
        char[] array = enc;
        for (int i = 0; (length = (length)) > i; i++) {
            array[i] = (char) (array[i] ^ (
                switch (i % 7) {
                    case 0 -> 0xa;
                    case 1 -> 0x28;
                    case 2 -> 0x12;
                    case 3 -> 0x6d;
                    case 4 -> 0x25;
                    case 5 -> 0x65;
                    default -> 0x1a;
                }));
        }

        return new String(array).intern();
    }

}
