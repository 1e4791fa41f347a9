// Stand-in for PlaceholderAPI: only what this plug-in calls.
package me.clip.placeholderapi.expansion;

import org.bukkit.OfflinePlayer;

/** A set of %identifier_...% placeholders; the stand-in keeps no registry of them. */
public abstract class PlaceholderExpansion {
    public abstract String getIdentifier();
    public abstract String getAuthor();
    public abstract String getVersion();
    public boolean canRegister() { return true; }
    public boolean persist() { return false; }
    public String onRequest(OfflinePlayer player, String params) { return null; }

    /** False if canRegister() refuses. */
    public boolean register() { return canRegister(); }
}
