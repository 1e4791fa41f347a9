// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit.scoreboard;

import java.util.Set;

public interface Team {
    Set<String> getEntries();
    void addEntry(String entry);
    void setPrefix(String prefix);
    void setSuffix(String suffix);
}
