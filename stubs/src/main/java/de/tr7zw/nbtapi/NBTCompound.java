/* Stand-in for NBT-API (de.tr7zw.nbtapi): only what TelsaLor calls, written on adventure-nbt. */
package de.tr7zw.nbtapi;

import de.tr7zw.nbtapi.iface.ReadWriteNBT;
import de.tr7zw.nbtapi.iface.ReadableNBT;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.NumberBinaryTag;
import net.kyori.adventure.nbt.StringBinaryTag;
import net.kyori.adventure.nbt.TagStringIO;

/** Holds an immutable compound and swaps it on each change, passing the change up to its parent. */
class NBTCompound implements ReadWriteNBT {
    CompoundBinaryTag tag;
    private final NBTCompound parent;
    private final String key;

    NBTCompound(CompoundBinaryTag tag) {
        this(tag, null, null);
    }

    private NBTCompound(CompoundBinaryTag tag, NBTCompound parent, String key) {
        this.tag = tag;
        this.parent = parent;
        this.key = key;
    }

    private void change(CompoundBinaryTag next) {
        tag = next;
        if (parent != null) parent.change(parent.tag.put(key, next));
    }

    static CompoundBinaryTag merge(CompoundBinaryTag into, CompoundBinaryTag from) {
        for (String k : from.keySet()) {
            BinaryTag value = from.get(k);
            BinaryTag old = into.get(k);
            into = into.put(k, value instanceof CompoundBinaryTag && old instanceof CompoundBinaryTag
                    ? merge((CompoundBinaryTag) old, (CompoundBinaryTag) value) : value);
        }
        return into;
    }

    @Override
    public Set<String> getKeys() { return tag.keySet(); }
    @Override
    public String getString(String key) { return tag.getString(key); }
    @Override
    public byte[] getByteArray(String key) { return tag.getByteArray(key); }
    @Override
    public void setString(String key, String value) { change(tag.putString(key, value)); }
    @Override
    public void removeKey(String key) { change(tag.remove(key)); }
    @Override
    public void mergeCompound(ReadableNBT other) { change(merge(tag, ((NBTCompound) other).tag)); }

    @Override
    public ReadWriteNBT getCompound(String key) {
        BinaryTag child = tag.get(key);
        return child instanceof CompoundBinaryTag ? new NBTCompound((CompoundBinaryTag) child, this, key) : null;
    }

    @Override
    public NBTType getType(String key) {
        BinaryTag child = tag.get(key);
        return NBTType.values()[child == null ? 0 : child.type().id()];
    }

    @Override
    public Boolean getBoolean(String key) { return tag.getByte(key) != 0; }
    @Override
    public Byte getByte(String key) { return tag.getByte(key); }
    @Override
    public Short getShort(String key) { return tag.getShort(key); }
    @Override
    public Integer getInteger(String key) { return tag.getInt(key); }
    @Override
    public Long getLong(String key) { return tag.getLong(key); }
    @Override
    public Float getFloat(String key) { return tag.getFloat(key); }
    @Override
    public Double getDouble(String key) { return tag.getDouble(key); }
    @Override
    public int[] getIntArray(String key) { return tag.getIntArray(key); }
    @Override
    public long[] getLongArray(String key) { return tag.getLongArray(key); }

    @Override
    public List<ReadWriteNBT> getCompoundList(String key) {
        List<ReadWriteNBT> list = new ArrayList<>();
        for (BinaryTag entry : tag.getList(key)) {
            // Each entry is a detached copy with no parent, so changing it does not reach this
            // compound, unlike NBT-API, whose compound list is a live view.
            if (entry instanceof CompoundBinaryTag) list.add(new NBTCompound((CompoundBinaryTag) entry));
        }
        return list;
    }

    @Override
    public NBTType getListType(String key) { return NBTType.values()[tag.getList(key).elementType().id()]; }
    @Override
    public List<String> getStringList(String key) { return list(key, e -> ((StringBinaryTag) e).value()); }
    @Override
    public List<Integer> getIntegerList(String key) { return list(key, e -> ((NumberBinaryTag) e).intValue()); }
    @Override
    public List<Long> getLongList(String key) { return list(key, e -> ((NumberBinaryTag) e).longValue()); }
    @Override
    public List<Float> getFloatList(String key) { return list(key, e -> ((NumberBinaryTag) e).floatValue()); }
    @Override
    public List<Double> getDoubleList(String key) { return list(key, e -> ((NumberBinaryTag) e).doubleValue()); }

    private <T> List<T> list(String key, Function<BinaryTag, T> value) {
        List<T> list = new ArrayList<>();
        // The list is a plain copy; adding or removing entries leaves the tag unchanged, unlike
        // the live lists NBT-API gives.
        for (BinaryTag entry : tag.getList(key)) list.add(value.apply(entry));
        return list;
    }

    @Override
    public String toString() {
        try {
            return TagStringIO.get().asString(tag);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
