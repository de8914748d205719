/* Stand-in for the Bukkit API of a Minecraft 1.12 server: only what TelsaLor calls, not the real API. */
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.attribute.Attributable;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;

public class LivingEntity extends Entity implements Damageable, Attributable {
    private final AttributeInstance maxHealth;
    private volatile double health;
    private volatile Player killer;

    public LivingEntity(EntityType type, Location location) {
        super(location);
        maxHealth = new AttributeInstance(type.getMaxHealth());
        health = type.getMaxHealth();
    }

    @Override
    public AttributeInstance getAttribute(Attribute attribute) {
        return attribute == Attribute.GENERIC_MAX_HEALTH ? maxHealth : null;
    }

    @Override
    public double getHealth() { return health; }

    /**
     * The server throws IllegalArgumentException for health outside 0 to max health; this stub
     * stores any value.
     */
    @Override
    public void setHealth(double health) { this.health = health; }

    public Player getKiller() { return killer; }

    @Override
    public void damage(double amount, Entity source) {
        EntityDamageEvent event = source == null ? new EntityDamageEvent(this, amount) : new EntityDamageByEntityEvent(source, this, amount);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled() || isDead()) return;
        health = Math.max(0, health - event.getDamage());
        if (health == 0) {
            killer = source instanceof Player ? (Player) source : null;
            Bukkit.getPluginManager().callEvent(new EntityDeathEvent(this));
            // Removed at once here, unlike the server, which shows a death animation first.
            remove();
        }
    }
}
