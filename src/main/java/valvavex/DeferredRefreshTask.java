/*
 * Bukkit task that, when run, saves its held player data through the shop manager, passing false
 * as the second argument.
 */
package valvavex;

import org.bukkit.scheduler.BukkitRunnable;

class DeferredRefreshTask
extends BukkitRunnable {
    final PlayerData playerData;
    final ShopManager shopManager;

    DeferredRefreshTask(ShopManager shopManager, PlayerData playerData) {
        this.shopManager = shopManager;
        this.playerData = playerData;
    }

    public void run() {
        this.shopManager.savePlayerData(this.playerData, false);
    }
}
