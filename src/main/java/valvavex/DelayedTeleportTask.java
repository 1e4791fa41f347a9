/*
 * Runnable that, when run, teleports the stored player to the stored location; the RoundFlags
 * owner is only kept as a field.
 */
package valvavex;

import org.bukkit.Location;
import org.bukkit.entity.Player;

class DelayedTeleportTask implements Runnable {
    final Player player;
    final Location location;
	final RoundFlags owner;
    
    DelayedTeleportTask(RoundFlags owner, Player player, Location location) {
    	this.owner = owner;
        this.player = player;
        this.location = location;
    }
    
    @Override
    public void run() {
    	player.teleport(location);
    }
}
