/* Stand-in for the Bukkit API of a Minecraft 1.12 server: only what TelsaLor calls, not the real API. */
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

import standin.StandInServer;

/** runTask and runTaskTimer run on the server's main thread, runTaskAsynchronously on another thread; 20 ticks a second. */
public abstract class BukkitRunnable implements Runnable {
    private BukkitTask task;

    public synchronized BukkitTask runTask(Plugin plugin) {
        return task = StandInServer.current.schedule(this, true, 0, -1);
    }

    public synchronized BukkitTask runTaskAsynchronously(Plugin plugin) {
        return task = StandInServer.current.schedule(this, false, 0, -1);
    }

    public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        return task = StandInServer.current.schedule(this, true, delay, period);
    }

    public synchronized void cancel() {
        if (task != null) task.cancel();
    }
}
