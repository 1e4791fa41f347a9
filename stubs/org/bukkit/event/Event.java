// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit.event;

public abstract class Event {
    public abstract HandlerList getHandlers();
}
