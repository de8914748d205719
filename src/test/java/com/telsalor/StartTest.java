package com.telsalor;

import static com.telsalor.TestServer.consoleHas;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsalor.API.McoOperate;
import com.telsalor.API.McoRegister;
import com.telsalor.Core.MenuGUI.MenuRender;
import com.telsalor.Core.MonsterModify.MonsterRegister;

import java.io.File;
import java.nio.file.Files;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Location;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/** Job 1: enable and disable, and the starts that stop early. */
class StartTest {
    /**
     * Set by `Main.onPluginDisable` when the server stops.
     */
    static volatile boolean libDisabled;

    /**
     * Packaged by `libJar` into a jar, which the plugin picks up during enable because of this
     * annotation.
     */
    @McoRegister
    public static class Main implements McoOperate {
        @Override
        public void init_() {}
        @Override
        public void onConfigReload() {}
        @Override
        public void onPluginDisable() { libDisabled = true; }
    }

    @Test
    void enableThenDisable() throws Exception {
        StandInServer server = TestServer.start();
        // The jar must exist before `enablePlugins()` so that Main is found and registered at
        // enable.
        TestServer.libJar(server, "main", new Class<?>[]{Main.class});
        server.enablePlugins();
        File data = new File(server.folder, "plugins/TelsaLor");
        // Enabling writes a default config and creates the data file under the plugin folder.
        assertTrue(new File(data, "config.yml").exists());
        assertTrue(new File(data, "data/data.db").exists());
        assertTrue(consoleHas(server, "加载完成"));
        // Enabling also registers the `mco` PlaceholderAPI expansion.
        assertTrue(PlaceholderAPI.expansions.containsKey("mco"));
        server.console("mco help");
        assertTrue(consoleHas(server, "/mco help - 查看指令帮助"));

        // A monster without a boss bar must not stop the rest of onDisable.
        MonsterRegister.registerMonster(new LibLoadTest.Mob());
        // Leaves a spawned monster alive at stop to exercise the disable path.
        server.run(() -> MonsterRegister.spawnMonsterData(new Location(server.getWorld(), 0, 64, 0), "libmob"));
        server.stop();
        assertEquals(0, MenuRender.getMenuSize());
        assertTrue(libDisabled);
        assertFalse(server.pluginManager.getPlugin("TelsaLor").isEnabled());
    }

    @Test
    void withoutNbtApiItDisablesItself() throws Exception {
        // Starts a server without the NBT-API plugin, so enable logs the missing prerequisite and
        // disables TelsaLor.
        StandInServer server = TestServer.start("NBTAPI");
        server.enablePlugins();
        assertTrue(consoleHas(server, "缺少前置插件！--> NBT-API"));
        assertFalse(server.pluginManager.getPlugin("TelsaLor").isEnabled());
        // The command was never registered, so no help text appears.
        server.console("mco help");
        assertFalse(consoleHas(server, "指令帮助"));
    }

    @Test
    void configOfAnotherVersionStopsBeforeTheCommand() throws Exception {
        StandInServer server = TestServer.start();
        File config = new File(server.folder, "plugins/TelsaLor/config.yml");
        config.getParentFile().mkdirs();
        // Version 2 does not match, so enable stops before registering the command, and the
        // console reports "Unknown command".
        Files.write(config.toPath(), "version: 2\n".getBytes());
        server.enablePlugins();
        assertTrue(consoleHas(server, "配置文件版本不符"));
        server.console("mco help");
        assertTrue(consoleHas(server, "Unknown command"));
    }
}
