/*
 * Sends the text through Msg.soutMsg rather than to one player; the player argument goes unused,
 * matching "broad" being a no-player type.
 */
package com.telsalor.Task.TaskType;

import com.telsalor.Core.Utils.Msg;

import org.bukkit.entity.Player;

public class broadTask extends AbstractTask{
    public broadTask(String param) {
        super(param);
    }

    @Override
    public void run(Player player, String param) {
        Msg.soutMsg(param,true,false);
    }
}
