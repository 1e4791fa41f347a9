// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerQuitEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private final Player player;

    public PlayerQuitEvent(Player who, String quitMessage) {
        this.player = who;
    }

    public Player getPlayer() { return player; }
    /**
     * Empty here; the real event keeps it for getQuitMessage().
     */
    public void setQuitMessage(String quitMessage) { }
    public static HandlerList getHandlerList() { return handlers; }
    @Override public HandlerList getHandlers() { return handlers; }
}
