/*
 * Shows the prepared text in the given player's action bar through Msg.sendActionBar.
 */
package com.telsalor.Task.TaskType;

import com.telsalor.Core.Utils.Msg;

import org.bukkit.entity.Player;

public class ActionBarTask extends AbstractTask{
    public ActionBarTask(String param) {
        super(param);
    }
    @Override
    protected void run(Player player, String param) {
        Msg.sendActionBar(player,param);
    }
}
