/*
 * Builds a lib jar from the nested classes plus a libtest.yml resource, enables the plugin on a
 * fresh server, and checks through one shared list when each class is constructed or called. The
 * same list is then cleared and checked again across a reload and a stop.
 */
package com.telsalor;

import static com.telsalor.TestServer.consoleHas;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsalor.API.CmdOperate;
import com.telsalor.API.ConfigOperate;
import com.telsalor.API.ItemOperate;
import com.telsalor.API.ListenerOperate;
import com.telsalor.API.McoOperate;
import com.telsalor.API.McoRegister;
import com.telsalor.API.MenuOperate;
import com.telsalor.API.MonsterOperate;
import com.telsalor.Core.Cmd.CmdCreate;
import com.telsalor.Core.Config.ConfigCreate;
import com.telsalor.Core.Config.ConfigData;
import com.telsalor.Core.Config.ConfigLoader;
import com.telsalor.Core.ItemModify.ItemCreate;
import com.telsalor.Core.ItemModify.ItemData;
import com.telsalor.Core.Listener.ListenPriority;
import com.telsalor.Core.MenuGUI.IconOperate;
import com.telsalor.Core.MenuGUI.MenuCreate;
import com.telsalor.Core.MenuGUI.MenuData;
import com.telsalor.Core.MonsterModify.MonsterCreate;
import com.telsalor.Core.MonsterModify.MonsterData;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/** Job 3: a lib jar in plugins/TelsaLor/lib, registered mains first, then the rest by priority. */
class LibLoadTest {
    /**
     * Shared by all nested classes; the test clears it between the enable phase and the reload
     * phase.
     */
    static final List<String> order = Collections.synchronizedList(new ArrayList<>());

    @McoRegister(priority = 1)
    public static class LowMain implements McoOperate {
        /**
         * Mains run init_ highest priority first, so main5 comes before main1.
         */
        @Override
        public void init_() { order.add("main1"); }
        /**
         * Only LowMain records reload, so "reload" appears once per reload.
         */
        @Override
        public void onConfigReload() { order.add("reload"); }
        @Override
        public void onPluginDisable() { order.add("disable"); }
    }

    @McoRegister(priority = 5)
    public static class HighMain implements McoOperate {
        @Override
        public void init_() { order.add("main5"); }
        @Override
        public void onConfigReload() {}
    }

    @ListenPriority(priority = 9)
    public static class Listen implements ListenerOperate {
        /**
         * Records the moment the listener is constructed.
         */
        public Listen() { order.add("listener9"); }
    }

    /**
     * Has no ListenPriority, and its construction comes before everything else, ahead of any main.
     */
    public static class ScanListen implements ListenerOperate {
        public ScanListen() { order.add("listener-scan"); }
    }

    @ConfigCreate(value = "libtest.yml", version = 1, priority = 4)
    public static class Config implements ConfigOperate {
        @Override
        public void onRegister(ConfigData configData) { order.add("config"); }
        @Override
        public boolean onVersion(int currVersion, ConfigData configData) { return false; }
        @Override
        public boolean onConfigLoad(ConfigData configData) {
            // msg comes from the libtest.yml packed into the jar, which gives "load:hi".
            order.add("load:" + configData.getConfig().getString("msg"));
            return true;
        }
        @Override
        public void onPluginDisable() {}
        @Override
        public void onConfigSave() {}
    }

    @CmdCreate(value = "libcmd", priority = 3)
    public static class Cmd implements CmdOperate {
        @Override
        public void onRegister() { order.add("cmd"); }
        @Override
        public boolean onCommand(CommandSender sender, Command command, String[] args) { return true; }
    }

    /**
     * Same name as libcmd with a lower priority. It inherits the "cmd" entry, but only one "cmd"
     * appears in the order, and the console reports the name already exists.
     */
    @CmdCreate(value = "libcmd", priority = -5)
    public static class SameNameCmd extends Cmd implements CmdOperate {
    }

    @ItemCreate(value = "libitem", itemType = Material.DIAMOND, priority = 2)
    public static class Item implements ItemOperate {
        @Override
        public void onRegister(ItemData data) { order.add("item"); }
        @Override
        public void onUse(Player player, ItemStack itemStack, PlayerInteractEvent event) {}
    }

    @MenuCreate(value = "libmenu", size = 9, priority = 0)
    public static class Menu implements MenuOperate {
        @Override
        public void onRegister(MenuData data) { order.add("menu"); }
        @Override
        public boolean onOpen(Player player, IconOperate iconOperate, int slot, String key) { return true; }
        @Override
        public void onClose(Player player, InventoryCloseEvent event) {}
        @Override
        public void onUnRegister() {}
        @Override
        public void onClickSlot(int count, Player player, ClickType clickType, int currPage, IconOperate icoc, InventoryClickEvent event) {}
    }

    /**
     * Priority -1 still registers, after the menu at 0.
     */
    @MonsterCreate(value = "libmob", priority = -1)
    public static class Mob implements MonsterOperate {
        @Override
        public void onRegister(MonsterData data) { order.add("monster"); }
        @Override
        public void onSpawn(MonsterData data, Location location, Entity spawn) {}
        @Override
        public void onDamage(Player trigger, Entity entity, EntityDamageEvent event) {}
        @Override
        public void onAttack(Player attack, Entity entity, EntityDamageByEntityEvent event) {}
        @Override
        public void onDeath(MonsterData monsterData, Player trigger, EntityDeathEvent event) {}
    }

    @Test
    void libRegisteredByPriorityWithMainsFirst() throws Exception {
        StandInServer server = TestServer.start();
        // The last argument gives a resource as name=contents, packed into the jar beside the
        // classes.
        TestServer.libJar(server, "lib", new Class<?>[]{LowMain.class, HighMain.class, Listen.class, ScanListen.class, Config.class,
                Cmd.class, SameNameCmd.class, Item.class, Menu.class, Mob.class}, "libtest.yml=version: 1\nmsg: hi\n");
        server.enablePlugins();
        // Listener-scan and the mains come first, then listener9, then config 4, cmd 3, item 2,
        // menu 0 and monster -1, with the config load and the reload hook last.
        assertEquals(Arrays.asList("listener-scan", "main5", "main1", "listener9", "config", "cmd", "item", "menu", "monster", "load:hi", "reload"), order);
        assertTrue(new File(server.folder, "plugins/TelsaLor/libtest.yml").exists());
        assertTrue(consoleHas(server, "内存中已存在§6libcmd"));

        order.clear();
        ConfigLoader.reload();
        // A later reload repeats only the load and reload steps; no onRegister runs again.
        assertEquals(Arrays.asList("load:hi", "reload"), order);
        server.stop();
        // Stopping the server reaches LowMain.onPluginDisable.
        assertTrue(order.contains("disable"));
    }
}
