/*
 * Fires events through Bukkit's plugin manager; the cancellable overload returns true when the
 * event is still cancelled after all listeners ran.
 */
package com.telsalor.Core.Utils;

import com.telsalor.Core.Event.AbstractCancelEvent;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;

/**
 * 事件工具类
 */
public class EventUtils {

    public static void callEvent(Event event) {
        Bukkit.getPluginManager().callEvent(event);
    }

    public static boolean callEvent(AbstractCancelEvent event) {
        Bukkit.getPluginManager().callEvent(event);
        return event.isCancelled();
    }
}
