/* Stand-in for the Bukkit API of a Minecraft 1.12 server: only what TelsaLor calls, not the real API. */
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.Player;

public class BossBar {
    private final List<Player> players = new CopyOnWriteArrayList<>();
    private volatile double progress = 1.0;
    private volatile boolean visible = true;

    public void addPlayer(Player player) { if (!players.contains(player)) players.add(player); }
    public void removeAll() { players.clear(); }
    public List<Player> getPlayers() { return new ArrayList<>(players); }
    public double getProgress() { return progress; }
    public void setProgress(double progress) { this.progress = progress; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
}
