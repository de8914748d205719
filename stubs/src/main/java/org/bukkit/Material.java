/* Stand-in for the Bukkit API of a Minecraft 1.12 server: only what TelsaLor calls, not the real API. */
package org.bukkit;

public enum Material {
    AIR, STONE, DIRT, DIAMOND, IRON_INGOT, GOLD_INGOT, APPLE, BREAD, PAPER, BOOK, STICK,
    DIAMOND_SWORD(1), IRON_SWORD(1), BOW(1), ENDER_PEARL(16), SKULL_ITEM;

    private final int maxStack;

    Material() {
        this(64);
    }

    Material(int maxStack) {
        this.maxStack = maxStack;
    }

    public int getMaxStackSize() {
        return maxStack;
    }

    /** null for an unknown name. */
    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
