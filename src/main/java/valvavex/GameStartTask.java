package valvavex;

import net.minecraft.server.v1_8_R3.MinecraftServer;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;

class GameStartTask implements Runnable {
    final ArenaRestoreTask owner;

    GameStartTask(ArenaRestoreTask arenaRestoreTask) {
        this.owner = arenaRestoreTask;
    }

    @Override
    public void run() {
        int flag = Utils.flag;
        if (GameStarter.startCountdown != -1) {
            if (GameStarter.startCountdown != 0) {
                Bukkit.broadcastMessage(Utils.colorize(GameStarter.plugin.getConfig().getString(decodedStrings[2]).replace(decodedStrings[1], GameStarter.startCountdown + "")));
                --GameStarter.startCountdown;
            }
            if (GameStarter.startCountdown == 0) {
                --GameStarter.startCountdown;
                GameState.paused = false;
                GameState.active = true;
                MinecraftServer.getServer().setMotd(Utils.colorize(GameStarter.plugin.getConfig().getString(decodedStrings[4])));
                Bukkit.broadcastMessage(Utils.colorize(GameStarter.plugin.getConfig().getString(decodedStrings[0])));
                if (!GameStarter.plugin.getConfig().getBoolean(decodedStrings[3])) {
                    for (World world : Bukkit.getWorlds()) {
                        for (Entity entity : world.getEntities()) {
                            if (entity instanceof Monster || entity instanceof Animals || entity.getType() == EntityType.SLIME) {
                                entity.remove();
                            }
                            if (flag != 0) break;
                        }
                        if (flag == 0) continue;
                        break;
                    }
                }
                for (Player player : Bukkit.getOnlinePlayers()) {
                    new BelowNameScoreboard().setupObjective(player);
                    player.playSound(player.getLocation(), Sound.WOLF_GROWL, 1.0f, 1.0f);
                    GameStarter.plugin.getSessionManager().addGems(player.getUniqueId(), 1);
                    if (flag == 0) continue;
                    break;
                }
            }
        }
    }

    private static final String[] decodedStrings;

    // Builds the masked string table used by this class.
    static {
        String[] decoded = new String[5];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char partLength = '\u000e';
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
                        partLength = '\f';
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
            c[0] ^= 92;
        return c;
    }

    private static String decode(char[] c) {
        for (int j = c.length, k = 0; j > k; ++k) {
            char xor;
            switch (k % 7) {
                case 0: xor = 62; break;
                case 1: xor = 15; break;
                case 2: xor = 64; break;
                case 3: xor = 23; break;
                case 4: xor = 98; break;
                case 5: xor = 44; break;
                default: xor = 92;
            }
            c[k] ^= xor;
        }
        return new String(c).intern();
    }
}
