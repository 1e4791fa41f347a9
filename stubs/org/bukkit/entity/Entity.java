// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {
    EntityType getType();
    Location getLocation();
    World getWorld();
    UUID getUniqueId();
    boolean teleport(Location location);
    boolean teleport(Entity destination);
    void remove();
}
