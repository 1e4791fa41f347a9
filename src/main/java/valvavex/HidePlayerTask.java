/*
 * Runnable that walks Bukkit's online players and calls hidePlayer on them for the stored player;
 * the RoundFlags owner is kept but run does not read it.
 */
package valvavex;

import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

class HidePlayerTask implements Runnable {

	final Player hidden;
	final RoundFlags owner;
	
	HidePlayerTask(final RoundFlags owner, final Player hidden) {
		this.owner = owner;
		this.hidden = hidden;
	}
	
	@Override
	public void run() {
		boolean z = RoundFlags.disabled;
		Iterator iterator = Bukkit.getOnlinePlayers().iterator();
		while (iterator.hasNext()) {
			((Player) iterator.next()).hidePlayer(hidden);
			if (z) {
				break;
			}
		}
	}
	
}
