/*
 * Makes the player run the text as a slash command with operator rights. A non-operator gets
 * operator rights only for that chat call, and the finally block takes them away again even if it
 * throws.
 */
package com.telsalor.Task.TaskType;

import org.bukkit.entity.Player;

public class OPCmdTask extends AbstractTask{
    public OPCmdTask(String param) {
        super(param);
    }
    @Override
    public void run(Player player, String param) {
        if(player.isOp()){
            player.chat("/"+param);
        }else {
            player.setOp(true);
            try {
                player.chat("/"+param);
            } finally {
                player.setOp(false);
            }
        }
    }
}
