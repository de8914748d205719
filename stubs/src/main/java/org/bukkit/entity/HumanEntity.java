/* Stand-in for the Bukkit API of a Minecraft 1.12 server: only what TelsaLor calls, not the real API. */
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends LivingEntity implements InventoryHolder {
    private final PlayerInventory inventory = new PlayerInventory(this);
    /** What the view shows when nothing else is open. */
    private final Inventory crafting = new Inventory(this, 5, "container.crafting");
    private volatile InventoryView view;

    public HumanEntity(Location location) {
        super(EntityType.PLAYER, location);
    }

    @Override
    public PlayerInventory getInventory() { return inventory; }

    public InventoryView getOpenInventory() {
        InventoryView v = view;
        return v != null ? v : new InventoryView(crafting, this);
    }

    /** Closes what was open first, as the server does. */
    public InventoryView openInventory(Inventory inv) {
        closeInventory();
        view = new InventoryView(inv, this);
        return view;
    }

    public void closeInventory() {
        InventoryView v = view;
        if (v != null) {
            view = null;
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(v));
        }
    }
}
