/*
 * Puts the described item into the same slot for every online player, using the "slot item" text
 * format of ReplaceItemTask.
 */
package com.telsalor.Task.TaskType;

import com.telsalor.Core.Utils.ItemUtils;
import com.telsalor.Core.Utils.PlayerUtils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ReplaceItemAllTask extends ReplaceItemTask{
    public ReplaceItemAllTask(String param) {
        super(param);
    }

    @Override
    public void run(Player player, String param) {
        int index = param.indexOf(" ");
        int slot = Integer.parseInt(param.substring(0, index));
        String itemParam = param.substring(index + 1);
        for(Player p : Bukkit.getOnlinePlayers()){
            // The item is loaded again for each player, so each player gets a separate stack.
            PlayerUtils.replaceItem(p, ItemUtils.loadItem(itemParam),slot);
        }
    }
}
