/*
 * Item helpers over Bukkit ItemStack and the NBT-API library. They edit lore with colour codes
 * converted by Msg.toChatColor, read single NBT values inside NBT.get callbacks, and export, merge
 * or compare an item's "tag" compound as text. getNBTJson with a class walks the tag through
 * toJsonTree. That walk recurses into compounds and lists and picks each value's Java type with
 * getNBTForType or getNBTList, then hands the tree to Gson. checkNBT compares two items by the
 * text form of their tag compounds.
 */
package com.telsalor.Core.Utils.impl;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telsalor.API.Utils.IItemUtils;
import com.telsalor.Core.Utils.Msg;

import de.tr7zw.nbtapi.NBT;
import de.tr7zw.nbtapi.NBTType;
import de.tr7zw.nbtapi.iface.ReadWriteNBT;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemUtilsImpl implements IItemUtils {
    /**
     * Linear scan that returns the value of the first key isSimilar to the given item, so stack
     * size is ignored; it returns null when nothing matches or the map is empty.
     */
    @Override
    public Object getToItemMap(Map<ItemStack, ?> map,ItemStack key){
        // The value is taken from the entry, since map.get would look the changed key up by its
        // new hash.
        for (Map.Entry<ItemStack, ?> e: map.entrySet()) {
            if(e.getKey().isSimilar(key)){
                return e.getValue();
            }
        }
        return null;
    }
    @Override
    public ItemStack addLore(ItemStack itemStack, List<String> lore) {
        ItemMeta im = itemStack.getItemMeta();
        if(im==null){
            return itemStack;
        }
        // Existing lore is kept and the new lines are appended after it; with no lore yet, a fresh
        // list is used.
        List<String> lines = im.getLore();
        if(lines==null){
            lines = new ArrayList<>();
        }
        for (String line : lore) {
            lines.add(Msg.toChatColor(line));
        }
        im.setLore(lines);
        itemStack.setItemMeta(im);
        return itemStack;
    }
    @Override
    public String getItemDisplayName(ItemStack itemStack){
        // With no display name, the material name is used in bold white; for example, an unnamed
        // DIAMOND_SWORD gives "&f&lDIAMOND_SWORD" after colour conversion.
        return  itemStack.getItemMeta().getDisplayName()==null?Msg.toChatColor("&f&l"+itemStack.getType().name()):itemStack.getItemMeta().getDisplayName();
    }
    @Override
    public ItemStack setLore(ItemStack itemStack, List<String> lore) {
        ItemMeta im = itemStack.getItemMeta();
        // An item with no meta is returned unchanged, as in addLore.
        if(im==null){
            return itemStack;
        }
        // Unlike addLore, any existing lore is replaced, not extended.
        List<String> lines = new ArrayList<>();
        for (String line : lore) {
            lines.add(Msg.toChatColor(line));
        }
        im.setLore(lines);
        itemStack.setItemMeta(im);
        return itemStack;
    }

    @Override
    public Set<String> getAllNBT(ItemStack itemStack) {
        // The lambda cannot assign a local, so the result is passed out through a holder; it stays
        // an empty set if the callback never runs.
        AtomicReference<Set<String>> keys = new AtomicReference<>(new HashSet<>());
        NBT.get(itemStack, nbt -> {
            keys.set(nbt.getKeys());
        });
        return keys.get();
    }

    @Override
    public String getNBTString(ItemStack itemStack, String key) {
        // Starts at the empty string, so "" comes back if the callback never sets a value.
        AtomicReference<String> result= new AtomicReference<>("");
        NBT.get(itemStack, nbt -> {
            result.set(nbt.getString(key));
        });
        return result.get();
    }

    @Override
    public byte[] getNBTByteArray(ItemStack itemStack, String key) {
        // A one-slot array serves as the mutable holder; it stays null unless the callback sets
        // it.
        byte[][] result = new byte[][]{null};
        NBT.get(itemStack, nbt -> {
            result[0] = nbt.getByteArray(key);
        });
        return result[0];
    }

    @Override
    public Object getNBTObj(ItemStack itemStack, String key) {
        AtomicReference<Object> result = new AtomicReference<>();
        // The NBT view is cast so the type switch in getNBTForType can be reused.
        NBT.get(itemStack, nbt -> {result.set(getNBTForType((ReadWriteNBT) nbt,key));});
        return result.get();
    }

    @Override
    public String getNBTJson(ItemStack itemStack) {
        // itemStackToNBT gives the whole item compound, and only its "tag" child is exported; an
        // item without one returns null.
        ReadWriteNBT rwnbt = NBT.itemStackToNBT(itemStack).getCompound("tag");
        if(rwnbt==null){
            return null;
        }else{
            return  rwnbt.toString();
        }
    }

    @Override
    public ItemStack mergeNBT(ItemStack itemStack, String json) {
        // The parsed text is merged into the item's own NBT inside NBT.modify, which writes the
        // change back to this stack; the same stack is returned.
        ReadWriteNBT rwnbt = NBT.parseNBT(json);
        NBT.modify(itemStack, nbt -> {
            nbt.mergeCompound(rwnbt);
        });
        return itemStack;
    }

    @Override
    public Object getNBTJson(ItemStack itemStack,Class<?> clazz) {
        // The NBT text form is not JSON (5b, 1.5f), so the tag goes to Gson as a JSON tree.
        ReadWriteNBT rwnbt = NBT.itemStackToNBT(itemStack).getCompound("tag");
        Gson gson = new Gson();
        return rwnbt==null?null:gson.fromJson(toJsonTree(gson,rwnbt),clazz);
    }

    /**
     * Compounds become JsonObjects keyed like the tag, iterables become JsonArrays, and anything
     * else goes through Gson; for example, a tag with lvl:5b and names:["a","b"] becomes
     * {"lvl":5,"names":["a","b"]}.
     */
    private JsonElement toJsonTree(Gson gson,Object value) {
        if(value instanceof ReadWriteNBT){
            ReadWriteNBT rwnbt = (ReadWriteNBT) value;
            JsonObject json = new JsonObject();
            for (String key : rwnbt.getKeys()) {
                // Lists are read by getNBTList before getNBTForType, because getNBTForType reads
                // every list as a compound list and would lose string or number elements.
                json.add(key,toJsonTree(gson,rwnbt.getType(key)==NBTType.NBTTagList?getNBTList(rwnbt,key):getNBTForType(rwnbt,key)));
            }
            return json;
        }
        if(value instanceof Iterable){
            JsonArray json = new JsonArray();
            for (Object o : (Iterable<?>) value) {
                json.add(toJsonTree(gson,o));
            }
            return json;
        }
        return gson.toJsonTree(value);
    }

    private Object getNBTList(ReadWriteNBT rwnbt,String key){
        // The typed getter is chosen by element type, so a list of ints comes back as Integers;
        // any other element type, compounds included, is read as a compound list.
        switch (rwnbt.getListType(key)){
            case NBTTagString:
                return rwnbt.getStringList(key);
            case NBTTagInt:
                return rwnbt.getIntegerList(key);
            case NBTTagLong:
                return rwnbt.getLongList(key);
            case NBTTagFloat:
                return rwnbt.getFloatList(key);
            case NBTTagDouble:
                return rwnbt.getDoubleList(key);
            default:
                return rwnbt.getCompoundList(key);
        }
    }

    /**
     * The text form of a compound, or null for no compound; checkNBT compares these strings.
     */
    public String getNBTJson(ReadWriteNBT rwnbt) {
        return rwnbt==null?null:rwnbt.toString();
    }

    @Override
    public boolean checkNBT(ItemStack item1, ItemStack item2) {
        // A missing item never matches, and two items that both lack a tag compound also compare
        // as false.
        if(item1==null||item2==null){
            return false;
        }
        String nbt1 = getNBTJson(item1);
        String nbt2 = getNBTJson(item2);
        if(nbt1==null||nbt2==null){
            return false;
        }else {
            return nbt1.equals(nbt2);
        }
    }

    public boolean checkNBT(ReadWriteNBT item1, ReadWriteNBT item2) {
        if(item1==null||item2==null){
            return false;
        }
        return getNBTJson(item1).equals(getNBTJson(item2));
    }

    /**
     * Maps each NBT type to the boxed Java value from the matching getter; a type not listed gives
     * null.
     */
    public Object getNBTForType(ReadWriteNBT rwnbt,String key){
        switch (rwnbt.getType(key)){
            case NBTTagEnd:
                return rwnbt.getBoolean(key);
            case NBTTagByte:
                return rwnbt.getByte(key);
            case NBTTagShort:
                return rwnbt.getShort(key);
            case NBTTagInt:
                return rwnbt.getInteger(key);
            case NBTTagLong:
                return rwnbt.getLong(key);
            case NBTTagFloat:
                return rwnbt.getFloat(key);
            case NBTTagDouble:
                return rwnbt.getDouble(key);
            case NBTTagByteArray:
                return rwnbt.getByteArray(key);
            case NBTTagString:
                return rwnbt.getString(key);
            case NBTTagList:
                return rwnbt.getCompoundList(key);
            case NBTTagCompound:
                return rwnbt.getCompound(key);
            case NBTTagIntArray:
                return rwnbt.getIntArray(key);
            case NBTTagLongArray:
                return rwnbt.getLongArray(key);
            default:
                return null;
        }
    }
}
