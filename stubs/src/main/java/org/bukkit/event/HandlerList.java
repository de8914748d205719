/* Stand-in for the Bukkit API of a Minecraft 1.12 server: only what TelsaLor calls, not the real API. */
package org.bukkit.event;

/** Each event class keeps one; the stand-in's PluginManager holds the handlers themselves. */
public class HandlerList {
}
