package valvavex;

import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

class HidePlayerTask implements Runnable {

	final Player hidden;
	final GameListener2 owner;
	
	HidePlayerTask(final GameListener2 owner, final Player hidden) {
		this.owner = owner;
		this.hidden = hidden;
	}
	
	@Override
	public void run() {
		boolean z = GameListener2.disabled;
		Iterator iterator = Bukkit.getOnlinePlayers().iterator();
		while (iterator.hasNext()) {
			((Player) iterator.next()).hidePlayer(hidden);
			if (z) {
				break;
			}
		}
	}
	
}
