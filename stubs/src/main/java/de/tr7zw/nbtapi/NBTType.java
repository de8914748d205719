/* Stand-in for NBT-API (de.tr7zw.nbtapi): only what TelsaLor calls, written on adventure-nbt. */
package de.tr7zw.nbtapi;

/** In the order of the NBT type ids 0 to 12. */
public enum NBTType {
    NBTTagEnd, NBTTagByte, NBTTagShort, NBTTagInt, NBTTagLong, NBTTagFloat, NBTTagDouble,
    NBTTagByteArray, NBTTagString, NBTTagList, NBTTagCompound, NBTTagIntArray, NBTTagLongArray
}
