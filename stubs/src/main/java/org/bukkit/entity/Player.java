/* Stand-in for the Bukkit API of a Minecraft 1.12 server: only what TelsaLor calls, not the real API. */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public class Player extends HumanEntity implements CommandSender, OfflinePlayer {
    private final String name;
    private volatile boolean op;
    private final Set<String> permissions;
    private final Spigot spigot = new Spigot();
    /** The server's side: what this player was shown, each list in order. */
    public final List<String> messages = Collections.synchronizedList(new ArrayList<>());
    public final List<String> titles = Collections.synchronizedList(new ArrayList<>());
    public final List<String> actionBars = Collections.synchronizedList(new ArrayList<>());
    public final List<String> sounds = Collections.synchronizedList(new ArrayList<>());

    public Player(String name, boolean op, Location location, String... permissions) {
        super(location);
        this.name = name;
        this.op = op;
        this.permissions = new HashSet<>(java.util.Arrays.asList(permissions));
    }

    @Override
    public String getName() { return name; }
    @Override
    public boolean isOp() { return op; }
    public void setOp(boolean value) { op = value; }

    /** True for ops and for the nodes given to this player. */
    @Override
    public boolean hasPermission(String node) { return op || permissions.contains(node); }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        if (standin.StandInServer.echo) System.out.println("[to " + name + "] " + message.replaceAll("§.", ""));
    }

    /** A line starting with / runs as a command of this player; anything else is said to everyone. */
    public void chat(String msg) {
        if (msg.startsWith("/")) {
            Bukkit.dispatchCommand(this, msg.substring(1));
        } else {
            Bukkit.broadcastMessage("<" + name + "> " + msg);
        }
    }

    /** Kept as "title|subtitle". */
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        titles.add(title + "|" + subtitle);
    }

    /** Kept as "SOUND pitch". */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sounds.add(sound + " " + pitch);
    }

    public Spigot spigot() { return spigot; }

    public class Spigot {
        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            String text = BaseComponent.toLegacyText(components);
            if (position == ChatMessageType.ACTION_BAR) {
                actionBars.add(text);
            } else {
                sendMessage(text);
            }
        }

        private void sendMessage(String text) {
            Player.this.sendMessage(text);
        }
    }
}
