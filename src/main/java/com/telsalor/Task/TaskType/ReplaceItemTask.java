/*
 * Puts an item into a given inventory slot of the player. The text is a slot number, one space,
 * then the item text.
 */
package com.telsalor.Task.TaskType;

import com.telsalor.Core.Utils.ItemUtils;
import com.telsalor.Core.Utils.Msg;
import com.telsalor.Core.Utils.PlayerUtils;

import org.bukkit.entity.Player;

public class ReplaceItemTask extends AbstractTask {
    public ReplaceItemTask(String param) {
        super(param);
        // Only logs the error and does not reject the text; a parameter still without a space at
        // run time gives index -1, and substring throws.
        if(!param.contains(" ")){
            Msg.log.error("替换物品任务语句参数格式出错！-->"+param);
        }
    }

    @Override
    public void run(Player player, String param) {
        // Parsed after placeholders are filled, so "8 rest" gives slot 8, and "rest" goes to
        // ItemUtils.loadItem.
        int index = param.indexOf(" ");
        int slot = Integer.parseInt(param.substring(0, index));
        PlayerUtils.replaceItem(player, ItemUtils.loadItem(param.substring(index+1)),slot);
    }
}
