// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/** Uses the handler list of EntityDamageEvent, as the real one does. */
public class EntityDamageByEntityEvent extends EntityDamageEvent {
    private final Entity damager;

    public EntityDamageByEntityEvent(Entity damager, Entity damagee, DamageCause cause, double damage) {
        super(damagee, cause, damage);
        this.damager = damager;
    }

    public Entity getDamager() { return damager; }
}
