/* Stand-in for the Bukkit API of a Minecraft 1.12 server: only what TelsaLor calls, not the real API. */
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;

/** 36 slots; slot 0 is the one in hand. */
public class PlayerInventory extends Inventory {

    public PlayerInventory(HumanEntity owner) {
        super(owner, 36, "container.inventory");
    }

    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(0);
        return item != null ? item : new ItemStack(Material.AIR);
    }
}
