/* Stand-in for NBT-API (de.tr7zw.nbtapi): only what TelsaLor calls, written on adventure-nbt. */
package de.tr7zw.nbtapi.iface;

import java.util.Set;

public interface ReadableNBT {
    Set<String> getKeys();

    /** "" when absent. */
    String getString(String key);

    /** Empty when absent. */
    byte[] getByteArray(String key);
}
