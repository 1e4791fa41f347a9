package valvavex;

import org.bukkit.Location;
import org.bukkit.entity.Player;

class TeleportTask3 implements Runnable {
    final Player player;
    final Location location;
	final RoundFlags plethora;
    
    TeleportTask3(RoundFlags plethora, Player player, Location location) {
    	this.plethora = plethora;
        this.player = player;
        this.location = location;
    }
    
    @Override
    public void run() {
    	player.teleport(location);
    }
}
