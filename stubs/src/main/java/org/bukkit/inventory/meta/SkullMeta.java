/* Stand-in for the Bukkit API of a Minecraft 1.12 server: only what TelsaLor calls, not the real API. */
package org.bukkit.inventory.meta;

import java.util.Objects;

import org.bukkit.OfflinePlayer;

/** The meta of a SKULL_ITEM. */
public class SkullMeta extends ItemMeta {
    private String owner;

    public String getOwner() { return owner; }

    public boolean setOwningPlayer(OfflinePlayer player) {
        owner = player == null ? null : player.getName();
        return true;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && Objects.equals(owner, ((SkullMeta) o).owner);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), owner);
    }
}
