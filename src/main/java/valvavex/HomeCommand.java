/*
 * Handles one player command that shows two help pages, starts the game or its countdown, and
 * records the player's current location under setup keys in a YAML file. onCommand first rejects
 * non-player senders and players without the permission, then chooses a branch by argument count
 * and by the first argument, compared without regard to case. Every branch that saves a location
 * reloads the file, sets one key to Utils.locationToString of the location, saves the file and
 * echoes the block coordinates. All messages, keys, paths and the command name come from the
 * static strings table, which is unpacked when the class is initialised.
 */
package valvavex;

import java.io.File;
import java.io.IOException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class HomeCommand implements CommandExecutor {
    private final Main plugin = Main.getInstance();
    
    /**
     * Registers this instance as the executor of the command named by strings[16]. That command
     * must be declared in the plugin descriptor, because getCommand returns null for unknown
     * names.
     */
    public HomeCommand(final Main main) {
        main.getCommand(HomeCommand.strings[16]).setExecutor(this);
    }
    
    /**
     * Every path returns true, so Bukkit never prints the command's usage text, even when the
     * arguments match no branch.
     */
    public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {
        // The check comes before the cast on the next line, so a console sender gets a message
        // instead of a ClassCastException.
        if (!(sender instanceof Player)) {
            sender.sendMessage(HomeCommand.strings[32]);
            return true;
        }
        
        final Player player = (Player) sender;
        if (!player.hasPermission(HomeCommand.strings[14])) {
            sender.sendMessage(HomeCommand.strings[47]);
            return true;
        }
        
        // With no arguments, the first help page is sent as nine separate colourised lines.
        if (args.length == 0) {
            sender.sendMessage(Utils.colorize(HomeCommand.strings[57]));
            sender.sendMessage(Utils.colorize(HomeCommand.strings[27]));
            sender.sendMessage(Utils.colorize(HomeCommand.strings[44]));
            sender.sendMessage(Utils.colorize(HomeCommand.strings[52]));
            sender.sendMessage(Utils.colorize(HomeCommand.strings[13]));
            sender.sendMessage(Utils.colorize(HomeCommand.strings[6]));
            sender.sendMessage(Utils.colorize(HomeCommand.strings[40]));
            sender.sendMessage(Utils.colorize(HomeCommand.strings[22]));
            sender.sendMessage(Utils.colorize(HomeCommand.strings[42]));
            return true;
        }
        
        if (args.length == 1) {
            if (args[0].equalsIgnoreCase(HomeCommand.strings[38])) {
                // startGame runs only while no countdown has begun; otherwise the player is told
                // so.
                if (!GameState.countdownStarted) {
                    GameStarter.startGame();
                } else {
                    player.sendMessage(Utils.colorize(HomeCommand.strings[41]));
                }
            }
            
            if (args[0].equalsIgnoreCase(HomeCommand.strings[55])) {
                // The flag is read fresh from disk on each call, so edits to that file take effect
                // without a reload.
                final FileConfiguration config = YamlConfiguration
                        .loadConfiguration(new File(HomeCommand.strings[45], HomeCommand.strings[18]));
                // The countdown needs the flag to be true, deathmatch to be off and the game to be
                // active. Deathmatch and inactivity both send the same message, strings[49].
                if (!config.getBoolean(HomeCommand.strings[37])) {
                    player.sendMessage(Utils.colorize(HomeCommand.strings[17]));
                } else if (GameState.deathmatch) {
                    player.sendMessage(Utils.colorize(HomeCommand.strings[49]));
                } else if (!GameState.active) {
                    player.sendMessage(Utils.colorize(HomeCommand.strings[49]));
                } else {
                    GameStarter.runCountdown();
                }
            }
            
            if (args[0].equalsIgnoreCase(HomeCommand.strings[46])) {
                // The file is read before the key is set, so other keys already stored survive the
                // save.
                final FileConfiguration config = YamlConfiguration
                        .loadConfiguration(new File(HomeCommand.strings[8], HomeCommand.strings[43]));
                config.set(HomeCommand.strings[19], Utils.locationToString(player.getLocation()));
                try {
                    // If saving fails, the stack trace is printed and the confirmation below is
                    // still sent.
                    config.save(new File(HomeCommand.strings[8], HomeCommand.strings[43]));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The int casts truncate toward zero, so x = -3.7 is shown as -3. The saved value
                // comes from locationToString of the full location.
                sender.sendMessage(
                        Utils.colorize(HomeCommand.strings[23] + (int) player.getLocation().getX() + HomeCommand.strings[2]
                                + (int) player.getLocation().getY() + HomeCommand.strings[33]
                                + (int) player.getLocation().getZ() + HomeCommand.strings[36] + player.getWorld().getName()));
                return true;
            }
            
            // Second help page, sent as nine lines like the no-argument page.
            if (args[0].equalsIgnoreCase(HomeCommand.strings[58])) {
                sender.sendMessage(Utils.colorize(HomeCommand.strings[59]));
                sender.sendMessage(Utils.colorize(HomeCommand.strings[21]));
                sender.sendMessage(Utils.colorize(HomeCommand.strings[25]));
                sender.sendMessage(Utils.colorize(HomeCommand.strings[24]));
                sender.sendMessage(Utils.colorize(HomeCommand.strings[9]));
                sender.sendMessage(Utils.colorize(HomeCommand.strings[5]));
                sender.sendMessage(Utils.colorize(HomeCommand.strings[39]));
                sender.sendMessage(Utils.colorize(HomeCommand.strings[31]));
                sender.sendMessage(Utils.colorize(HomeCommand.strings[12]));
                return true;
            }
            
            // Same load, set and save as the branch above, but under the key strings[20].
            if (args[0].equalsIgnoreCase(HomeCommand.strings[1])) {
                final FileConfiguration config = YamlConfiguration
                        .loadConfiguration(new File(HomeCommand.strings[8], HomeCommand.strings[43]));
                config.set(HomeCommand.strings[20], Utils.locationToString(player.getLocation()));
                try {
                    config.save(new File(HomeCommand.strings[8], HomeCommand.strings[43]));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                sender.sendMessage(
                        Utils.colorize(HomeCommand.strings[34] + (int) player.getLocation().getX() + HomeCommand.strings[30]
                                + (int) player.getLocation().getY() + HomeCommand.strings[53]
                                + (int) player.getLocation().getZ() + HomeCommand.strings[50] + player.getWorld().getName()));
                return true;
            }
        }
        
        if (args.length == 2) {
            // Integer.parseInt throws NumberFormatException for non-numeric text. An index of 0 or
            // less skips to the final return without any message. The key appends args[1] exactly
            // as typed, so "05" passes as 5 but is stored under "05".
            if (args[0].equalsIgnoreCase(HomeCommand.strings[35]) && Integer.parseInt(args[1]) > 0) {
                final FileConfiguration config = YamlConfiguration
                        .loadConfiguration(new File(HomeCommand.strings[8], HomeCommand.strings[43]));
                config.set(HomeCommand.strings[48] + args[1], Utils.locationToString(player.getLocation()));
                try {
                    config.save(new File(HomeCommand.strings[8], HomeCommand.strings[43]));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                sender.sendMessage(Utils.colorize(HomeCommand.strings[28] + args[1] + HomeCommand.strings[10]
                        + (int) player.getLocation().getX() + HomeCommand.strings[30] + (int) player.getLocation().getY()
                        + HomeCommand.strings[53] + (int) player.getLocation().getZ() + HomeCommand.strings[50]
                        + player.getWorld().getName()));
                return true;
            }
            
            // The index sits between two fixed parts of the key, strings[15] and strings[56].
            if (args[0].equalsIgnoreCase(HomeCommand.strings[26]) && Integer.parseInt(args[1]) > 0) {
                final FileConfiguration config = YamlConfiguration
                        .loadConfiguration(new File(HomeCommand.strings[8], HomeCommand.strings[43]));
                config.set(HomeCommand.strings[15] + args[1] + HomeCommand.strings[56],
                        Utils.locationToString(player.getLocation()));
                try {
                    config.save(new File(HomeCommand.strings[8], HomeCommand.strings[43]));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                sender.sendMessage(Utils.colorize(HomeCommand.strings[11] + args[1] + HomeCommand.strings[7]
                        + (int) player.getLocation().getX() + HomeCommand.strings[30] + (int) player.getLocation().getY()
                        + HomeCommand.strings[53] + (int) player.getLocation().getZ() + HomeCommand.strings[50]
                        + player.getWorld().getName()));
                return true;
            }
        }
        
        if (args.length == 3) {
            // The && chain short-circuits, so "x 2 0" parses both numbers, fails on the second and
            // stores nothing, while "x 0 abc" never parses "abc".
            if (args[0].equalsIgnoreCase(HomeCommand.strings[51]) && Integer.parseInt(args[1]) > 0
                    && Integer.parseInt(args[2]) > 0) {
                final FileConfiguration config = YamlConfiguration
                        .loadConfiguration(new File(HomeCommand.strings[8], HomeCommand.strings[43]));
                config.set(HomeCommand.strings[60] + args[1] + HomeCommand.strings[0] + args[2],
                        Utils.locationToString(player.getLocation()));
                try {
                    config.save(new File(HomeCommand.strings[8], HomeCommand.strings[43]));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                sender.sendMessage(Utils.colorize(HomeCommand.strings[3] + args[1] + HomeCommand.strings[29] + args[2]
                        + HomeCommand.strings[4] + (int) player.getLocation().getX() + HomeCommand.strings[30]
                        + (int) player.getLocation().getY() + HomeCommand.strings[53] + (int) player.getLocation().getZ()
                        + HomeCommand.strings[50] + player.getWorld().getName()));
                return true;
            }
        }
        
        // Other argument counts and unmatched subcommands end here silently.
        return true;
    }
    
    /**
     * Filled once by the static block below; the other members in this class read this table by
     * fixed index.
     */
    private static final String[] strings;
    
    /**
     * Only a one-character chunk is altered: its single char is XORed with 0xf before the
     * positional key pass.
     */
    private static char[] prepareChars(String s) {
        char[] c = s.toCharArray();
        if (c.length < 2)
            c[0] = (char) (c[0] ^ 0xf);
        return c;
    }
    
    // Each character is XORed with a key chosen by its position.
    private static String decodeString(char[] c) {
        // Index i uses KEYS[i % 7], so the character at index 9 is XORed with KEYS[2]. The array
        // is changed in place, and prepareChars always passes a fresh copy.
        for (int i = 0, l = c.length; i < l; i++) {
            c[i] = (char) (c[i] ^ KEYS[i % KEYS.length]);
        }
        // intern returns the canonical instance, so equal entries share one String object.
        return new String(c).intern();
    }
    
    /**
     * Static initialisers run in textual order, so KEYS must be assigned above the static block;
     * placed below it, KEYS would still be null when decodeString runs.
     */
    private static final char[] KEYS = { 121, 76, 27, 106, 26, 51, 15 };
    
    // Unpacks the string table: two packed sources, each a run of chunks whose
    // length is given by the character that precedes the next chunk.
    static {
        // Sixty-one slots, one for each index from 0 to 60 used by onCommand.
        String[] s = new String[61];
        int count = 0;
        String str = "";
        int length = str.length();
        // Length of the first chunk of the first source; every later chunk length is read from the
        // source itself.
        char c = 9;
        int pos = -1;
        boolean second = false;
        
        if (!str.isEmpty())
        while (true) {
            // pos is incremented before the end index is computed. From pos = -1 and c = 9 this
            // takes substring(0, 9), and entries fill s in chunk order across both sources.
            String part = str.substring(++pos, pos + c);
            s[count++] = decodeString(prepareChars(part));
            // pos is now 9. If it is inside the string, charAt(9) gives the length of the next
            // chunk, which starts at index 10.
            if ((pos += c) < length) {
                c = str.charAt(pos);
                continue;
            }
            // When the first source is used up, the loop switches to the second; when the second
            // is used up, it stops.
            if (second) {
                break;
            }
            second = true;
            str = "";
            length = str.length();
            // The second source starts with a first-chunk length of 24, and pos is reset to -1.
            c = 24;
            pos = -1;
        }
        // The final field is assigned only after every chunk has been decoded.
        strings = s;
    }
    
}
