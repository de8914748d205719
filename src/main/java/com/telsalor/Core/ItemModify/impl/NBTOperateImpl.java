/*
 * Keeps one optional NBT compound through NBT-API. It starts null; createNBT makes or parses it,
 * and setNBTString and removeNbt edit it. buildNBT merges it into a stack, and checkNBT compares
 * only the tag sub-compound with a stack's NBT.
 */
package com.telsalor.Core.ItemModify.impl;

import com.telsalor.API.Utils.INBT;

import de.tr7zw.nbtapi.NBT;
import de.tr7zw.nbtapi.iface.ReadWriteNBT;

import java.util.Objects;

import org.bukkit.inventory.ItemStack;

public class NBTOperateImpl implements INBT {
    /**
     * Null until createNBT runs; setNBTString and removeNbt need it set.
     */
    private ReadWriteNBT nbtData = null;

    /**
     * 增加自定义的NBT数据
     */
    @Override
    public void setNBTString(String key, String value){
        try{
            nbtData.setString(key,value);
        }catch (NullPointerException e){
            throw new RuntimeException("空指针异常！未存在NBT数据，请检查是否调用过createNBT()方法");
        }
    }

    /**
     * 初始化NBT数据
     */
    @Override
    public void createNBT(String json){
        // A null json leaves the current data untouched rather than clearing it.
        if(json != null){
            nbtData = NBT.parseNBT(json.replace("&","§"));
        }
    }

    /**
     * 初始化NBT数据
     */
    @Override
    public void createNBT(){
        nbtData = NBT.createNBTObject();
    }

    /**
     * 转化为JSON方便存储，保留tag标签
     */
    @Override
    public String getNBTJson(){
        // Returns only the "tag" sub-compound, or null when there is none.
        return nbtData == null ? null : getNBTJson(nbtData);
    }

    /**
     * 是否一致
     */
    @Override
    public boolean checkNBT(ItemStack itemStack){
        return checkNBT(NBT.itemStackToNBT(itemStack),this.nbtData);
    }

    /**
     * 判断物品NBT是否一致
     */
    public boolean checkNBT(ReadWriteNBT nbt1, ReadWriteNBT nbt2){
        // A missing side gives false, and so do two sides that both lack a tag compound.
        if(nbt1==null || nbt2==null) return false;
        // A side without a tag compound gives false.
        String json1 = getNBTJson(nbt1);
        return json1 != null && json1.equals(getNBTJson(nbt2));
    }

    private String getNBTJson(ReadWriteNBT rwnbt){
        return Objects.toString(rwnbt.getCompound("tag"), null);
    }

    /**
     * 移除某项NBT
     */
    @Override
    public void removeNbt(String key){
        nbtData.removeKey(key);
    }

    /**
     * 将NBT数据加到物品上
     */
    @Override
    public ItemStack buildNBT(ItemStack itemStack){
        // Null or empty data leaves the stack unchanged; otherwise the keys are merged into it in
        // place and the same stack is returned.
        if(nbtData != null  && !nbtData.getKeys().isEmpty()){
            NBT.modify(itemStack, nbt->{
                nbt.mergeCompound(nbtData);
            });
        }
        return itemStack;
    }

}
