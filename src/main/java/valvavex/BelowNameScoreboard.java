package valvavex;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringEscapeUtils;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class BelowNameScoreboard implements ScoreboardProvider {

    private final Main plugin;
    private FileConfiguration config;

    public static int counter = 0;

    public BelowNameScoreboard() {
        final int x = counter;
        this.plugin = Main.getPlugin(Main.class);
        this.config = YamlConfiguration.loadConfiguration(new File(decodedStrings[5], decodedStrings[26]));
        if (Main.toggled) {
            counter = x + 1;
        }
    }

    @Override
    public String getTitle(Player player) {
        if (GameState.active) {
            return Utils.colorize(config.getString(decodedStrings[9]));
        }
        return Utils.colorize(config.getString(decodedStrings[11]));
    }

    @Override
    public List<String> getLines(Player player, PlayerScoreboard scoreboard, Set allScores) {
        if (GameState.active) {
            return buildGameLines(player);
        }
        return buildLobbyLines(player);
    }

    @Override
    public void updateScoreboard(Player player, Scoreboard scoreboard) {
    }

    public void setupObjective(Player player) {
        final int x = counter;
        Objective obj = player.getScoreboard().getObjective(DisplaySlot.BELOW_NAME);
        if (obj == null) {
            obj = player.getScoreboard().registerNewObjective(decodedStrings[29], decodedStrings[14]);
        }
        obj.setDisplaySlot(DisplaySlot.BELOW_NAME);
        obj.setDisplayName(ChatColor.RED + StringEscapeUtils.unescapeJava(""));
        if (x != 0) {
            Main.toggled = !Main.toggled;
        }
    }

    private List<String> buildLobbyLines(Player player) {
        final int x = counter;
        List<String> lines = new LinkedList<>();
        for (String line : config.getStringList(decodedStrings[7])) {
            line = line.replace(decodedStrings[16], player.getName())
                    .replace(decodedStrings[15], GameState.playersLeft + "")
                    .replace(decodedStrings[25], plugin.getConfig().getInt(decodedStrings[31]) + "");
            int kills = 0;
            if (GameState.gameKills.get(player) != null) {
                kills = (Integer) GameState.gameKills.get(player);
            }
            line = line.replace(decodedStrings[10], kills + "");
            if (plugin.getConfig().getBoolean(decodedStrings[17])) {
                line = line.replace(decodedStrings[30], plugin.getSessionManager().getPlayerData(player.getUniqueId()).getCoins() + "");
                if (x != 0)
                    line = line.replace(decodedStrings[12], decodedStrings[22]);
            } else {
                line = line.replace(decodedStrings[12], decodedStrings[22]);
            }
            if (GameState.chosenMap == 0) {
                line = line.replace(decodedStrings[21], config.getString(decodedStrings[3]));
                if (x != 0)
                    line = line.replace(decodedStrings[32], config.getString(decodedStrings[20]).replace(decodedStrings[28], plugin.getConfig().getStringList(decodedStrings[1]).get(GameState.chosenMap - 1)));
            } else {
                line = line.replace(decodedStrings[32], config.getString(decodedStrings[20]).replace(decodedStrings[28], plugin.getConfig().getStringList(decodedStrings[1]).get(GameState.chosenMap - 1)));
            }
            lines.add(Utils.colorize(line));
            if (x != 0) break;
        }
        return lines;
    }

    private List<String> buildGameLines(Player player) {
        final int x = counter;
        List<String> lines = new LinkedList<>();
        for (String line : config.getStringList(decodedStrings[24])) {
            line = line.replace(decodedStrings[0], player.getName())
                    .replace(decodedStrings[2], GameState.playersLeft + "")
                    .replace(decodedStrings[19], plugin.getConfig().getInt(decodedStrings[23]) + "");
            int kills = 0;
            if (GameState.gameKills.get(player) != null) {
                kills = (Integer) GameState.gameKills.get(player);
            }
            line = line.replace(decodedStrings[6], kills + "");
            if (plugin.getConfig().getBoolean(decodedStrings[4])) {
                line = line.replace(decodedStrings[12], plugin.getSessionManager().getPlayerData(player.getUniqueId()).getCoins() + "");
                if (x != 0)
                    line = line.replace(decodedStrings[12], decodedStrings[13]);
            } else {
                line = line.replace(decodedStrings[12], decodedStrings[13]);
            }
            if (GameState.chosenMap == 0) {
                line = line.replace(decodedStrings[32], config.getString(decodedStrings[8]));
                if (x != 0)
                    line = line.replace(decodedStrings[32], config.getString(decodedStrings[33]).replace(decodedStrings[27], plugin.getConfig().getStringList(decodedStrings[18]).get(GameState.chosenMap - 1)));
            } else {
                line = line.replace(decodedStrings[32], config.getString(decodedStrings[33]).replace(decodedStrings[27], plugin.getConfig().getStringList(decodedStrings[18]).get(GameState.chosenMap - 1)));
            }
            lines.add(Utils.colorize(line));
            if (x != 0) break;
        }
        return lines;
    }
    private static final String[] decodedStrings;

    // Builds the masked string table used by this class.
    static {
        String[] decoded = new String[34];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char partLength = '\b';
        int pos = -1;
        if (data.isEmpty()) decodedStrings = decoded; else
        outer:
        while (true) {
            pos++;
            String part = data.substring(pos, pos + partLength);
            int stage = -1;
            while (true) {
                String value = decode(unmask(part));
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((pos += partLength) < dataLength) {
                            partLength = data.charAt(pos);
                            break;
                        }
                        decodedStrings = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((pos += partLength) < dataLength) {
                            partLength = data.charAt(pos);
                            continue outer;
                        }
                        data = "";
                        dataLength = "".length();
                        partLength = '\u0005';
                        pos = -1;
                        break;
                }
                pos++;
                part = data.substring(pos, pos + partLength);
                stage = 0;
            }
        }
    }

    private static char[] unmask(String s) {
        char[] c = s.toCharArray();
        if (c.length < 2)
            c[0] ^= 1;
        return c;
    }

    private static String decode(char[] c) {
        for (int j = c.length, k = 0; j > k; ++k) {
            char xor;
            switch (k % 7) {
                case 0: xor = 92; break;
                case 1: xor = 58; break;
                case 2: xor = 59; break;
                case 3: xor = 95; break;
                case 4: xor = 70; break;
                case 5: xor = 25; break;
                default: xor = 1;
            }
            c[k] ^= xor;
        }
        return new String(c).intern();
    }
}
