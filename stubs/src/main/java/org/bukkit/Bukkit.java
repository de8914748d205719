/* Stand-in for the Bukkit API of a Minecraft 1.12 server: only what TelsaLor calls, not the real API. */
package org.bukkit;

import java.util.Collection;
import java.util.List;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

import standin.StandInServer;

/** Static access to the running stand-in server. */
public final class Bukkit {
    private static StandInServer server() {
        return StandInServer.current;
    }

    public static PluginManager getPluginManager() { return server().pluginManager; }
    public static PluginCommand getPluginCommand(String name) { return server().getPluginCommand(name); }
    public static Collection<? extends Player> getOnlinePlayers() { return server().getOnlinePlayers(); }
    public static List<World> getWorlds() { return server().worlds; }
    public static ConsoleCommandSender getConsoleSender() { return server().console; }
    public static boolean dispatchCommand(CommandSender sender, String commandLine) { return server().dispatchCommand(sender, commandLine); }

    public static int broadcastMessage(String message) {
        Collection<? extends Player> players = getOnlinePlayers();
        for (Player p : players) {
            p.sendMessage(message);
        }
        getConsoleSender().sendMessage(message);
        return players.size();
    }

    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(owner, size, title);
    }

    /**
     * Title, colour, style and flags are ignored, unlike Bukkit, which gives the bar these
     * settings.
     */
    public static BossBar createBossBar(String title, BarColor color, BarStyle style, BarFlag... flags) {
        return new BossBar();
    }
}
