// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit.event.entity;

import java.util.List;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

public class PlayerDeathEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private final Player player;
    private final List<ItemStack> drops;

    public PlayerDeathEvent(Player player, List<ItemStack> drops, int droppedExp, String deathMessage) {
        this.player = player;
        this.drops = drops;
    }

    public Player getEntity() { return player; }
    public List<ItemStack> getDrops() { return drops; }
    /**
     * An empty body: the real event stores the message, which getDeathMessage() returns.
     */
    public void setDeathMessage(String deathMessage) { }
    public static HandlerList getHandlerList() { return handlers; }
    @Override public HandlerList getHandlers() { return handlers; }
}
