// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit.plugin;

public interface Plugin {
    String getName();
    boolean isEnabled();
}
