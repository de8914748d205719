/* Stand-in for the Bukkit API of a Minecraft 1.12 server: only what TelsaLor calls, not the real API. */
package org.bukkit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private final List<Entity> entities = new CopyOnWriteArrayList<>();
    /** The server's side: every particle spawned, as "PARTICLE x,y,z count". */
    public final List<String> particles = Collections.synchronizedList(new ArrayList<>());

    public World(String name) {
        this.name = name;
    }

    public String getName() { return name; }

    public List<Entity> getEntities() {
        return new ArrayList<>(entities);
    }

    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<>();
        for (Entity e : entities) {
            if (e instanceof Player) players.add((Player) e);
        }
        return players;
    }

    /** The server's side: an entity enters or leaves this world. */
    public <T extends Entity> T addEntity(T entity) {
        entities.add(entity);
        return entity;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public Entity spawnEntity(Location location, EntityType type) {
        return addEntity(type.isAlive() ? new LivingEntity(type, location) : new Entity(location));
    }

    public Item dropItem(Location location, ItemStack item) {
        return addEntity(new Item(location, item.clone()));
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        particles.add(particle + " " + location + " " + count);
    }
}
