/*
 * Callbacks for a custom item: registration with its ItemData, giving, failed giving, use on
 * interaction, pickup and plugin reload. The boolean hooks default to true and onPluginReload
 * defaults to doing nothing; onUse has no default, so every implementation must supply it.
 */
package com.telsalor.API;

import com.telsalor.Core.ItemModify.ItemData;

import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public interface ItemOperate {

    void onRegister(ItemData data);

    default boolean onGive(Player player, ItemStack itemStack) {
        return true;
    }

    default boolean onGiveFail(Player player, ItemStack itemStack) {
        return true;
    }

    void onUse(Player player, ItemStack itemStack, PlayerInteractEvent event);

    default boolean onPickup(Player player, ItemStack itemStack, int remainSpace, EntityPickupItemEvent event) {
        return true;
    }

    default void onPluginReload() {}
}
