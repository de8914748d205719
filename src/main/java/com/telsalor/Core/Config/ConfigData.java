/*
 * Wraps one YAML file in the plugin's data folder. Each constructor creates the file if it is
 * missing and creation is allowed, then loads it into a YamlConfiguration. Edits through set stay
 * in memory until save writes them after the ConfigOperate's save hook. reload re-reads the file
 * from disk and passes this object to onConfigLoad; url is kept so the file handle can be rebuilt
 * relative to the data folder.
 */
package com.telsalor.Core.Config;

import com.telsalor.API.ConfigOperate;
import com.telsalor.TelsaLor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigData {
    private final String url;
    private File file;
    private YamlConfiguration yaml;
    private final ConfigOperate configOperate;
    private final int version;

    /**
     * Copies the bundled resource at url out of the plugin jar only when the file is absent and
     * built is true; otherwise it loads whatever is on disk.
     */
    public ConfigData(String url, boolean built,int version,ConfigOperate configOperate){
        this.version = version;
        this.configOperate = configOperate;
        this.url = url;
        file = new File(TelsaLor.plugin.getDataFolder(),url);
        if(!file.exists()) {
            if (built)
            {
                TelsaLor.plugin.saveResource(url,false);
                file = new File(TelsaLor.plugin.getDataFolder(),url);
            }
        }
        yaml = YamlConfiguration.loadConfiguration(file);
    }

    /**
     * Creates parent folders and an empty file, then copies the stream in 1024-byte chunks; the
     * stream is closed only after a full copy, and a null stream leaves the file empty.
     */
    public ConfigData(String url, boolean built,InputStream in,int version,ConfigOperate configOperate){
        this.version = version;
        this.configOperate = configOperate;
        this.url = url;
        file = new File(TelsaLor.plugin.getDataFolder(),url);
        if(!file.exists()) {
            if (built)
            {
                try {
                    if(url.contains("/")) {
                        // Example: url "lang/zh.yml" gives the folder "lang"; a url without a
                        // slash needs no folder.
                        String dirs = url.substring(0, url.lastIndexOf("/"));
                        File folder = new File(TelsaLor.plugin.getDataFolder(), dirs);
                        folder.mkdirs();
                    }
                    file.createNewFile();
                    if(in != null)
                    {
                        OutputStream out = new FileOutputStream(file);
                        byte[] buf = new byte[1024];
                        int len;
                        while ((len = in.read(buf)) > 0) {
                            out.write(buf, 0, len);
                        }
                        in.close();
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                file = new File(TelsaLor.plugin.getDataFolder(),url);
            }
        }
        yaml = YamlConfiguration.loadConfiguration(file);
    }

    public YamlConfiguration getConfig() {
        return yaml;
    }

    /**
     * The onConfigSave hook runs first, so values it sets are part of what gets written; returns
     * false if writing fails.
     */
    public boolean save()
    {
        configOperate.onConfigSave();
        try {
            yaml.save(file);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public ConfigOperate getConfigOperate()
    {return this.configOperate;}

    /**
     * Discards unsaved set calls and returns the operate's load result; an exception from the hook
     * is reported as false.
     */
    public boolean reload() {
        try {
            file = new File(TelsaLor.plugin.getDataFolder(),url);
            yaml = YamlConfiguration.loadConfiguration(file);
            return configOperate.onConfigLoad(this);
        }catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A non-appending FileWriter truncates the file to zero length, while the in-memory yaml keeps
     * its contents until the next reload.
     */
    public void regenFile()
    {
        try {
            FileWriter fileWriter =new FileWriter(file,false);
            fileWriter.flush();
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        file = new File(TelsaLor.plugin.getDataFolder(),url);
    }

    public void set(String path,Object value)
    {yaml.set(path,value);}

    public int getVersion()
    { return version;}
}
