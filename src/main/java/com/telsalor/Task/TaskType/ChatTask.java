/*
 * Makes the player send the text as chat. runTask schedules it on the server's main thread for the
 * next tick, even when the task is run from another thread.
 */
package com.telsalor.Task.TaskType;

import com.telsalor.TelsaLor;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class ChatTask extends AbstractTask {
    public ChatTask(String param) {
        super(param);
    }
    @Override
    protected void run(Player player, String param) {
        new BukkitRunnable(){
            @Override
            public void run() {
                player.chat(param);
            }
        }.runTask(TelsaLor.plugin);
    }
}
