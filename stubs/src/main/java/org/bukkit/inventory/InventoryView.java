/* Stand-in for the Bukkit API of a Minecraft 1.12 server: only what TelsaLor calls, not the real API. */
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

/** What a player has in front of them: raw slots 0 to top size - 1 are the top inventory. */
public class InventoryView {
    private final Inventory top;
    private final Inventory bottom;
    private final HumanEntity player;

    public InventoryView(Inventory top, Inventory bottom, HumanEntity player) {
        this.top = top;
        this.bottom = bottom;
        this.player = player;
    }

    public Inventory getTopInventory() { return top; }
    public Inventory getBottomInventory() { return bottom; }
    public HumanEntity getPlayer() { return player; }
}
