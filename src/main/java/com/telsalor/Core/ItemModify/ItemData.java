/*
 * Holds one registered item template: display name, lore, material, data value, glow and
 * unbreakable flags, the operation callbacks, and optional custom NBT through NBTOperate.
 * ItemRegister builds it from an ItemCreate annotation or from a rendered item. It then turns the
 * template into stacks, and uses isSimilar to map an existing stack back to its template. The
 * fields are final, so only the inherited NBT state can change after construction.
 */
package com.telsalor.Core.ItemModify;

import com.telsalor.API.ItemOperate;
import com.telsalor.Core.Utils.Msg;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemData extends NBTOperate<ItemData>{

    private final String displayName;
    private final List<String> lore;
    private final Material material;
    private final short data;
    private final boolean light;
    private final boolean unbreakable;
    private final ItemOperate itemOperate;

    public ItemData(String displayName, List<String> lore, Material material, short data, boolean light, boolean unbreakable, ItemOperate itemOperate){
        // Only the name goes through Msg.toChatColor here; the lore is stored exactly as passed,
        // so callers must convert it beforehand.
        this.displayName = Msg.toChatColor(displayName);
        this.lore = lore;
        this.material = material;
        this.data = data;
        this.light = light;
        this.unbreakable = unbreakable;
        this.itemOperate = itemOperate;
    }

    public ItemOperate getItemOperate(){
        return itemOperate;
    }

    public String getDisplayName(){
        return displayName;
    }

    public List<String> getLore(){
        return lore;
    }

    public Material getMaterial(){
        return material;
    }

    public short getData(){
        return data;
    }

    public boolean isLight(){
        return light;
    }

    public boolean isUnbreakable(){
        return unbreakable;
    }

    /**
     * 判断该物品数据是否与Bukkit物品相符（忽略NBT）
     */
    public boolean isSimilar(ItemStack itemStack){
        // NBT is ignored by default, so items that differ only in custom NBT both match;
        // ItemRegister.getItemData relies on this form.
        return isSimilar(itemStack,true);
    }

    /**
     * 判断该物品数据是否与Bukkit物品相符
     */
    public boolean isSimilar(ItemStack itemStack, boolean ignoreNBT){
        if(itemStack == null) return false;
        ItemMeta im = itemStack.getItemMeta();
        // A stack without meta matches only a template with empty lore, no name and no unbreakable
        // flag; NBT is never checked in this branch.
        if(im == null){
            if(lore != null && !lore.isEmpty())return false;//有lore
            if(displayName != null && !displayName.equals(""))return false;//有displayName
            if(unbreakable) return false;//有无敌标签
            return itemStack.getType() == material && itemStack.getDurability() == data && light == isLight(itemStack.getEnchantments());//material,data,light
        }

        // Lore is compared with List.equals, so the line order and the exact colour codes must
        // match. A template without a name or lore matches items without one.
        return Objects.equals(im.getDisplayName(), displayName) && //displayName
                    Objects.equals(im.getLore(), lore) &&//lore
                    itemStack.getType() == material && itemStack.getDurability() == data &&//material,data
                    im.isUnbreakable() == unbreakable &&//unbreakable
                    light == isLight(itemStack.getEnchantments()) &&
                    (ignoreNBT || checkNBT(itemStack))//NBT
                ;//最终返回
    }

    /**
     * 判断是否有发光，有那么物品应有保护1的魔咒附魔
     */
    private boolean isLight(Map<Enchantment,Integer> enchantmentIntegerMap){
        // Glow counts only when Protection is present at exactly level 1, as
        // ItemRenderImpl.setLight writes it; a level 2 Protection gives false.
        if(enchantmentIntegerMap ==null) return false;
        return enchantmentIntegerMap.containsKey(Enchantment.PROTECTION_ENVIRONMENTAL) && enchantmentIntegerMap.get(Enchantment.PROTECTION_ENVIRONMENTAL) ==1;
    }
}
