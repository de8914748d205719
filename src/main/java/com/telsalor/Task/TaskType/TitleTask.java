/*
 * Shows the text as a title with an empty subtitle, passing timings 10, 20 and 10 to
 * Msg.sendTitle.
 */
package com.telsalor.Task.TaskType;

import com.telsalor.Core.Utils.Msg;

import org.bukkit.entity.Player;

public class TitleTask extends AbstractTask{
    public TitleTask(String param) {
        super(param);
    }

    @Override
    protected void run(Player player, String param) {
        Msg.sendTitle(player,param,"",10,20,10);
    }
}
