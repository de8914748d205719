/*
 * Keeps a static registry of menus by register name and serves as the entry point for opening
 * them. registerMenu builds a MenuData from the MenuCreate annotation and hands it to the
 * operate's onRegister. openMenu builds a page, lets onOpen fill it and shows it, switching
 * threads when the menu opens asynchronously. renderMenu lays items onto a page from a grid of
 * characters, nine per row.
 */
package com.telsalor.Core.MenuGUI;

import com.telsalor.API.MenuOperate;
import com.telsalor.Core.Utils.Msg;
import com.telsalor.TelsaLor;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class MenuRender {
    private static final Map<String,MenuData> menus = new HashMap<>();
    public static void registerMenu(MenuOperate menuOperate){
        // getDeclaredAnnotation reads only the operate's own class, so the annotation must sit on
        // that class rather than on a superclass.
        MenuCreate menuCreate =  menuOperate.getClass().getDeclaredAnnotation(MenuCreate.class);
        String registerName = menuCreate.value();
        // On a duplicate name the first menu stays registered and the new one is only logged.
        if (menus.containsKey(registerName)){
            Msg.soutMsg("&cGUI菜单注册失败！已有注册名为&e" + registerName + "&c的菜单，如果你不是开发者，请将此消息报告给开发者",false);
            return;
        }
        MenuData menuData = new MenuData(menuCreate.size(),menuCreate.title(),menuCreate.asyncOpen(),registerName,menuCreate.isCancelledEvent(),menuOperate);
        menus.put(registerName,menuData);
        // Called after the put, so the operate receives its MenuData once it is already registered
        // and can configure it there.
        menuOperate.onRegister(menuData);
    }

    public static int getMenuSize(){
        return menus.size();
    }
    public static void openMenu(Player player,String menuRegisterName){
        openMenu(player,menuRegisterName,null);
    }

    public static void openMenu(Player player, String menuRegisterName, String param) {
        openMenu(player,menuRegisterName,0,param);
    }
    public static void openMenu(Player player, String menuRegisterName, int index, String param){
        MenuData menuData = menus.get(menuRegisterName);
        if (menuData == null){
            Msg.soutMsg("&c找不到注册名为&e" + menuRegisterName + "&c的菜单！",false);
            return;
        }
        // With asyncOpen, page building and onOpen run on a Bukkit async task; otherwise
        // everything runs on the caller's thread.
        if (menuData.isAsyncOpen()){
            new BukkitRunnable(){
                @Override
                public void run() {
                    MenuRender.openMenu(player,index,menuData,param);
                }
            }.runTaskAsynchronously(TelsaLor.plugin);
        }else {
            openMenu(player,index,menuData,param);
        }
    }

    public static void closeMenu(Player player){
        player.closeInventory();
    }
    private static void openMenu(Player player, int index, MenuData menuData, String param) {
        MenuInv menuInv = menuData.getMenuInv(index);
        IconOperate iconOperate = menuInv.buildMenu(index);
        // onOpen fills the page and returns whether to show it. On false nothing opens, and the
        // built page leaves its template's list.
        if (menuData.menuOperate.onOpen(player,iconOperate,index,param)){
            if (menuData.isAsyncOpen()){
                // Opening the inventory is scheduled back onto the main thread with runTask.
                new BukkitRunnable(){
                    @Override
                    public void run() {
                        player.openInventory(iconOperate.getInventory());
                    }
                }.runTask(TelsaLor.plugin);
            }else {
                player.openInventory(iconOperate.getInventory());
            }
        }else {
            menuInv.closeMenu(iconOperate.getInventory());
        }
    }

    public static MenuData getMenu(String registerName){
        return menus.get(registerName);
    }
    public static void clearRegisterMenu(){
        for (String key : menus.keySet()){
            menus.get(key).menuOperate.onUnRegister();
        }
        menus.clear();
    }

    /**
     * 渲染菜单
     * @param ico 图标字符数组
     * @param map 图标数据
     */
    public static void renderMenu(IconOperate iconOperate,char[][] ico, Map<Character, ItemStack> map,int size){
        char c;
        for (int i = 0; i < size; i++){
            // Slot i reads row i/9 and column i%9, so slot 13 reads ico[1][4]. A '0' leaves the
            // slot untouched, and a character missing from the map sets null there.
            c = ico[i/9][i%9];
            if (c != '0')iconOperate.setItem(i,map.get(c));
        }
    }
    public static void renderMenu(IconOperate iconOperate,char[][] ico, Map<Character, ItemStack> map){
        renderMenu(iconOperate,ico,map, iconOperate.getSize());
    }

    public static Set<String> getAllMenuKey() {
        return menus.keySet();
    }
}
