package valvavex;

import org.bukkit.Location;
import org.bukkit.entity.Player;

class TeleportTask implements Runnable {

    final Player player;
    final Location location;
    final RoundFlags flags;

    TeleportTask(RoundFlags round, Player player, Location location) {
        this.flags = round;
        this.player = player;
        this.location = location;
    }

    @Override
    public void run() {
        player.teleport(location);
    }
}
