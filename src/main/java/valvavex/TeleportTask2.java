/*
 * Runnable that teleports the stored player to the stored destination; the RoundFlags owner is
 * held but run does not use it.
 */
package valvavex;

import org.bukkit.Location;
import org.bukkit.entity.Player;

class TeleportTask2 implements Runnable {

	final Player player;
	final Location destination;
	final RoundFlags owner;

	TeleportTask2(final RoundFlags owner, final Player player, final Location destination) {
		this.owner = owner;
		this.player = player;
		this.destination = destination;
	}

	@Override
	public void run() {
		player.teleport(destination);
	}

}
