// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit.event.server;

import java.net.InetAddress;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class ServerListPingEvent extends Event {
    private static final HandlerList handlers = new HandlerList();

    public ServerListPingEvent(InetAddress address, String motd, int numPlayers, int maxPlayers) { }

    /**
     * Ignored; Bukkit shows this maximum instead.
     */
    public void setMaxPlayers(int maxPlayers) { }
    public static HandlerList getHandlerList() { return handlers; }
    @Override public HandlerList getHandlers() { return handlers; }
}
