/*
 * Gives the item described by the text to every online player, and tells each one whose giveItem
 * call returned false that the inventory was full and the item dropped.
 */
package com.telsalor.Task.TaskType;

import com.telsalor.Core.Utils.ItemUtils;
import com.telsalor.Core.Utils.Msg;
import com.telsalor.Core.Utils.PlayerUtils;

import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class GiveItemAllTask extends GiveItemTask{
    public GiveItemAllTask(String param) {
        super(param);
    }
    @Override
    public void run(Player player, String param) {
        ItemStack itemStack = ItemUtils.loadItem(param);
        for(Player p : Bukkit.getOnlinePlayers()){
            // The item is loaded once and each player gets a separate clone. requireNonNull throws
            // on a null item only when at least one player is online.
            if(!PlayerUtils.giveItem(p,true, Objects.requireNonNull(itemStack).clone())){
                Msg.sendMsg(p,"&c背包已满！物品已掉落",false);
            }
        }
    }
}
