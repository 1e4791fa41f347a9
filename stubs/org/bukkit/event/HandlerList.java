// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit.event;

/** Each event class's list of handlers; the stand-in server keeps the listeners itself. */
public class HandlerList {
}
