/*
 * Holds per-menu state shared by every page: the click and open settings, the MenuOperate
 * callbacks and a pool of MenuInv templates. Template 0 is built by the constructor, and
 * addInventory adds more. Opening builds a fresh IconOperate page from a template. Clicks are
 * matched to that page by searching each template's live pages, and closing removes the page
 * again.
 */
package com.telsalor.Core.MenuGUI;

import com.telsalor.API.MenuOperate;
import com.telsalor.Core.Thread.McoThread;
import com.telsalor.Core.Utils.Msg;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

public class MenuData {
    private final String regName;
    private final boolean asyncOpen;
    private final boolean isCancelledEvent;
    private final List<MenuInv> invPool = new ArrayList<>();
    public MenuOperate menuOperate;
    public MenuData(int size,String title,boolean asyncOpen,String registerName,boolean isCancelledEvent,MenuOperate menuOperate){
        this.regName = registerName;
        this.asyncOpen = asyncOpen;
        this.menuOperate = menuOperate;
        this.isCancelledEvent = isCancelledEvent;
        invPool.add(new MenuInv(Msg.toChatColor(title),size,registerName));
    }
    public void setTitle(String title){
        setTitle(title,0);
    }
    public int getPoolSize(){
        return invPool.size();
    }
    public boolean isAsyncOpen() {
        return asyncOpen;
    }

    public void setTitle(String title,int index){
        // Stores the raw title; colour codes are converted only when a page's inventory is
        // created, so only pages built afterwards show it.
        invPool.get(index).setTitle(title);
    }
    public List<MenuInv> getInvPool(){
        return invPool;
    }
    public Inventory getInventory(){
        return getInventory(0);
    }
    public MenuInv getMenuInv(int index){
        // An index past the pool falls back to template 0: with one template, index 3 returns
        // template 0.
        if (index < invPool.size()){
            return invPool.get(index);
        }else {
            return invPool.get(0);
        }
    }

    /**
     * Each call builds and registers a new page, which stays in its template's list until a close
     * event removes it; an index past the pool builds from template 0 but keeps the requested
     * index.
     */
    public Inventory getInventory(int index) {
        if (index < invPool.size()){
            return invPool.get(index).buildMenu(index).getInventory();
        }else {
            return invPool.get(0).buildMenu(index).getInventory();
        }
    }
    public void addInventory(String title,int size){
        invPool.add(new MenuInv(Msg.toChatColor(title),size,regName));
    }
    public void onClick(InventoryClickEvent event) {
        // Cancellation is set before the clicker is checked, so it applies to every click on this
        // menu's pages.
        event.setCancelled(isCancelledEvent);
        if (event.getWhoClicked() instanceof Player){
            IconOperate io;
            for (MenuInv menuInv : invPool){
                if ((io = menuInv.getIconOperate(event.getInventory())) != null){
                    menuOperate.onClickSlot(event.getRawSlot(),(Player) event.getWhoClicked(),event.getClick(),io.getIndexPage(),io,event );
                    return;
                }
            }
        }
    }

    public void onClose(Inventory inv) {
        // Removal runs as an McoThread async task; MenuInv's copy-on-write page list lets it run
        // alongside main-thread lookups.
        new McoThread(){
            @Override
            public void run() {
                for (MenuInv mi : MenuData.this.invPool){
                    mi.closeMenu(inv);
                }
            }
        }.runTaskAsync();
    }
}
