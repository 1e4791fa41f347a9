// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
    private final Plugin owner;

    /** Public here (protected in the real API) so that JavaPlugin can make the commands of its plugin.yml. */
    public PluginCommand(String name, Plugin owner) {
        super(name);
        this.owner = owner;
    }

    public Plugin getPlugin() { return owner; }
    /**
     * Keeps no executor, unlike Bukkit, which runs it for the command.
     */
    public void setExecutor(CommandExecutor executor) { }
}
