/* Stand-in for the Bukkit API of a Minecraft 1.12 server: only what TelsaLor calls, not the real API. */
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public class Enchantment {
    private static final Map<Integer, Enchantment> byId = new HashMap<>();
    public static final Enchantment PROTECTION_ENVIRONMENTAL = new Enchantment(0, "PROTECTION_ENVIRONMENTAL");

    private final int id;
    private final String name;

    protected Enchantment(int id, String name) {
        this.id = id;
        this.name = name;
        byId.put(id, this);
    }

    public int getId() { return id; }

    public static Enchantment getById(int id) {
        return byId.get(id);
    }

    @Override
    public String toString() { return name; }
}
