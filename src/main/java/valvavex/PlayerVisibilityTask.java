/*
 * Hides each online player absent from the alive-player map from every online player, the viewer
 * included, so spectators stay unseen by everyone.
 */
package valvavex;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

class PlayerVisibilityTask implements Runnable {

	final RoundFlags owner;

	PlayerVisibilityTask(final RoundFlags owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		for (Player spectator : Bukkit.getOnlinePlayers()) {
			if (!GameState.alivePlayers.containsKey(spectator)) {
				for (Player viewer : Bukkit.getOnlinePlayers()) {
					viewer.hidePlayer(spectator);
				}
			}
		}
	}
}
