/*
 * Applies display edits to one ItemStack through a separate ItemMeta. The data value and amount
 * are written to the stack at once. Name, lore, glow, unbreakable and skull owner change only the
 * held meta, until build copies it onto the stack and hands the result to the INBT for custom NBT.
 * All name and lore text passes through Msg.toChatColor.
 */
package com.telsalor.Core.ItemModify.impl;

import com.telsalor.API.Utils.IItemRender;
import com.telsalor.API.Utils.INBT;
import com.telsalor.Core.Utils.Msg;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemRenderImpl implements IItemRender {
    private final ItemStack itemStack;
    private ItemMeta itemMeta;
    public ItemRenderImpl(ItemStack itemStack,ItemMeta itemMeta){
        this.itemStack = itemStack;
        this.itemMeta = itemMeta;
    }

    @Override
    public void setData(short data){
        itemStack.setDurability(data);
    }

    /**
     * Precondition: the held meta must be a SkullMeta; for any other meta the cast throws
     * ClassCastException.
     */
    @Override
    public void setHeadOwner(Player player){
        ((SkullMeta)itemMeta).setOwningPlayer(player);
    }

    @Override
    public void setAmount(int amount){
        itemStack.setAmount(amount);
    }

    @Override
    public void setDisplayName(String name){
        itemMeta.setDisplayName(Msg.toChatColor(name));
    }

    @Override
    public void setLore(List<String> lore){
        // Null clears the lore, as for a template registered without any.
        if(lore == null){
            itemMeta.setLore(null);
            return;
        }
        List<String> result = new ArrayList<>();
        for(String line : lore){
            result.add(Msg.toChatColor(line));
        }
        itemMeta.setLore(result);
    }

    @Override
    public void addLore(List<String> lore){
        // Appends after any existing lines, starting from an empty list when the meta has no lore;
        // the lore argument must not be null.
        List<String> result = itemMeta.getLore() ==null ? new ArrayList<>() : itemMeta.getLore();

        for(String line : lore){
            result.add(Msg.toChatColor(line));
        }
        itemMeta.setLore(result);
    }

    @Override
    public void setLight(boolean light){
        // Glow is Protection at level 1, added with the level restriction bypassed by the true
        // flag; false removes Protection at whatever level it has.
        if(light){
            itemMeta.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL,1,true);
        }else{
            itemMeta.removeEnchant(Enchantment.PROTECTION_ENVIRONMENTAL);
        }
    }

    @Override
    public void setUnbreakable(boolean unbreakable){
        itemMeta.setUnbreakable(unbreakable);
    }

    /**
     * 生成物品
     */
    @Override
    public ItemStack build(INBT inbt){
        // setItemMeta gives false when the meta does not suit the stack's material; then the
        // failure is logged and null is returned without applying NBT.
        if(itemStack.setItemMeta(itemMeta)){
            return inbt.buildNBT(itemStack);
        }else{
            Msg.soutMsg("&c物品图标构建失败！如果你不是开发者，请将此消息报告给开发者！",false);
        }
        return null;
    }

    /**
     * 换行分隔，支持颜色字符
     */
    @Override
    public void addStringLore(String lore){
        List<String> result = itemMeta.getLore() ==null ? new ArrayList<>() : itemMeta.getLore();
        // Each line break appends a separate line, so "a\nb" adds "a" and "b"; String.split drops
        // trailing empty lines such as the one after "a\n".
        if(lore.contains("\n")){
            String[] lines = lore.split("\n");
            for(String line : lines){
                result.add(Msg.toChatColor(line));
            }
        }else{
            result.add(Msg.toChatColor(lore));
        }
        itemMeta.setLore(result);
    }

    /**
     * 改变ItemMeta
     */
    @Override
    public void setItemMeta(ItemMeta itemMeta){
        // A null meta is ignored and the current one is kept.
        if(itemMeta != null){
            this.itemMeta = itemMeta;
        }
    }

    @Override
    public ItemStack getItemStack(){
        // Returns the held stack itself, not a copy.
        return this.itemStack;
    }

    @Override
    public ItemMeta getItemMeta(){
        return this.itemMeta;
    }
}
