/*
 * Serves as the template for one page of a menu, holding its title, its size and the list of pages
 * currently built from it. Each open adds a new IconOperate with its own inventory, and lookups
 * and removal match pages by inventory equality.
 */
package com.telsalor.Core.MenuGUI;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.inventory.Inventory;

public class MenuInv {
    private String title;
    private int size;
    private final String regName;
    // Pages are built and removed by worker threads while the main thread looks them up.
    private final List<IconOperate> iconOperates = new CopyOnWriteArrayList<>();
    public MenuInv(String title,int size,String regName){
        this.title = title;
        this.size = size;
        this.regName = regName;
    }
    public int getSize(){
        return size;
    }
    public boolean isExistIvn(Inventory inv){
        for (IconOperate io : iconOperates) {
            if (io.getInventory().equals(inv)){
                return true;
            }
        }
        return false;
    }
    public IconOperate getIconOperate(Inventory inv){
        for (IconOperate io : iconOperates){
            if (io.getInventory().equals(inv)){
                return io;
            }
        }
        return null;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title){
        this.title = title;
    }

    public void setSize(int size){
        this.size = size;
    }
    public IconOperate buildMenu(int index){
        // The page copies the title and size now, so later changes to this template only affect
        // pages built afterwards.
        IconOperate io = new IconOperate(index,size,title,regName);
        iconOperates.add(io);
        return io;
    }
    public void closeMenu(Inventory inv){
        // Every page with an equal inventory is removed; an inventory not built from this template
        // leaves the list unchanged.
        iconOperates.removeIf(io -> io.getInventory().equals(inv));
    }
}
