/* Stand-in for the Bukkit API of a Minecraft 1.12 server: only what TelsaLor calls, not the real API. */
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

/** What a player has in front of them; raw slots 0 to top size - 1 are the top inventory, the player's own follow. */
public class InventoryView {
    private final Inventory top;
    private final HumanEntity player;

    public InventoryView(Inventory top, HumanEntity player) {
        this.top = top;
        this.player = player;
    }

    public Inventory getTopInventory() { return top; }
    public HumanEntity getPlayer() { return player; }
}
