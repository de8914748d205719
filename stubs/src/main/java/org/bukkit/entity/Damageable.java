/* Stand-in for the Bukkit API of a Minecraft 1.12 server: only what TelsaLor calls, not the real API. */
package org.bukkit.entity;

public interface Damageable {
    double getHealth();

    void setHealth(double health);

    /** Fires the damage event and, at 0 health, the death event with a player source as killer. */
    void damage(double amount, Entity source);
}
