package valvavex;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

final class PlayerHider {

    public static Main plugin;

    // the winner's next round of fireworks
    static void scheduleFireworks(final Player player) {
        // Each round runs 10 ticks, half a second, after this call.
        Bukkit.getScheduler().runTaskLater(plugin, new FireworkTask(player), 10L);
    }
}
