/*
 * A command handler that registers itself for its command when constructed. On each use it rejects
 * non-player senders, then reads a flag from a YAML data file. If the flag is set, it opens the
 * session manager's shop when no game is active and otherwise sends a notice. If the flag is not
 * set, the reply depends on a permission check, with a fallback message.
 */
package valvavex;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class JoinCommand implements CommandExecutor {

    /**
     * Taken from Main.getInstance() when the object is built, not from the constructor argument.
     */
    private final Main plugin = Main.getInstance();

    private static final String[] strings;

    static {
        // Table of 9 entries, filled by the same chunked XOR decoding as GameStarter but with its
        // own key and chunk lengths.
        String[] decoded = new String[9];
        int index = 0;

        String encoded = "";
        int encodedLength = encoded.length();
        char chunkSize = (char) 20;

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
                        // First chunk length for the second source.
                        chunkSize = (char) 29;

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

    public JoinCommand(Main plugin) {
        // Bukkit's getCommand returns null for a command not declared in the plugin description,
        // which would make this line throw.
        plugin.getCommand(strings[4]).setExecutor(this);
    }

    /**
     * Console and other non-player senders get a plain message and true. Player paths return
     * false, which makes Bukkit send the command's usage text after the plugin's own message.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String alias, String[] args) {
        int pre = VoteCommand.haltFlag;
        if (!(sender instanceof Player)) {
            sender.sendMessage(strings[5]);
            return true;
        }

        Player player = (Player) sender;

        File file = new File(strings[8], strings[3]);
        // Reloaded from disk on every use, so changes to the flag apply right away.
        FileConfiguration data = YamlConfiguration.loadConfiguration(file);

        if (data.getBoolean(strings[1])) {
            if (!GameState.active) {
                // The shop opens only outside an active game; during a game the player gets the
                // message below instead.
                plugin.getSessionManager().openShop(player);
                if (pre == 0) {
                    return false;
                }
            }

            player.sendMessage(Utils.colorize(strings[2]));
            if (pre == 0) {
                return false;
            }
        }

        // Reached only when the data flag is off.
        if (player.hasPermission(strings[6])) {
            player.sendMessage(Utils.colorize(strings[7]));
            if (pre == 0) {
                return false;
            }
        }

        // Fallback reply for players without that permission.
        player.sendMessage(Utils.colorize(strings[0]));

        return false;
    }

    private static char[] toXorArray(String encoded) {
        char[] array = encoded.toCharArray();

        if (array.length < 2) {
            // The single-character pre-XOR is 0x68, as in GameStarter.
            array[0] = (char) (array[0] ^ 0x68);
        }

        return array;
    }

    // XOR with a repeating seven-value key
	private static String xorDecode(char[] enc) {
    	// Same in-place XOR as GameStarter, but with a different seven-value key.
    	int length = enc.length;
        char[] array = enc;
        for (int i = 0; (length = (length)) > i; i++) {
            array[i] = (char) (array[i] ^
                switch (i % 7) {
                    case 0 -> 0x26;
                    case 1 -> 0x30;
                    case 2 -> 0x10;
                    case 3 -> 0x45;
                    case 4 -> 0x5c;
                    case 5 -> 0x13;
                    default -> 0x68;
                });
        }

        return new String(array).intern();
    }

}
