/*
 * Runs the text as a command from the console sender; the player argument is unused.
 */
package com.telsalor.Task.TaskType;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class CmdTask extends AbstractTask{

    public CmdTask(String param) {
        super(param);
    }

    @Override
    public void run(Player player, String param) {
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(),param);
    }
}
