package com.telsalor.Core.Event;

import org.bukkit.event.Cancellable;

/**
 * Base of TelsaLor's events that a listener may cancel.
 */
public abstract class AbstractCancelEvent extends AbstractDefaultEvent implements Cancellable {
    private boolean cancelled = false;

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
