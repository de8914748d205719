/*
 * Plugin entry point. onEnable creates the command handler and listener, prepares the data folder,
 * loads libraries, starts storage and reloads config, then registers the command and events and
 * checks for dependent plugins. The order matters because later steps rely on Cmd.cmd and the
 * plugin field being set. onDisable shuts down storage, config, menus, monster boss bars,
 * announcements and loaded libraries.
 */
package com.telsalor;

import com.telsalor.Core.Cmd.Cmd;
import com.telsalor.Core.Config.ConfigLoader;
import com.telsalor.Core.Hook.PAPI;
import com.telsalor.Core.Listener.LibListener;
import com.telsalor.Core.MenuGUI.MenuRender;
import com.telsalor.Core.MonsterModify.MonsterRegister;
import com.telsalor.Core.Utils.Announcement;
import com.telsalor.Core.Utils.LibLoadUtils;
import com.telsalor.Core.Utils.Msg;
import com.telsalor.Storage.StorageManager;

import java.io.File;
import java.sql.SQLException;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.plugin.java.JavaPlugin;

public final class TelsaLor extends JavaPlugin {

    public static int version = 1;

    public static TelsaLor plugin;

    @Override
    public void onEnable() {
        // Set before anything else so code below that reads TelsaLor.plugin sees this
        // instance.
        plugin = this;
        // Creating Cmd here sets Cmd.cmd before anything below can call Cmd.registerCmd.
        Cmd cmd = new Cmd();
        LibListener libListener = new LibListener();
        // Writes the bundled config.yml only when the data folder has none yet.
        saveDefaultConfig();

        // mkdirs also creates the plugin data folder itself if it is missing.
        File file = new File(getDataFolder(), "lib");
        if (!file.exists()) {
            file.mkdirs();
        }
        Msg.soutMsg("&e正在初始化插件...", false);
        long time = System.currentTimeMillis();
        LibLoadUtils.loadLibClass(this.getClassLoader());
        try {
            StorageManager.init_();
        } catch (SQLException | ClassNotFoundException e) {
            // A storage failure is rethrown unchecked, so enabling fails and none of the steps
            // below run.
            throw new RuntimeException(e);
        }

        // If config loading fails, enable returns here without disabling the plugin, and the
        // command executor and listener stay unregistered.
        if (!ConfigLoader.reload()) {
            return;
        }

        // Needs TelsaLor declared in plugin.yml, otherwise getPluginCommand returns null and
        // this throws.
        Bukkit.getPluginCommand("TelsaLor").setExecutor(cmd);
        Bukkit.getPluginCommand("TelsaLor").setTabCompleter(cmd);
        Bukkit.getPluginManager().registerEvents(libListener, this);

        // This check runs after the command and listener are registered; on failure the plugin
        // disables itself, which runs onDisable.
        if (Bukkit.getPluginManager().getPlugin("NBTAPI") == null) {
            Msg.log.error("缺少前置插件！--> NBT-API");
            setEnabled(false);
            return;
        }

        // PlaceholderAPI is optional, and its hook is registered only when that plugin is present.
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            PAPI.registerCore();
            Msg.soutMsg("&6PlaceholderAPI&a已加载！", false);
        }

        Announcement.init();
        // The elapsed time covers everything from the initialising message up to this point.
        Msg.soutMsg("&a加载完成！&b耗时-->&e" + (System.currentTimeMillis() - time) + "ms", false);
    }

    @Override
    public void onDisable() {
        StorageManager.onDisable();
        ConfigLoader.pluginDisable();
        MenuRender.clearRegisterMenu();
        // Removes each spawned monster's boss bar, if it has one, from all players so none linger
        // after disable.
        for (Entity entity : MonsterRegister.getSpawnEntity().keySet()) {
            if (MonsterRegister.getSpawnMap(entity).bossBar != null) {
                MonsterRegister.getSpawnMap(entity).bossBar.removeAll();
            }
        }
        Announcement.disable();
        LibLoadUtils.onDisable();
    }
}
