// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit;

import java.util.List;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.inventory.ItemStack;

public interface World {
    String getName();
    List<Entity> getEntities();
    Entity spawnEntity(Location location, EntityType type);
    LightningStrike strikeLightningEffect(Location location);
    Item dropItem(Location location, ItemStack item);
    Item dropItemNaturally(Location location, ItemStack item);
    Chunk getChunkAt(Location location);
}
