/*
 * Shows TitleTask's title to every online player; placeholders were resolved for the triggering
 * player, so everyone sees the same text.
 */
package com.telsalor.Task.TaskType;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class TitleAllTask extends TitleTask{
    public TitleAllTask(String param) {
        super(param);
    }

    @Override
    protected void run(Player player, String param) {
        for(Player p:Bukkit.getOnlinePlayers()){
            super.run(p,param);
        }
    }
}
