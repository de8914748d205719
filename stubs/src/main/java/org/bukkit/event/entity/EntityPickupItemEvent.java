/* Stand-in for the Bukkit API of a Minecraft 1.12 server: only what TelsaLor calls, not the real API. */
package org.bukkit.event.entity;

import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class EntityPickupItemEvent extends Event implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final LivingEntity entity;
    /**
     * The server's event also gives getRemaining, the amount left after pickup; this stub has
     * none.
     */
    private final Item item;
    private boolean cancelled;

    public EntityPickupItemEvent(LivingEntity entity, Item item) {
        this.entity = entity;
        this.item = item;
    }

    public LivingEntity getEntity() { return entity; }
    public Item getItem() { return item; }
    @Override
    public boolean isCancelled() { return cancelled; }
    @Override
    public void setCancelled(boolean cancel) { cancelled = cancel; }
    @Override
    public HandlerList getHandlers() { return handlers; }
    public static HandlerList getHandlerList() { return handlers; }
}
