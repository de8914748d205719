/* Stand-in for the Bukkit API of a Minecraft 1.12 server: only what TelsaLor calls, not the real API. */
package org.bukkit.inventory;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private short durability;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        if (type == null) throw new IllegalArgumentException("Material cannot be null");
        this.type = type;
        this.amount = amount;
    }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public short getDurability() { return durability; }
    public void setDurability(short durability) { this.durability = durability; }
    public int getMaxStackSize() { return type.getMaxStackSize(); }

    /** A copy; air has none. */
    public ItemMeta getItemMeta() {
        if (type == Material.AIR) return null;
        if (meta != null) return meta.clone();
        // Only SKULL_ITEM gets its own kind of meta in this stub; the server also gives kinds such
        // as LeatherArmorMeta or BookMeta to their materials, and setItemMeta checks the fit for
        // each kind.
        return type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
    }

    /** False when the meta does not fit this material. */
    public boolean setItemMeta(ItemMeta itemMeta) {
        if (itemMeta == null) {
            meta = null;
            return true;
        }
        if (type == Material.AIR || (itemMeta instanceof SkullMeta) != (type == Material.SKULL_ITEM)) return false;
        meta = itemMeta.clone();
        return true;
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return meta == null ? Collections.emptyMap() : meta.getEnchants();
    }

    /** Alike in all but the amount. */
    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && durability == other.durability && Objects.equals(getItemMeta(), other.getItemMeta());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStack && amount == ((ItemStack) o).amount && isSimilar((ItemStack) o);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, durability, getItemMeta());
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack copy = (ItemStack) super.clone();
            copy.meta = meta == null ? null : meta.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "ItemStack{" + type + " x " + amount + (meta == null ? "" : ", " + meta) + "}";
    }
}
