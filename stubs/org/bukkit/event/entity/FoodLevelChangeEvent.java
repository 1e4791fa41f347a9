// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit.event.entity;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class FoodLevelChangeEvent extends Event implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final HumanEntity entity;
    private boolean cancel;

    /**
     * Drops the level, which the real event offers through getFoodLevel() and setFoodLevel().
     */
    public FoodLevelChangeEvent(HumanEntity what, int level) { this.entity = what; }
    public HumanEntity getEntity() { return entity; }
    @Override public boolean isCancelled() { return cancel; }
    @Override public void setCancelled(boolean cancel) { this.cancel = cancel; }
    public static HandlerList getHandlerList() { return handlers; }
    @Override public HandlerList getHandlers() { return handlers; }
}
