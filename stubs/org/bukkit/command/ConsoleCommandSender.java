// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
