/*
 * Marks an inventory as a menu page and carries its register name for lookup in MenuRender;
 * getInventory returns null, so only the name is used.
 */
package com.telsalor.Core.MenuGUI;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class MenuHolder implements InventoryHolder {
    private final String registerName;

    @Override
    public Inventory getInventory() {
        return null;
    }
    public MenuHolder(String registerName){
        this.registerName = registerName;
    }
    public String getRegisterName() {
        return registerName;
    }
}
