/*
 * Editable NBT compound: set or remove keys, create it from a string or empty, export it as JSON,
 * compare it with an item, and write it onto an item.
 */
package com.telsalor.API.Utils;

import org.bukkit.inventory.ItemStack;

public interface INBT {

    void setNBTString(String nbtKey, String data);

    void createNBT(String nbt);

    void createNBT();

    String getNBTJson();

    boolean checkNBT(ItemStack itemStack);

    void removeNbt(String nbtKey);

    ItemStack buildNBT(ItemStack itemStack);
}
