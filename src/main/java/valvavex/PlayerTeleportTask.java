/*
 * Runnable that teleports the stored player to the stored location when run; run never reads the
 * RoundFlags reference.
 */
package valvavex;

import org.bukkit.Location;
import org.bukkit.entity.Player;

class PlayerTeleportTask implements Runnable {
   final Player ply;
   final Location loc;
   final RoundFlags listener;

   PlayerTeleportTask(RoundFlags listener, Player ply, Location loc) {
      this.listener = listener;
      this.ply = ply;
      this.loc = loc;
   }

   @Override
   public void run() {
      this.ply.teleport(this.loc);
   }
}
