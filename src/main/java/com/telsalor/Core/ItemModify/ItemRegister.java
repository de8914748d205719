/*
 * Keeps a static map from registration name to ItemData and is the entry point for creating,
 * giving and recognising custom items. Each registration calls the operation's onRegister before
 * the entry is stored. Later calls build a fresh stack from a template through ItemRender, or scan
 * the map to find the template that an existing stack matches. Every static method shares the one
 * HashMap, which has no locking.
 */
package com.telsalor.Core.ItemModify;

import com.telsalor.API.ItemOperate;
import com.telsalor.Core.Utils.Msg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemRegister {
    private static final Map<String,ItemData> itemDataMap = new HashMap<>();

    /**
     * 自定义物品注册方法
     * @param itemOperate 自定义物品的内容类
     */
    public static void registerItem(ItemOperate itemOperate){
        // Precondition: the class carries ItemCreate; otherwise getDeclaredAnnotation gives null
        // and reading value() throws.
        ItemCreate itemCreate = itemOperate.getClass().getDeclaredAnnotation(ItemCreate.class);
        String regName = itemCreate.value();
        // A duplicate name is logged and ignored, so the first registration keeps the name.
        if(itemDataMap.containsKey(regName)){
            Msg.soutMsg("&c物品注册失败！已有注册名为&e"+regName+"&c的物品，如果你不是开发者，请将此消息报告给开发者",false);
            return;
        }
        List<String> lore = new ArrayList<>();
        // Each line break in the annotation's lore starts a new lore line, so "&aOne\n&7Two"
        // becomes two lines, each passed through Msg.toChatColor.
        for(String s : itemCreate.lore().split("\n")){
            lore.add(Msg.toChatColor(s));
        }
        ItemData itemData = new ItemData(itemCreate.displayName(),lore,itemCreate.itemType(),itemCreate.data(),itemCreate.hasLight(),itemCreate.isUnbreakable(),itemOperate);
        itemOperate.onRegister(itemData);
        itemDataMap.put(regName,itemData);
    }

    /**
     * 外部物品注册方法
     * @param regName 注册名
     * @param itemRender 物品渲染类
     * @param itemOperate 物品操作func类
     */
    public static void registerItem(String regName,ItemRender itemRender, ItemOperate itemOperate){
        if(itemDataMap.containsKey(regName)){
            Msg.soutMsg("&c物品注册失败！已有注册名为&e"+regName+"&c的物品，如果你不是开发者，请将此消息报告给开发者",false);
            return;
        }

        // The template is read from the render's current meta and stack, so configure the render
        // fully first; NBT set on the render is not copied into the ItemData.
        ItemMeta itemMeta = itemRender.getItemMeta();

        // Glow is taken from whether the meta holds Protection at any level.
        ItemData itemData = new ItemData(itemMeta.getDisplayName(),itemMeta.getLore(),itemRender.getItemStack().getType(),itemRender.getItemStack().getDurability()
                ,itemMeta.hasEnchant(Enchantment.PROTECTION_ENVIRONMENTAL),itemMeta.isUnbreakable(),itemOperate);
        itemOperate.onRegister(itemData);
        itemDataMap.put(regName, itemData);
    }

    public static Set<String> getAllKey(){
        return itemDataMap.keySet();
    }

    /**
     * 物品给予方法，用玩家/注册名来给予物品
     */
    public static void giveItem(Player player,String registerName){
        giveItem(player,registerName,1);
    }

    /**
     * 物品给予方法，用玩家/注册名/数量来给予物品
     */
    public static void giveItem(Player player,String registerName,int amount){
        ItemData itemData = getItemData(registerName);
        if(itemData == null){
            Msg.soutMsg("&c找不到注册名为&e"+registerName+"&c的物品，如果你不是开发者，请将此消息报告给开发者",false);
            return;
        }
        ItemStack itemStack = getItemStack(itemData);
        itemStack.setAmount(amount);
        // onGive decides whether the item is given at all; returning false skips both the
        // inventory and the drop.
        if(itemData.getItemOperate().onGive(player, itemStack)){
            // addItem returns the leftovers keyed by argument index; when any remain, onGiveFail
            // decides whether the stack is dropped at the player's location.
            Map<Integer,ItemStack> map = player.getInventory().addItem(itemStack);
            if(!map.isEmpty() && itemData.getItemOperate().onGiveFail(player,itemStack)){
                player.getWorld().dropItem(player.getLocation(),itemStack);
            }
        }
    }

    /**
     * 获取物品数据类
     */
    public static ItemData getItemData(String registerName){
        return itemDataMap.get(registerName);
    }

    /**
     * 根据物品数据类获取物品
     */
    public static ItemStack getItemStack(ItemData itemData){
        if(itemData == null) return null;
        // A new stack is built on every call. Without a tag compound in the template's NBT,
        // getNBTJson gives null and the stack gets no custom NBT.
        return ItemRender.createIcon(itemData.getDisplayName(),itemData.getMaterial())
                .setData(itemData.getData())
                .setLore(itemData.getLore())
                .setLight(itemData.isLight())
                .setUnbreakable(itemData.isUnbreakable())
                .createNBT(itemData.getNBTJson())
                .build();
    }

    /**
     * 根据注册名获取物品
     */
    public static ItemStack getItemStack(String registerName){
        ItemData itemData = getItemData(registerName);
        // Unknown names are logged and give null, so callers must check the result.
        if(itemData == null) {
            Msg.soutMsg("&c找不到注册名为&e"+registerName+"&c的物品，如果你不是开发者，请将此消息报告给开发者",false);
            return null;
        }
        return getItemStack(itemData);
    }

    /**
     * 获取与此物品相符的已注册物品数据，没有则返回null
     */
    public static ItemData getItemData(ItemStack itemStack){
        // Templates are tested in HashMap order with NBT ignored, so when two templates differ
        // only in NBT, which one is returned is not defined; gives null when none match or the
        // stack is null.
        for(String key : itemDataMap.keySet()){
            ItemData id = itemDataMap.get(key);
            if(id.isSimilar(itemStack)){
                return id;
            }
        }
        return null;
    }

}
