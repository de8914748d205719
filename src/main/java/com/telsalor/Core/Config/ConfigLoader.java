/*
 * Keeps a static registry of ConfigData keyed by path and drives plugin-wide reloads. Config
 * classes are registered once, either by their ConfigCreate annotation or by an explicit path,
 * stream and version. reload reads the main config into the static prefix, effectsFPS and
 * storageData, opens storage, then checks each registered file's version, letting an older file
 * migrate through onVersion before reloading. pluginDisable forwards the disable hook to each
 * registered operate and closes open menus.
 */
package com.telsalor.Core.Config;

import com.telsalor.API.ConfigOperate;
import com.telsalor.Core.ItemModify.ItemRegister;
import com.telsalor.Core.MenuGUI.MenuHolder;
import com.telsalor.Core.Utils.LibLoadUtils;
import com.telsalor.Core.Utils.Msg;
import com.telsalor.TelsaLor;
import com.telsalor.Storage.Exception.StorageTypeError;
import com.telsalor.Storage.StorageManager;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class ConfigLoader {
    /**
     * Registered configs keyed by path relative to the data folder; each path can be registered
     * only once.
     */
    private static final Map<String, ConfigData> cfgs = new HashMap<>();

    public static String prefix = "";
    /**
     * Effect frames per second; keeps its previous value when the configured one is below 1.
     */
    public static int effectsFPS = 20;
    //数据库配置信息
    public static StorageData storageData;

    /**
     * Returns false early on a main-config version mismatch or a registered file without a version
     * key; getInt yields 0 for a missing key, so 0 means absent. Files handled before an early
     * return stay reloaded, and libraries and items are then not notified.
     */
    public static boolean reload()
    {
        // Open plugin menus are closed first, before any config changes underneath them.
        closePluginMenu();
        FileConfiguration cfg = TelsaLor.plugin.getConfig();
        if(cfg.getInt("version") != TelsaLor.version)
        {
            Msg.soutMsg("&c配置文件版本不符，请删除配置文件后重启服务端或重新加载插件！",false);
            return false;
        }
        prefix = cfg.getString("prefix") + "&r";
        int fps = cfg.getInt("effectsFPS");
        // Example: effectsFPS 0 logs a warning and keeps 20 on first load, or the last valid value
        // on a later reload.
        if(fps < 1) {
            Msg.soutMsg("&c特效帧率最低为1，配置文件数值不符，已自动调整为默认值-->&e" + effectsFPS,false);
        }
        else
            effectsFPS = fps;
        storageData = new StorageData(cfg.getBoolean("storage.useMySql")
        ,cfg.getString("storage.host")
        ,cfg.getString("storage.database")
        ,cfg.getString("storage.user")
        ,cfg.getString("storage.password")
        ,cfg.getString("storage.param")
        ,cfg.getInt("storage.port"));

        // A storage failure is logged but does not stop the reload.
        try {
            StorageManager.loadStorage();
        } catch (StorageTypeError |SQLException|ClassNotFoundException e) {
            e.printStackTrace();
            Msg.log.error("数据存储异常！");
        }

        for(String key : cfgs.keySet() ) {
            ConfigData configData = cfgs.get(key);
            int version =configData.getConfig().getInt("version");
            if(version == 0)
            {
                Msg.soutMsg("&c配置文件&e"+key+"&c加载出错，无法找到版本号，请删除配置文件后重新启动插件！",false);
                return false;
            }
            else if(version == configData.getVersion())
            {
                configData.reload();
            }
            else if(version < configData.getVersion())
            {
                // Example: file version 1 against version 3 calls onVersion, and the file is
                // reloaded only if it returns true.
                if(configData.getConfigOperate().onVersion(version,configData))
                    configData.reload();
            }
            else
            {
                // A newer file is only warned about and left as previously loaded.
                Msg.soutMsg("&c检测到配置文件版本高于插件指定版本，建议您将插件升级到最新版！&e配置文件："+key,false);
            }
        }

        // Libraries and items are notified only after every file has been handled.
        for (String name : LibLoadUtils.libsMap.keySet()) {
            LibLoadUtils.libsMap.get(name).onConfigReload();
        }
        for (String key : ItemRegister.getAllKey()) {
            ItemRegister.getItemData(key).getItemOperate().onPluginReload();
        }

        return true;
    }

    public static boolean registerConfig(ConfigOperate configOperate)
    {
        // getDeclaredAnnotation returns null for a class without ConfigCreate, which makes the
        // next line throw.
        ConfigCreate configCreate = configOperate.getClass().getDeclaredAnnotation(ConfigCreate.class);
        String url = configCreate.value();
        return registerConfig(url,configCreate.build(),null,configCreate.version(),configOperate);
    }

    /**
     * Registers from the jar entry whose name equals the annotated path; returns false if no entry
     * matches or opening it fails.
     */
    public static boolean registerConfig(ConfigOperate configOperate,JarFile jarFile)
    {
        ConfigCreate configCreate = configOperate.getClass().getDeclaredAnnotation(ConfigCreate.class);
        String url = configCreate.value();
        Enumeration<JarEntry> entries = jarFile.entries();
        while (entries.hasMoreElements()) {
            JarEntry entry = entries.nextElement();
            if (entry.isDirectory()) continue;
            String key = entry.getName();
            if(key.equals(configCreate.value()))
            {
                try {
                    InputStream in = jarFile.getInputStream(entry);
                    return registerConfig(url,configCreate.build(),in,configCreate.version(),configOperate);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * A duplicate url is rejected before the file is touched; otherwise the file is created or
     * loaded, stored, and onRegister receives it. A null stream uses the plugin's own bundled
     * resource.
     */
    public static boolean registerConfig(String url, boolean build,InputStream in,int version,ConfigOperate configOperate)
    {
        if(cfgs.containsKey(url))
        {
            Msg.soutMsg("&c配置文件类注册出错，内存中已存在&e"+url+"配置文件，如果你不是开发者，请将此消息报告给开发者",false);
            return false;
        }
        ConfigData cd;
        if(in == null)
            cd = new ConfigData(url,build,version,configOperate);
        else
            cd = new ConfigData(url,build,in,version,configOperate);
        cfgs.put(url,cd);
        configOperate.onRegister(cd);
        return true;
    }

    public static ConfigData getConfigData(String url)
    {
        return cfgs.get(url);
    }

    public static void pluginDisable()
    {
        for(String key : cfgs.keySet())
        {
            cfgs.get(key).getConfigOperate().onPluginDisable();
        }

        closePluginMenu();
    }

    public static void closePluginMenu()
    {
        // A menu counts as the plugin's when its top inventory's holder is a MenuHolder.
        for (Player player : Bukkit.getOnlinePlayers())
        {
            if(player.getOpenInventory().getTopInventory().getHolder() instanceof MenuHolder)
                player.closeInventory();
        }
    }

    /**
     * Holder for the storage section of the main config, rebuilt on every reload.
     */
    public static class StorageData
    {
        public String host,database,user,password,param;
        public int port;
        public boolean isUseMysql;

        public StorageData(boolean useMysql,String host,String database,String user,String password,String param,int port)
        {
            isUseMysql = useMysql;
            this.host = host;
            this.database = database;
            this.user = user;
            this.password = password;
            this.param = param;
            this.port = port;
        }
    }
}
