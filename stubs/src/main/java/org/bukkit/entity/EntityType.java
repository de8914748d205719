/* Stand-in for the Bukkit API of a Minecraft 1.12 server: only what TelsaLor calls, not the real API. */
package org.bukkit.entity;

public enum EntityType {
    ZOMBIE(20), SKELETON(20), PIG(10), PLAYER(20), ARROW(0);

    private final double maxHealth;

    EntityType(double maxHealth) {
        this.maxHealth = maxHealth;
    }

    public boolean isAlive() { return maxHealth > 0; }

    /** The server's side: the health a new entity of this type has. */
    public double getMaxHealth() { return maxHealth; }
}
