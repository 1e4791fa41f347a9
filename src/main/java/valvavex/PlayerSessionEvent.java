/*
 * Bukkit event carrying a player and the PlayerScoreboard just built for them, fired by
 * PlayerListener whenever it creates a board. One static HandlerList is returned by both
 * getHandlers and getHandlerList, which is how Bukkit finds listeners for a custom event type.
 */
package valvavex;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerSessionEvent extends Event {

    private static final HandlerList handlerList = new HandlerList();

    private final PlayerScoreboard session;
    private final Player player;

    public PlayerSessionEvent(PlayerScoreboard session, Player player) {
        final boolean x = PlayerSessionEvent.flag;
        this.session = session;
        this.player = player;
        if (x)
            Main.toggled = !Main.toggled;
    }

    public static HandlerList getHandlerList() {
        return handlerList;
    }

    @Override
    public HandlerList getHandlers() {
        return handlerList;
    }

    public PlayerScoreboard getSession() {
        return session;
    }

    public Player getPlayer() {
        return player;
    }

    public static boolean flag;
}
