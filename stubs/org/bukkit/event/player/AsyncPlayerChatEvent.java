// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit.event.player;

import java.util.Set;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class AsyncPlayerChatEvent extends Event implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final Player player;
    private final String message;
    private boolean cancel;

    /**
     * Drops the async flag and recipients, which the real event keeps for getRecipients().
     */
    public AsyncPlayerChatEvent(boolean async, Player who, String message, Set<Player> players) {
        this.player = who;
        this.message = message;
    }

    public Player getPlayer() { return player; }
    public String getMessage() { return message; }
    @Override public boolean isCancelled() { return cancel; }
    @Override public void setCancelled(boolean cancel) { this.cancel = cancel; }
    public static HandlerList getHandlerList() { return handlers; }
    @Override public HandlerList getHandlers() { return handlers; }
}
