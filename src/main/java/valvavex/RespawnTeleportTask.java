/*
 * Runnable that teleports the player held by the given RespawnTask to the stored location;
 * RespawnTask schedules it in deathmatch.
 */
package valvavex;

import org.bukkit.Location;

class RespawnTeleportTask implements Runnable {
   final RespawnTask task;
   final Location location;

   RespawnTeleportTask(RespawnTask task, Location location) {
      this.task = task;
      this.location = location;
   }

   @Override
   public void run() {
      this.task.ply.teleport(this.location);
   }
}
