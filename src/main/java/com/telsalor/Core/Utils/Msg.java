/*
 * Formats text for Bukkit output. Each method turns every & into § through toChatColor and may put
 * ConfigLoader.prefix in front, then sends the result to the console, one sender, all players, the
 * action bar or a title. Log adds a fixed tag, shown in red for errors, and writes only to the
 * console.
 */
package com.telsalor.Core.Utils;

import com.telsalor.Core.Config.ConfigLoader;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Messages to the console, to players and to everyone; & colour codes become §.
 */
public class Msg {

    /**
     * One shared instance, so callers write Msg.log.info(...) without creating a Log.
     */
    public static final Log log = new Log();

    /**
     * Adds the prefix by default, so soutMsg("x", false) sends ConfigLoader.prefix + "x" to the
     * console.
     */
    public static void soutMsg(String msg, boolean broadcast) {
        soutMsg(msg, broadcast, true);
    }

    /**
     * broadcast sends to every online player and the console, otherwise only the console gets it.
     */
    public static void soutMsg(String msg, boolean broadcast, boolean prefix) {
        // The prefix is joined before the conversion, so & codes inside the configured prefix are
        // turned into § as well.
        String text = toChatColor((prefix ? ConfigLoader.prefix : "") + msg);
        if (broadcast) {
            Bukkit.broadcastMessage(text);
        } else {
            Bukkit.getConsoleSender().sendMessage(text);
        }
    }

    public static void sendMsg(CommandSender sender, String msg, boolean prefix) {
        sender.sendMessage(toChatColor((prefix ? ConfigLoader.prefix : "") + msg));
    }

    /**
     * null stays null.
     */
    public static String toChatColor(String msg) {
        // Replaces every &, not only those in front of a colour code, so "A & B" becomes "A § B".
        return msg == null ? null : msg.replace("&", "§");
    }

    public static String basisToChatColor(String msg) {
        return toChatColor(msg);
    }

    public static void sendActionBar(Player player, String msg) {
        // The text is converted first, then fromLegacyText splits it into components for the
        // action-bar channel.
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(toChatColor(msg)));
    }

    public static void sendTitle(Player player, String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        // toChatColor passes null through, so a null title or subtitle reaches sendTitle as null.
        player.sendTitle(toChatColor(title), toChatColor(subtitle), fadeIn, stay, fadeOut);
    }

    public static class Log {
        public void info(String msg) {
            Bukkit.getConsoleSender().sendMessage(toChatColor("[TelsaLor] " + msg));
        }

        public void error(String msg) {
            Bukkit.getConsoleSender().sendMessage(toChatColor("&c[TelsaLor] [ERROR] " + msg));
        }
    }
}
