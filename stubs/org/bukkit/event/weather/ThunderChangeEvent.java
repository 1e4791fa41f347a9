// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit.event.weather;

import org.bukkit.World;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class ThunderChangeEvent extends Event implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final World world;
    private final boolean to;
    private boolean cancel;

    public ThunderChangeEvent(World world, boolean to) {
        this.world = world;
        this.to = to;
    }

    public World getWorld() { return world; }
    public boolean toThunderState() { return to; }
    @Override public boolean isCancelled() { return cancel; }
    @Override public void setCancelled(boolean cancel) { this.cancel = cancel; }
    public static HandlerList getHandlerList() { return handlers; }
    @Override public HandlerList getHandlers() { return handlers; }
}
