/*
 * Every subclass shares this single static HandlerList, because the field lives in the abstract
 * base, so getHandlers and getHandlerList return the same registry.
 */
package com.telsalor.Core.Event;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Base of TelsaLor's own events.
 */
public abstract class AbstractDefaultEvent extends Event {
    private static final HandlerList handlers = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
