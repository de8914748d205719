package com.telsalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsalor.API.MenuOperate;
import com.telsalor.Core.Config.ConfigLoader;
import com.telsalor.Core.MenuGUI.IconOperate;
import com.telsalor.Core.MenuGUI.MenuCreate;
import com.telsalor.Core.MenuGUI.MenuData;
import com.telsalor.Core.MenuGUI.MenuHolder;
import com.telsalor.Core.MenuGUI.MenuRender;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/** Job 10: menus. */
class MenuTest {
    /**
     * Started once in `start()` and shared by every test; stopped only in `disableClearsMenus`.
     */
    static StandInServer server;
    /**
     * Set by `Shop.onUnRegister`; volatile so a write made on another thread is seen by the test
     * thread.
     */
    static volatile boolean unregistered;
    /**
     * The `IconOperate` from the latest `onOpen` of `Shop` or `Plain`, so a test can check whether
     * the menu kept that open's inventory.
     */
    static volatile IconOperate built;

    /**
     * Shop leaves `asyncOpen` and `isCancelledEvent` at their defaults; the tests wait for its
     * open to appear and expect its clicks to be cancelled.
     */
    @MenuCreate(value = "shop", size = 18, title = "&aShop")
    public static class Shop implements MenuOperate {
        /**
         * Adds page index 1, with 9 slots and its own title, which `secondPageSyncOpenAndRefusal`
         * opens.
         */
        @Override
        public void onRegister(MenuData data) { data.addInventory("&aShop 2", 9); }
        @Override
        public boolean onOpen(Player player, IconOperate iconOperate, int slot, String key) {
            built = iconOperate;
            Map<Character, ItemStack> icons = new HashMap<>();
            icons.put('a', new ItemStack(Material.DIAMOND));
            icons.put('b', new ItemStack(Material.STONE));
            // Each row string covers 9 slots, and only 'a' and 'b' have icons, so '0' leaves a
            // slot empty: row 0 puts a diamond in slot 0 and stone in slot 2, and row 1 index 8 is
            // slot 9 + 8 = 17.
            MenuRender.renderMenu(iconOperate, new char[][]{"a0b000000".toCharArray(), "00000000b".toCharArray()}, icons);
            // Returning false for the key "deny" refuses the open; a null key passes.
            return !"deny".equals(key);
        }
        @Override
        public void onClose(Player player, InventoryCloseEvent event) { player.sendMessage("closed"); }
        @Override
        public void onUnRegister() { unregistered = true; }
        @Override
        public void onClickSlot(int count, Player player, ClickType clickType, int currPage, IconOperate icoc, InventoryClickEvent event) {
            // The tests read `count` back as the clicked slot, so clicking slot 2 with a right
            // click on page 0 gives "click 2 RIGHT page 0".
            player.sendMessage("click " + count + " " + clickType + " page " + currPage);
        }
    }

    @MenuCreate(value = "plain", size = 9, asyncOpen = false, isCancelledEvent = false)
    public static class Plain extends Shop implements MenuOperate {
    }

    @BeforeAll
    static void start() throws Exception {
        server = TestServer.enabled();
        MenuRender.registerMenu(new Shop());
        MenuRender.registerMenu(new Plain());
    }

    /**
     * Shop opens asynchronously, so this polls until the top inventory is held by a `MenuHolder`
     * before returning it.
     */
    static Inventory awaitOpen(Player player) throws InterruptedException {
        TestServer.await(() -> player.getOpenInventory().getTopInventory().getHolder() instanceof MenuHolder);
        return player.getOpenInventory().getTopInventory();
    }

    @Test
    void openRenderClickClose() throws Exception {
        Player player = server.join("shopper", false);
        MenuRender.openMenu(player, "shop");
        Inventory inv = awaitOpen(player);
        // The '&' colour code in the annotation title is shown translated to '§'.
        assertEquals("§aShop", inv.getTitle());
        assertEquals(18, inv.getSize());
        assertEquals(Material.DIAMOND, inv.getItem(0).getType());
        assertNull(inv.getItem(1));
        assertEquals(Material.STONE, inv.getItem(17).getType());

        // `Shop` keeps the default `isCancelledEvent`, so the click event comes back cancelled,
        // and `onClickSlot` still runs.
        assertTrue(server.click(player, 2, ClickType.RIGHT).isCancelled());
        server.closeInventory(player);
        assertEquals(java.util.Arrays.asList("click 2 RIGHT page 0", "closed"), player.messages);
    }

    @Test
    void secondPageSyncOpenAndRefusal() throws Exception {
        Player player = server.join("pager", false);
        // Opens page 1 with a null key, which `onOpen` accepts.
        MenuRender.openMenu(player, "shop", 1, null);
        Inventory inv = awaitOpen(player);
        assertEquals("§aShop 2", inv.getTitle());
        assertEquals(9, inv.getSize());
        server.click(player, 0, ClickType.LEFT);
        assertEquals("click 0 LEFT page 1", player.messages.get(0));

        // Run on the server thread so the synchronous `Plain` open completes before the next
        // assertion; the key "deny" makes `onOpen` return false.
        server.run(() -> MenuRender.openMenu(player, "plain", "deny"));
        // The refused open leaves the titled Shop page open.
        assertFalse(player.getOpenInventory().getTopInventory().getTitle().isEmpty());
        // `onOpen` still ran and stored its `IconOperate` in `built`, but after the refusal
        // Plain's page 0 does not report that inventory through `isExistIvn`.
        assertFalse(MenuRender.getMenu("plain").getMenuInv(0).isExistIvn(built.getInventory()));
        server.run(() -> MenuRender.openMenu(player, "plain"));
        assertEquals("", player.getOpenInventory().getTopInventory().getTitle());
        assertFalse(server.click(player, 0, ClickType.LEFT).isCancelled());

        // An unknown name opens nothing and logs an error to the console that names it.
        MenuRender.openMenu(player, "nothing");
        assertTrue(TestServer.consoleHas(server, "找不到注册名为§enothing§c的菜单"));
    }

    @Test
    void configReloadClosesMenus() throws Exception {
        Player player = server.join("reader", false);
        MenuRender.openMenu(player, "shop");
        awaitOpen(player);
        // Reload runs on the server thread and closes the open menu, so `onClose` adds exactly one
        // message.
        server.run(ConfigLoader::reload);
        assertFalse(player.getOpenInventory().getTopInventory().getHolder() instanceof MenuHolder);
        assertEquals(Collections.singletonList("closed"), player.messages);
    }

    @AfterAll
    static void disableClearsMenus() {
        server.stop();
        assertTrue(unregistered);
        assertEquals(0, MenuRender.getMenuSize());
    }
}
