/*
 * Represents one opened page of a menu. It lazily creates a Bukkit inventory whose MenuHolder
 * carries the menu's register name, which lets the listener route clicks and closes back to the
 * right MenuData. indexPage records the page index that was requested when the page was built.
 */
package com.telsalor.Core.MenuGUI;

import com.telsalor.Core.Utils.Msg;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class IconOperate {
    private Inventory inventory = null;
    private final int indexPage;
    private int size;
    private String title;
    private final String regName;
    public IconOperate(int indexPage,int size, String title,String regName){
        this.indexPage = indexPage;
        this.size = size;
        this.title = title;
        this.regName = regName;
    }
    public Inventory getInventory() {
        // Every accessor creates the inventory on first use from the current size and title; after
        // that, setTitle and setSize no longer change it.
        if (inventory == null)inventory = Bukkit.createInventory(new MenuHolder(regName),size,Msg.toChatColor(title));
        return inventory;
    }
    public void setItem(int slot,ItemStack itemStack){
        if (inventory == null)inventory = Bukkit.createInventory(new MenuHolder(regName),size,Msg.toChatColor(title));
        inventory.setItem(slot, itemStack);
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public void setSize(int size) {
        this.size = size;
    }



    public void addItem(ItemStack ...itemStack) {
        if (inventory == null)inventory = Bukkit.createInventory(new MenuHolder(regName),size,Msg.toChatColor(title));
        inventory.addItem(itemStack);
    }


    public ItemStack getItem(int slot) {
        if (inventory == null)inventory = Bukkit.createInventory(new MenuHolder(regName),size,Msg.toChatColor(title));
        // A slot outside 0 to size-1 gives null instead of an exception.
        if (slotIsExist(slot))return inventory.getItem(slot);
        return null;
    }

    public int getIndexPage() {
        return indexPage;
    }

    public boolean slotIsExist(int slot){
        if (inventory == null)inventory = Bukkit.createInventory(new MenuHolder(regName),size,Msg.toChatColor(title));
        return (slot >= 0 && slot < inventory.getSize());
    }

    public int getSize() {
        return size;
    }
}
