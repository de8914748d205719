/*
 * Stateless helpers over ItemStacks: looking a stack up in a map keyed by items, editing lore,
 * reading display names, and reading, merging and comparing NBT data either by key or as JSON.
 * Each method takes the item to work on as an argument instead of holding it as state.
 */
package com.telsalor.API.Utils;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.ItemStack;

public interface IItemUtils {

    /**
     * Returns Object because the map's value type is a wildcard.
     */
    Object getToItemMap(Map<ItemStack, ?> map, ItemStack itemStack);

    ItemStack addLore(ItemStack itemStack, List<String> lore);

    String getItemDisplayName(ItemStack itemStack);

    ItemStack setLore(ItemStack itemStack, List<String> lores);

    Set<String> getAllNBT(ItemStack item);

    String getNBTString(ItemStack itemStack, String nbtKey);

    byte[] getNBTByteArray(ItemStack itemStack, String nbtKey);

    Object getNBTObj(ItemStack itemStack, String nbtKey);

    String getNBTJson(ItemStack itemStack);

    ItemStack mergeNBT(ItemStack itemStack, String nbtString);

    Object getNBTJson(ItemStack itemStack, Class<?> aClass);

    boolean checkNBT(ItemStack itemStack, ItemStack itemStack1);
}
