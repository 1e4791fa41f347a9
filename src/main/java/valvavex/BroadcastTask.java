/*
 * Holds one message and, when run, broadcasts it server-wide after passing it through
 * Utils.colorize.
 */
package valvavex;

import org.bukkit.Bukkit;

final class BroadcastTask implements Runnable {

    final String message;

    BroadcastTask(String string) {
        message = string;
    }

    @Override
    public void run() {

        Bukkit.broadcastMessage(Utils.colorize(message));
    }
}
