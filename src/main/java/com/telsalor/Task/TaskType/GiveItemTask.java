/*
 * Loads an item from the text with ItemUtils.loadItem and gives it to the player. When
 * PlayerUtils.giveItem returns false, the player is told the inventory was full and the item
 * dropped.
 */
package com.telsalor.Task.TaskType;

import com.telsalor.Core.Utils.ItemUtils;
import com.telsalor.Core.Utils.Msg;
import com.telsalor.Core.Utils.PlayerUtils;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class GiveItemTask extends AbstractTask {
    public GiveItemTask(String param) {
        super(param);
    }
    @Override
    public void run(Player player, String param) {
        ItemStack itemStack = ItemUtils.loadItem(param);
        if(!PlayerUtils.giveItem(player,true,itemStack)){
            Msg.sendMsg(player,"&c背包已满！物品已掉落",false);
        }
    }
}
