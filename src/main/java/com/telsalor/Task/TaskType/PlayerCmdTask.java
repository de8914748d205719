/*
 * Makes the player issue the text as a command by chatting it with a leading slash.
 */
package com.telsalor.Task.TaskType;

import org.bukkit.entity.Player;

public class PlayerCmdTask extends AbstractTask{
    public PlayerCmdTask(String param) {
        super(param);
    }
    @Override
    public void run(Player player, String param) {
        player.chat("/"+param);
    }
}
