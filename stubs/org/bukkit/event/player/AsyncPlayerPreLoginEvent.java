// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit.event.player;

import java.net.InetAddress;
import java.util.UUID;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class AsyncPlayerPreLoginEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private final String name;
    private Result result;

    public AsyncPlayerPreLoginEvent(String name, InetAddress ipAddress, UUID uniqueId) {
        this.name = name;
        this.result = Result.ALLOWED;
    }

    public String getName() { return name; }
    public Result getLoginResult() { return result; }

    /**
     * Ignores the message, which the real event keeps as the kick message.
     */
    public void disallow(Result result, String message) {
        this.result = result;
    }

    public enum Result {
        ALLOWED, KICK_OTHER
    }

    public static HandlerList getHandlerList() { return handlers; }
    @Override public HandlerList getHandlers() { return handlers; }
}
