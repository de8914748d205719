/*
 * Tests monster registration, spawning and events: two monster types and a listener are registered
 * once, and monsters are spawned on the server thread through `MonsterRegister`. The tests check
 * the custom name, health and scoreboard tag, the boss bar forms, the order of damage, attack and
 * death callbacks, cleanup after monsters vanish, and cancel reporting for `MonsterEvent`. Boss
 * and Grunt callbacks append to the shared `log`, and the listener stores the latest
 * `MonsterDeathEvent`. Grunt inherits every Boss callback except `onSpawn`, so it spawns without a
 * bar.
 */
package com.telsalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsalor.API.MonsterOperate;
import com.telsalor.Core.Event.MonsterDeathEvent;
import com.telsalor.Core.Event.MonsterEvent;
import com.telsalor.Core.MonsterModify.MonsterCreate;
import com.telsalor.Core.MonsterModify.MonsterData;
import com.telsalor.Core.MonsterModify.MonsterRegister;
import com.telsalor.Core.Utils.EventUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/** Job 11: monsters; job 19: events. */
class MonsterTest {
    static StandInServer server;
    /**
     * Every Boss and Grunt callback appends here in call order; synchronized because callbacks and
     * test assertions may run on different threads.
     */
    static final List<String> log = Collections.synchronizedList(new ArrayList<>());
    static volatile MonsterDeathEvent deathEvent;

    /**
     * `health` 40 becomes the entity's health, and the '&' colour code in `displayName` is shown
     * as '§'.
     */
    @MonsterCreate(value = "boss", health = 40, displayName = "&cBoss", entityType = EntityType.SKELETON)
    public static class Boss implements MonsterOperate {
        @Override
        public void onRegister(MonsterData data) {}
        @Override
        public void onSpawn(MonsterData data, Location location, Entity spawn) { MonsterRegister.bindBossBar(spawn, "&cBoss", 10.0); }
        @Override
        public void onDamage(Player trigger, Entity entity, EntityDamageEvent event) { log.add("damage " + (trigger == null ? null : trigger.getName())); }
        @Override
        public void onAttack(Player attack, Entity entity, EntityDamageByEntityEvent event) { log.add("attack " + attack.getName()); }
        @Override
        public void onDeath(MonsterData monsterData, Player trigger, EntityDeathEvent event) { log.add("death " + trigger.getName()); }
    }

    @MonsterCreate("grunt")
    public static class Grunt extends Boss implements MonsterOperate {
        /**
         * Overridden empty so a grunt has no boss bar until a test binds one by hand.
         */
        @Override
        public void onSpawn(MonsterData data, Location location, Entity spawn) {}
    }

    public static class Lib implements Listener {
        @EventHandler
        public void death(MonsterDeathEvent event) { deathEvent = event; }

        @EventHandler
        public void cancel(MonsterEvent event) { event.setCancelled(event.getMonsterData().getRegisterName().equals("boss")); }
    }

    @BeforeAll
    static void start() throws Exception {
        server = TestServer.enabled();
        MonsterRegister.registerMonster(new Boss());
        MonsterRegister.registerMonster(new Grunt());
        // Registered under the plugin so the server delivers the monster events to it.
        Bukkit.getPluginManager().registerEvents(new Lib(), TelsaLor.plugin);
    }

    /**
     * Spawns on the server thread and returns the entity, or null when no monster has that name.
     */
    static Entity spawn(String name, double x) {
        return server.call(() -> MonsterRegister.spawnMonsterData(new Location(server.getWorld(), x, 64, 0), name));
    }

    @Test
    void spawnBossBarDamageAndDeath() {
        Player player = server.join("hunter", false);
        Entity boss = spawn("boss", 3);
        assertEquals("§cBoss", boss.getCustomName());
        assertEquals(40, ((Damageable) boss).getHealth());
        assertTrue(boss.getScoreboardTags().contains("TelsaLor_RegName:boss"));
        BossBar bar = MonsterRegister.getSpawnMap(boss).bossBar;
        assertTrue(bar.getPlayers().contains(player));
        assertTrue(bar.isVisible());

        server.hit(player, boss, 10);
        // A 10-point hit on 40 health leaves 30, so the bar shows 30 / 40 = 0.75.
        assertEquals(0.75, bar.getProgress(), 1e-9);
        // The boss damaging a player fires `onAttack` with that player.
        server.run(() -> player.damage(1, boss));
        // Damage with a null source fires `onDamage` with a null trigger, which is logged as
        // "damage null".
        server.run(() -> ((LivingEntity) boss).damage(2, null));
        // 40 more damage exceeds the 28 health left, so the log gets a damage entry and then the
        // death entry; the death removes every bar player and drops the spawn record.
        server.hit(player, boss, 40);
        assertEquals(Arrays.asList("damage hunter", "attack hunter", "damage null", "damage hunter", "death hunter"), log);
        assertTrue(bar.getPlayers().isEmpty());
        assertNull(MonsterRegister.getSpawnMap(boss));
        assertSame(player, deathEvent.getKiller());
        assertEquals("boss", deathEvent.getMonsterData().getRegisterName());
        assertNull(spawn("nobody", 0));
    }

    @Test
    void bossBarForms() {
        Player near = server.join("near", false);
        Entity far = spawn("grunt", 500);
        // Bars created with null colour and style, to test each `bindBossBar` form on the far
        // grunt.
        BossBar worldBar = Bukkit.createBossBar("w", null, null);
        // The world form adds every player in the world regardless of distance, so the player
        // joined near the origin is added.
        MonsterRegister.bindBossBar(far, worldBar, server.getWorld());
        assertTrue(worldBar.getPlayers().contains(near));
        BossBar radiusBar = Bukkit.createBossBar("r", null, null);
        // No player is within 10 blocks of x = 500, so the radius form adds nobody.
        MonsterRegister.bindBossBar(far, radiusBar, 10.0);
        assertTrue(radiusBar.getPlayers().isEmpty());
        BossBar plainBar = Bukkit.createBossBar("p", null, null);
        // The plain form adds no players but replaces the bar stored in the spawn record.
        MonsterRegister.bindBossBar(far, plainBar);
        assertTrue(plainBar.getPlayers().isEmpty());
        assertSame(plainBar, MonsterRegister.getSpawnMap(far).bossBar);
    }

    @Test
    void vanishedMonsterIsCleanedUp() throws Exception {
        server.join("watcher", false);
        Entity boss = spawn("boss", 0);
        Entity other = spawn("boss", 1);
        BossBar bar = MonsterRegister.getSpawnMap(boss).bossBar;
        BossBar otherBar = MonsterRegister.getSpawnMap(other).bossBar;
        // Removing the entities fires no death, so only the periodic check can unbind them.
        server.remove(boss);
        server.remove(other);
        // One check, 5 s apart from the next, unbinds both.
        TestServer.await(() -> MonsterRegister.getSpawnMap(boss) == null || MonsterRegister.getSpawnMap(other) == null);
        // 500 ms is far shorter than the check interval, so both must already be gone after the
        // first check that freed either one.
        Thread.sleep(500);
        assertNull(MonsterRegister.getSpawnMap(boss));
        assertNull(MonsterRegister.getSpawnMap(other));
        assertTrue(bar.getPlayers().isEmpty());
        assertTrue(otherBar.getPlayers().isEmpty());
    }

    @Test
    void cancellableEventReportsTheCancel() {
        // `callEvent` returns true when a listener cancelled the event, which `Lib.cancel` does
        // only for "boss".
        assertTrue(EventUtils.callEvent(new MonsterEvent(MonsterRegister.getMonster("boss"))));
        assertFalse(EventUtils.callEvent(new MonsterEvent(MonsterRegister.getMonster("grunt"))));
    }
}
