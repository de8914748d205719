/*
 * Callbacks for a custom monster: registration with its MonsterData, spawning at a location that
 * is either the spawn point or a center, damage taken, attacks and death. The damage, attack and
 * death hooks each receive the involved Player together with the Bukkit event, so implementations
 * can read or change that event.
 */
package com.telsalor.API;

import com.telsalor.Core.MonsterModify.MonsterData;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;

public interface MonsterOperate {

    void onRegister(MonsterData data);

    void onSpawn(MonsterData data, Location spawnLocationOrCenter, Entity spawn);

    void onDamage(Player trigger, Entity entity, EntityDamageEvent event);

    void onAttack(Player attack, Entity entity, EntityDamageByEntityEvent event);

    void onDeath(MonsterData monsterData, Player trigger, EntityDeathEvent event);
}
