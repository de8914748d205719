/*
 * Marker type that is also a Bukkit Listener, so implementations can be registered for events.
 */
package com.telsalor.API;

import org.bukkit.event.Listener;

public interface ListenerOperate extends Listener {
}
