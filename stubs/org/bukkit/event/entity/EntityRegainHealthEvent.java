// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class EntityRegainHealthEvent extends Event implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final Entity entity;
    private final RegainReason reason;
    private boolean cancel;

    /**
     * Drops the amount, which the real event keeps for getAmount().
     */
    public EntityRegainHealthEvent(Entity entity, double amount, RegainReason regainReason) {
        this.entity = entity;
        this.reason = regainReason;
    }

    public Entity getEntity() { return entity; }
    public RegainReason getRegainReason() { return reason; }

    public enum RegainReason {
        REGEN, SATIATED
    }

    @Override public boolean isCancelled() { return cancel; }
    @Override public void setCancelled(boolean cancel) { this.cancel = cancel; }
    public static HandlerList getHandlerList() { return handlers; }
    @Override public HandlerList getHandlers() { return handlers; }
}
