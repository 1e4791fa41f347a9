// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerJoinEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private final Player player;

    public PlayerJoinEvent(Player playerJoined, String joinMessage) {
        this.player = playerJoined;
    }

    public Player getPlayer() { return player; }
    /**
     * Empty here; the real event keeps it for getJoinMessage().
     */
    public void setJoinMessage(String joinMessage) { }
    public static HandlerList getHandlerList() { return handlers; }
    @Override public HandlerList getHandlers() { return handlers; }
}
