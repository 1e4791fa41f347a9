// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit.inventory.meta;

import org.bukkit.FireworkEffect;

public interface FireworkMeta extends ItemMeta {
    void setPower(int power);
    void addEffect(FireworkEffect effect);
}
