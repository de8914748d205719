/*
 * A fluent builder for one ItemStack. Each setter forwards to an ItemRenderImpl that edits a held
 * meta. build writes that meta onto the stack, then merges the NBT collected through the inherited
 * NBTOperate methods. Instances come only from createIcon, each wrapping a new stack of the given
 * material.
 */
package com.telsalor.Core.ItemModify;

import com.telsalor.API.Utils.IItemRender;
import com.telsalor.Core.ItemModify.impl.ItemRenderImpl;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemRender extends NBTOperate<ItemRender>{
    private final IItemRender ir;
    /**
     * 创建一个图标
     * @param name 展示名
     * @param material 材质
     */
    public static ItemRender createIcon(String name, Material material){
        ItemRender itemRender = new ItemRender(new ItemStack(material));
        return itemRender.setDisplayName(name);
    }
    public static ItemRender createIcon(Material material){
        return new ItemRender(new ItemStack(material));
    }
    private ItemRender(ItemStack itemStack){
        this.ir = new ItemRenderImpl(itemStack,itemStack.getItemMeta());
    }

    public ItemRender setData(short data){
        ir.setData(data);
        return this;
    }

    public ItemRender setHeadOwner(Player player){
        ir.setHeadOwner(player);
        return this;
    }

    public ItemRender setAmount(int amount){
        ir.setAmount(amount);
        return this;
    }

    public ItemRender setDisplayName(String name){
        ir.setDisplayName(name);
        return this;
    }

    public ItemRender setLore(List<String> lore){
        ir.setLore(lore);
        return this;
    }

    public ItemRender addLore(List<String> lore){
        ir.addLore(lore);
        return this;
    }

    public ItemRender setLight(boolean light){
        ir.setLight(light);
        return this;
    }

    public ItemRender setUnbreakable(boolean unbreakable){
        ir.setUnbreakable(unbreakable);
        return this;
    }

    /**
     * 生成物品，NBT数据最后单独加到物品上
     */
    public ItemStack build(){
        // Passes the inherited INBT so that the impl merges custom NBT after the meta is applied;
        // gives null when the meta is rejected.
        return ir.build(no);
    }

    /**
     * 换行分隔，支持颜色字符
     */
    public ItemRender addStringLore(String lore){
        ir.addStringLore(lore);
        return this;
    }

    /**
     * 改变ItemMeta
     */
    public ItemRender setItemMeta(ItemMeta itemMeta){
        ir.setItemMeta(itemMeta);
        return this;
    }

    /**
     * 获取所成物品
     */
    public ItemStack getItemStack(){
        // Before build, this stack lacks the pending meta changes such as name, lore and glow.
        return ir.getItemStack();
    }

    /**
     * 获取物品元数据
     */
    public ItemMeta getItemMeta(){
        return ir.getItemMeta();
    }

    /**
     * Unlike the inherited version, the value is stored without turning & into §; createNBT must
     * have been called first or the impl throws.
     */
    @Override
    public ItemRender setNBTString(String key, String value){
        no.setNBTString(key,value);
        return this;
    }
}
