/*
 * Runnable that teleports the RespawnTask's player to the chosen map's spawn; RespawnTask
 * schedules it one tick later.
 */
package valvavex;

import org.bukkit.Location;

class SpawnTeleportTask implements Runnable {
   final RespawnTask task;
   final Location spawn;

   SpawnTeleportTask(RespawnTask task, Location spawn) {
      this.task = task;
      this.spawn = spawn;
   }

   @Override
   public void run() {
      this.task.ply.teleport(this.spawn);
   }
}
