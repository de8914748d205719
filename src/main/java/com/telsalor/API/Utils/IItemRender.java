/*
 * Builder-style wrapper around one ItemStack: setters for the data value, head owner, amount,
 * display name, lore, light flag and unbreakable flag. build then takes INBT tags and returns an
 * ItemStack, while the getters expose the current stack and meta.
 */
package com.telsalor.API.Utils;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public interface IItemRender {

    void setData(short data);

    void setHeadOwner(Player player);

    void setAmount(int amount);

    void setDisplayName(String name);

    void setLore(List<String> lore);

    void addLore(List<String> lore);

    void setLight(boolean b);

    void setUnbreakable(boolean b);

    ItemStack build(INBT tags);

    void addStringLore(String lore);

    void setItemMeta(ItemMeta meta);

    ItemStack getItemStack();

    ItemMeta getItemMeta();
}
