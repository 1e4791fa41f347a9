/*
 * Until GameState.fireworks reaches 20, each run spawns a lime flickering firework that detonates
 * at once, plus a second one with the same meta, schedules the next run through
 * PlayerHider.scheduleFireworks and raises the count. At 20 the task instead credits the player
 * one win and shuts the server down.
 */
package valvavex;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.FireworkMeta;

final class FireworkTask implements Runnable {
 final Player player;

 FireworkTask(final Player p) {
	 player = p;
 }
 
 @Override
 public void run() {
	 int flag = Utils.flag;
	 if (GameState.fireworks != 20) {
		 final Firework fw = (Firework)player.getLocation().getWorld().spawnEntity(player.getLocation(), EntityType.FIREWORK);            
		 final FireworkMeta fwm = fw.getFireworkMeta();
		 fwm.setPower(2);
		 fwm.addEffect(FireworkEffect.builder().withColor(Color.LIME).flicker(true).build());
		 fw.setFireworkMeta(fwm);          
		 fw.detonate();          
		 ((Firework)player.getLocation().getWorld().spawnEntity(player.getLocation(), EntityType.FIREWORK)).setFireworkMeta(fwm);
		 PlayerHider.scheduleFireworks(this.player);
		 GameState.fireworks++;
		 // When Utils.flag is nonzero, the same run also falls through to the win credit and
		 // shutdown.
		 if (flag == 0) {
			 return;
		 }
	 }
	 PlayerHider.plugin.getSessionManager().addWins(player.getUniqueId(),1);
	 PlayerHider.plugin.shutdownServer();
 }
}
