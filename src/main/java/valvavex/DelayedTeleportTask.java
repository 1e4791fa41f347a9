package valvavex;

import org.bukkit.Location;
import org.bukkit.entity.Player;

class DelayedTeleportTask implements Runnable {
    final Player player;
    final org.bukkit.Location location;
	final RoundFlags owner;
    
    DelayedTeleportTask(RoundFlags owner, Player player, org.bukkit.Location location) {
    	this.owner = owner;
        this.player = player;
        this.location = location;
    }
    
    @Override
    public void run() {
    	player.teleport(location);
    }
}
