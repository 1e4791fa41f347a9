/*
 * Starts and paces a match round. startGame checks a YAML data file for a location entry for every
 * configured map, plus one optional extra entry. If all are present it sets the lobby countdown
 * and server MOTD and starts a CountdownTask; if not, it broadcasts the missing entries.
 * runCountdown and broadcastIntro each broadcast a first message, then queue later broadcasts by
 * seconds and end with a follow-up task. Every method is static and reads the shared plugin field,
 * so a GameStarter must be constructed before any of them runs.
 */
package valvavex;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_8_R3.MinecraftServer;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class GameStarter {

    /**
     * Shared by all static methods and set only through the constructor, so each new GameStarter
     * replaces the plugin used by every later call.
     */
    public static Main plugin;

    /**
     * Filled from the config only when startGame's checks all pass.
     */
    public static int lobbyCountdown;

    public static int startCountdown;

    /**
     * Text used as config keys, file paths and messages, filled once by the static initializer;
     * every index the methods use must stay below the table's 21 slots.
     */
    private static final String[] strings;

    static {
        String[] decoded = new String[21];
        int index = 0;

        String encoded = "";
        int encodedLength = encoded.length();
        // Length of the first chunk; each later chunk's length is the character stored right after
        // the previous chunk.
        char chunkSize = (char) 13;

        // decodes the length-prefixed chunks of two packed sources into the string table
        int pos = -1;
        if (encoded.isEmpty()) strings = decoded; else
        decrypt:
        while (true) {
            pos++;
            // pos starts at -1, so the first chunk spans 0..12, the length character sits at 13
            // and the next chunk begins at 14.
            String chunk = encoded.substring(pos, pos + chunkSize);
            int pass = -1;
            while (true) {
                String value = xorDecode(
                        toXorArray(chunk)
                );

                // pass -1 takes the default branch while reading the first source; once that
                // source runs out, pass becomes 0 and the case 0 branch reads the second source
                // until it ends and the table is published.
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
                        // Switch to the second source: new text, new first length of 11, and pos
                        // back to -1 so the next pos++ starts at 0.
                        encoded = "";

                        encodedLength = encoded.length();
                        chunkSize = (char) 11;

                        pos = -1;
                        break;
                }

                // next chunk of the second source
                pos++;
                chunk = encoded.substring(pos, pos + chunkSize);
                pass = 0;
            }
        }

        // Runs after the table is built, leaving a fixed value of 5.
        startCountdown = 5;
    }

    public GameStarter(Main plugin) {
        this.plugin = plugin;
    }

    public static void runCountdown() {
        // Set at once, before any of the scheduled broadcasts or the teleport run.
        GameState.deathmatch = true;

        int pre = Utils.flag;
        // Total countdown length in seconds from the config. With 30, broadcasts fire at seconds
        // 20, 25, 26, 27, 28 and 29 and the teleport at 600 ticks.
        int time = plugin.getConfig().getInt(strings[6]);

        Bukkit.broadcastMessage(Utils.colorize(plugin.getConfig().getString(strings[7])
                .replace(strings[19], time + "")));

        // Only the ten-second message swaps the placeholder for the table text; the
        // one-to-five-second messages just remove it.
        scheduleBroadcast(time - 10, plugin.getConfig().getString(strings[20])
                .replace(strings[11], strings[12]));

        scheduleBroadcast(time - 5, plugin.getConfig().getString(strings[20])
                .replace(strings[11], ""));

        scheduleBroadcast(time - 4, plugin.getConfig().getString(strings[20])
                .replace(strings[11], ""));

        int val = pre;

        scheduleBroadcast(time - 3, plugin.getConfig().getString(strings[20])
                .replace(strings[11], ""));

        scheduleBroadcast(time - 2, plugin.getConfig().getString(strings[20])
                .replace(strings[11], ""));

        scheduleBroadcast(time - 1, plugin.getConfig().getString(strings[20])
                .replace(strings[11], ""));

        // Seconds are turned into server ticks at 20 per second, the same rate scheduleBroadcast
        // uses.
        Bukkit.getScheduler().runTaskLater(plugin, new PlayerTeleporter(),
                time * 20);
        if (val != 0) {
            Main.toggled = !Main.toggled;
        }
    }

    public static void broadcastIntro() {
        String str0 = strings[11];

        // The opening message is colorized here, while the four queued ones go to
        // scheduleBroadcast as raw config text.
        String message = plugin.getConfig().getString(strings[8])
                .replace(str0, "");
        Bukkit.broadcastMessage(Utils.colorize(message));

        scheduleBroadcast(1, plugin.getConfig().getString(strings[13])
                .replace(str0, ""));

        scheduleBroadcast(2, plugin.getConfig().getString(strings[13])
                .replace(str0, ""));

        scheduleBroadcast(3, plugin.getConfig().getString(strings[13])
                .replace(str0, ""));

        scheduleBroadcast(4, plugin.getConfig().getString(strings[13])
                .replace(str0, ""));

        // 100 ticks is 5 seconds, one second after the last queued broadcast at second 4.
        Bukkit.getScheduler().runTaskLater(plugin, new GameEndTask(),
                100);
    }

    /**
     * Each call queues one independent one-shot task; nothing keeps the task, so a queued message
     * cannot be cancelled from here.
     */
    public static void scheduleBroadcast(int delay, String message) {
        // delay is given in seconds, 20 ticks each
        Bukkit.getScheduler().runTaskLater(plugin,
                new BroadcastTask(message),
                delay * 20);
    }

    public static void startGame() {
        String str = strings[1];
        int pre = Utils.flag;

        // This number forms the suffix of each map key checked below.
        int value = plugin.getConfig().getInt(str);
        File file = new File(strings[0], strings[14]);
        // The data file is read from disk on every call, so edits to it take effect on the next
        // start.
        FileConfiguration data = YamlConfiguration.loadConfiguration(file);
        int val = pre;

        List<String> maps = plugin.getConfig().getStringList(strings[4]);
        int amount = maps.size();
        boolean success = true;

        List<String> errors = new ArrayList<>();
        // Map indexes are 1-based. With three configured maps it checks keys built from 1, 2 and 3
        // and records each missing index.
        for (int i = 1; i <= amount; i++) {
            if (!data.contains(strings[3] + (i) + strings[15] + (value))) {
                success = false;
                errors.add(i + "");
            }
            if (pre != 0) {
                break;
            }
        }

        // The extra entry is required only when the config's boolean is on.
        if (plugin.getConfig().getBoolean(strings[17]) && !data.contains(strings[16] + (plugin.getConfig().getInt(strings[10])))) {
            success = false;
            errors.add(strings[9]);
        }

        report:
        {
            if (success) {
                lobbyCountdown = plugin.getConfig().getInt(strings[18]);
                GameState.countdownStarted = true;
                MinecraftServer.getServer().setMotd(Utils.colorize(plugin.getConfig().getString(strings[2])));
                // Repeats every 20 ticks (once a second) from the next tick, with the config map
                // list passed in; the task id is not stored here.
                Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new CountdownTask(maps), 0, 20);
                if (pre == 0) {
                    break report;
                }
            }

            // errors.toString() lists the missing entries as, for example, "[1, 3]".
            Bukkit.broadcastMessage(Utils.colorize(strings[5] + errors.toString()));
        }

        if (Main.toggled) {
            val++;
            Utils.flag = val;
        }
    }

    /**
     * Copies the chunk into a new array. A one-character chunk also gets an XOR with 0x68 on top
     * of the key xorDecode applies, and an empty chunk would throw at array[0].
     */
    private static char[] toXorArray(String encoded) {
        char[] array = encoded.toCharArray();

        if (array.length < 2) {
            array[0] = (char) (array[0] ^ 0x68);
        }

        return array;
    }

    // XOR with a repeating seven-value key
    private static String xorDecode(char[] enc) {
        // Works in place on the passed array; character i uses key entry i % 7, so position 9 uses
        // entry 2 (0x44). Interning makes equal results share one String instance.
        int length = enc.length;
        char[] array = enc;
        for (int i = 0; (length = (length)) > i; i++) {
            array[i] = (char) (array[i] ^
                    switch (i % 7) {
                        case 0 -> 0x2e;
                        case 1 -> 0x79;
                        case 2 -> 0x44;
                        case 3 -> 0x2d;
                        case 4 -> 0x7f;
                        case 5 -> 0x34;
                        default -> 0x68;
                    });
        }

        return new String(array).intern();
    }
}
