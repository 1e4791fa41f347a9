// Stand-in for PlaceholderAPI: only what this plug-in calls.
package me.clip.placeholderapi.expansion;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.apache.commons.lang.Validate;
import org.bukkit.OfflinePlayer;

/** A set of %identifier_...% placeholders; register() puts it in a small registry by identifier. */
public abstract class PlaceholderExpansion {
    private static final Map<String, PlaceholderExpansion> REGISTERED = new ConcurrentHashMap<>();

    public abstract String getIdentifier();
    public abstract String getAuthor();
    public abstract String getVersion();
    public boolean canRegister() { return true; }
    public boolean persist() { return false; }
    public String onRequest(OfflinePlayer player, String params) { return null; }

    /** False if canRegister() refuses; an expansion registered before under the same identifier is replaced. */
    public boolean register() {
        Validate.notNull(getIdentifier(), "Placeholder identifier can not be null!");
        if (!canRegister()) {
            return false;
        }
        REGISTERED.put(getIdentifier().toLowerCase(), this);
        return true;
    }

    public boolean isRegistered() {
        return getIdentifier() != null && REGISTERED.get(getIdentifier().toLowerCase()) == this;
    }
}
