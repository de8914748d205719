/* Stand-in for the Bukkit API of a Minecraft 1.12 server: only what TelsaLor calls, not the real API. */
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class Inventory {
    private final InventoryHolder holder;
    private final ItemStack[] contents;
    private final String title;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.contents = new ItemStack[size];
        this.title = title;
    }

    public InventoryHolder getHolder() { return holder; }
    public int getSize() { return contents.length; }
    public String getTitle() { return title; }
    public ItemStack[] getContents() { return contents.clone(); }

    public synchronized ItemStack getItem(int index) {
        return contents[index];
    }

    /** Keeps a copy; null or air empties the slot. */
    public synchronized void setItem(int index, ItemStack item) {
        contents[index] = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    /**
     * Fills stacks of the same kind up to the material's maximum, then empty slots. What does not
     * fit is left in the given stack's amount and returned under its argument index.
     */
    public synchronized HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            int max = item.getMaxStackSize();
            int remaining = item.getAmount();
            for (int pass = 0; pass < 2; pass++) {
                for (int slot = 0; slot < contents.length && remaining > 0; slot++) {
                    ItemStack here = contents[slot];
                    if (pass == 0 && here != null && here.isSimilar(item) && here.getAmount() < max) {
                        int moved = Math.min(remaining, max - here.getAmount());
                        here.setAmount(here.getAmount() + moved);
                        remaining -= moved;
                    } else if (pass == 1 && here == null) {
                        ItemStack put = item.clone();
                        put.setAmount(Math.min(remaining, max));
                        contents[slot] = put;
                        remaining -= put.getAmount();
                    }
                }
            }
            if (remaining > 0) {
                item.setAmount(remaining);
                leftover.put(i, item);
            }
        }
        return leftover;
    }
}
