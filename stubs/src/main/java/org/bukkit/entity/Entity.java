/* Stand-in for the Bukkit API of a Minecraft 1.12 server: only what TelsaLor calls, not the real API. */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
    private final Location location;
    private volatile String customName;
    private final Set<String> tags = new HashSet<>();
    private volatile boolean dead;

    public Entity(Location location) {
        this.location = location.clone();
    }

    public World getWorld() { return location.getWorld(); }
    public Location getLocation() { return location.clone(); }
    public String getCustomName() { return customName; }
    public void setCustomName(String name) { customName = name; }
    public Set<String> getScoreboardTags() { return tags; }
    public boolean addScoreboardTag(String tag) { return tags.add(tag); }
    public boolean isDead() { return dead; }

    public void remove() {
        dead = true;
        getWorld().removeEntity(this);
    }

    /** The entities in a box of these half-sizes around this one. */
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> near = new ArrayList<>();
        for (Entity e : getWorld().getEntities()) {
            Location l = e.location;
            // Compares locations only; the server grows this entity's bounding box by these
            // half-sizes and returns the entities whose boxes meet it.
            if (e != this && Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y
                    && Math.abs(l.getZ() - location.getZ()) <= z) {
                near.add(e);
            }
        }
        return near;
    }
}
