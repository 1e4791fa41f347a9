/*
 * Handles player connection events. Before login it refuses a name that matches a player who is
 * already online. On join it asks the session manager from Main to load the player, and on quit it
 * saves that player's data through the same manager. The refusal message is built once when the
 * class loads, by running a literal through toChars and then fromChars.
 */
package valvavex;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerConnectionListener implements Listener {
    /**
     * Captured once when the listener is constructed, so it keeps whatever Main.getInstance()
     * returned at that moment.
     */
    private final Main main = Main.getInstance();
    private static final String duplicateLoginMessage = fromChars(toChars(""));

    @EventHandler
    public void onPreLogin(AsyncPlayerPreLoginEvent event) {
        // getPlayerExact matches the full name exactly and gives null when nobody by that name is
        // online, so that case lets the login continue.
        final Player online = Bukkit.getServer().getPlayerExact(event.getName());
        if (online == null) {
            return;
        }
        if (online.isOnline()) {
            // KICK_OTHER refuses only the incoming login; the player already online stays
            // connected.
            event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, PlayerConnectionListener.duplicateLoginMessage);
        }
    }

    /**
     * MONITOR priority makes this run after handlers registered at lower priorities.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onJoin(final PlayerJoinEvent event) {
        final Player player = event.getPlayer();
        this.main.getSessionManager().loadPlayer(player);
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onQuit(final PlayerQuitEvent event) {
        final Player player = event.getPlayer();
        // The data is looked up by the leaving player's UUID and handed straight back to
        // savePlayerData with true as its second argument.
        this.main.getSessionManager().savePlayerData(this.main.getSessionManager().getPlayerData(player.getUniqueId()), true);
    }

    /**
     * Only a one-character input is XORed with 0x30 here; longer input passes to fromChars
     * unchanged.
     */
    private static char[] toChars(final String text) {
        final char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x30;
        }
        return chars;
    }

    /**
     * XORs each char with one of seven keys picked by its position mod 7, writing into the given
     * array, which is also the one decoded points to; for example, position 8 gives 8 % 7 = 1 and
     * key 103. The result is interned.
     */
    private static String fromChars(final char[] chars) {
        final int length = chars.length;
        char[] decoded = chars;
        for (int i = 0; length > i; i++) {
            final int key;
            switch (i % 7) {
                case 0:
                    key = 92;
                    break;
                case 1:
                    key = 103;
                    break;
                case 2:
                    key = 22;
                    break;
                case 3:
                    key = 122;
                    break;
                case 4:
                    key = 43;
                    break;
                case 5:
                    key = 111;
                    break;
                default:
                    key = 48;
                    break;
            }
            decoded[i] = (char) (decoded[i] ^ key);
        }
        return new String(decoded).intern();
    }
}
