/*
 * A generic base that gives ItemData and ItemRender a fluent NBT API. Each instance owns its own
 * NBTOperateImpl and every method delegates to it, returning this cast to the subclass type T.
 */
package com.telsalor.Core.ItemModify;

import com.telsalor.API.Utils.INBT;
import com.telsalor.Core.ItemModify.impl.NBTOperateImpl;

import org.bukkit.inventory.ItemStack;

public class NBTOperate<T>{

    protected INBT no = new NBTOperateImpl();

    /**
     * 增加自定义的NBT数据
     */
    public T setNBTString(String key, String value){
        // Turns & into § before storing; throws until createNBT has set up the data.
        no.setNBTString(key,value.replace("&","§"));
        return (T) this;
    }

    /**
     * 处理NBT数据
     */
    public T createNBT(String json){
        no.createNBT(json);
        return (T) this;
    }

    /**
     * 初始化NBT数据
     */
    public T createNBT(){
        no.createNBT();
        return (T) this;
    }

    /**
     * 是否与该物品NBT一致
     */
    public boolean checkNBT(ItemStack itemStack){
        return no.checkNBT(itemStack);
    }

    /**
     * 移除NBT数据中的一项
     */
    public T removeNbt(String key){
        no.removeNbt(key);
        return (T) this;
    }

    /**
     * 将NBT数据加到物品上
     */
    public ItemStack buildNBT(ItemStack itemStack){
        return no.buildNBT(itemStack);
    }

    /**
     * 转化为JSON方便存储
     */
    public String getNBTJson(){
        return no.getNBTJson();
    }
}
