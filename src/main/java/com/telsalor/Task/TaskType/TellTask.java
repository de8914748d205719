/*
 * Sends the prepared text to the given player as a message through Msg.sendMsg.
 */
package com.telsalor.Task.TaskType;

import com.telsalor.Core.Utils.Msg;

import org.bukkit.entity.Player;

public class TellTask extends AbstractTask{
    public TellTask(String param) {
        super(param);
    }

    @Override
    public void run(Player player, String param) {
        Msg.sendMsg(player,param,false);
    }
}
