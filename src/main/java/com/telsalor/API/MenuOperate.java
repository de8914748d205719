/*
 * Callbacks for a GUI menu: registration with its MenuData, opening, closing, unregistering and
 * slot clicks. onOpen returns a boolean and receives the icon, slot and key; onClickSlot also
 * receives a count, the click type, the current page and the raw Bukkit click event.
 */
package com.telsalor.API;

import com.telsalor.Core.MenuGUI.IconOperate;
import com.telsalor.Core.MenuGUI.MenuData;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

public interface MenuOperate {

    void onRegister(MenuData data);

    boolean onOpen(Player player, IconOperate iconOperate, int slot, String key);

    void onClose(Player player, InventoryCloseEvent event);

    void onUnRegister();

    void onClickSlot(int count, Player player, ClickType clickType, int currPage, IconOperate iconOperate, InventoryClickEvent event);
}
