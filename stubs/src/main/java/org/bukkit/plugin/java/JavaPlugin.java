/* Stand-in for the Bukkit API of a Minecraft 1.12 server: only what TelsaLor calls, not the real API. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/** A plug-in, with its data folder plugins/NAME. */
public abstract class JavaPlugin implements Plugin {
    private String name;
    private File dataFolder;
    private ClassLoader classLoader;
    private FileConfiguration config;
    private volatile boolean enabled;

    /** The server's side: called once, before onEnable. */
    public final void init(String name, File dataFolder, ClassLoader classLoader) {
        this.name = name;
        this.dataFolder = dataFolder;
        this.classLoader = classLoader;
    }

    @Override
    public String getName() { return name; }
    public File getDataFolder() { return dataFolder; }
    protected final ClassLoader getClassLoader() { return classLoader; }
    @Override
    public final boolean isEnabled() { return enabled; }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /** Enabling runs onEnable, and an error there disables the plug-in again; disabling runs onDisable. */
    public final void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        try {
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        } catch (Throwable e) {
            System.err.println("Error occurred while " + (enabled ? "enabling " : "disabling ") + name);
            e.printStackTrace();
            if (enabled) setEnabled(false);
        } finally {
            // Only event listeners are dropped on disable here; the plug-in's scheduled tasks keep
            // running, whereas Bukkit's plug-in manager also cancels a disabled plug-in's tasks.
            if (!enabled) Bukkit.getPluginManager().unregisterAll(this);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    public void reloadConfig() {
        // The config is read from the data folder alone; unlike Bukkit, the jar's own config.yml
        // is not set as defaults, so a key absent from the file gives the getter's fallback rather
        // than the shipped value.
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
    }

    public void saveDefaultConfig() {
        if (!new File(dataFolder, "config.yml").exists()) saveResource("config.yml", false);
    }

    /** Copies a file of the plug-in's jar (or classpath) into the data folder, unless it is there already. */
    public void saveResource(String resourcePath, boolean replace) {
        File out = new File(dataFolder, resourcePath);
        try (InputStream in = getResource(resourcePath)) {
            if (in == null) throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
            // An existing file is skipped silently here, where Bukkit logs a warning that it
            // already exists.
            if (out.exists() && !replace) return;
            out.getParentFile().mkdirs();
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            System.err.println("Could not save " + out + ": " + e);
        }
    }

    public InputStream getResource(String filename) {
        URL url = classLoader instanceof URLClassLoader ? ((URLClassLoader) classLoader).findResource(filename) : classLoader.getResource(filename);
        if (url == null) return null;
        try {
            URLConnection connection = url.openConnection();
            connection.setUseCaches(false);
            return connection.getInputStream();
        } catch (IOException e) {
            return null;
        }
    }
}
