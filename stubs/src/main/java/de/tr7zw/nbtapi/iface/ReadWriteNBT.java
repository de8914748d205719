/* Stand-in for NBT-API (de.tr7zw.nbtapi): only what TelsaLor calls, written on adventure-nbt. */
package de.tr7zw.nbtapi.iface;

import de.tr7zw.nbtapi.NBTType;

import java.util.List;

/** A compound; toString gives its SNBT text. */
public interface ReadWriteNBT extends ReadableNBT {
    void setString(String key, String value);

    /** A live view of the child compound; null when absent. */
    ReadWriteNBT getCompound(String key);

    void removeKey(String key);

    /** Child compounds are merged key by key, anything else is replaced. */
    void mergeCompound(ReadableNBT other);

    /** NBTTagEnd for a missing key. */
    NBTType getType(String key);

    Boolean getBoolean(String key);

    Byte getByte(String key);

    Short getShort(String key);

    Integer getInteger(String key);

    Long getLong(String key);

    Float getFloat(String key);

    Double getDouble(String key);

    int[] getIntArray(String key);

    long[] getLongArray(String key);

    List<ReadWriteNBT> getCompoundList(String key);

    /** The type of a list's entries; NBTTagEnd for a missing or empty list. */
    NBTType getListType(String key);

    List<String> getStringList(String key);

    List<Integer> getIntegerList(String key);

    List<Long> getLongList(String key);

    List<Float> getFloatList(String key);

    List<Double> getDoubleList(String key);
}
