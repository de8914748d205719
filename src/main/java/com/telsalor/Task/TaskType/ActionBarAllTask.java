/*
 * Sends the action bar to every online player through ActionBarTask's per-player send;
 * placeholders were already resolved for the triggering player, so everyone sees the same text.
 */
package com.telsalor.Task.TaskType;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ActionBarAllTask extends ActionBarTask{
    public ActionBarAllTask(String param) {
        super(param);
    }

    @Override
    protected void run(Player player, String param) {
        for(Player p: Bukkit.getOnlinePlayers()){
            super.run(p,param);
        }
    }
}
