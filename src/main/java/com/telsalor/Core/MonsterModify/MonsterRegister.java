/*
 * Keeps two static registries: monster definitions keyed by register name, built from each
 * handler's MonsterCreate annotation, and spawned entities, each bound to a MonsterBind.
 * registerMonster fills the first; spawnMonsterData reads it to spawn an entity, tag it with its
 * name, bind it and call the handler's onSpawn. The bindBossBar methods attach a bar to an
 * existing binding, and onDeath and onDamage look a definition up by name and pass events to its
 * handler.
 */
package com.telsalor.Core.MonsterModify;

import com.telsalor.API.MonsterOperate;
import com.telsalor.Core.Event.MonsterDeathEvent;
import com.telsalor.Core.Thread.EntityTick;
import com.telsalor.Core.Utils.EventUtils;
import com.telsalor.Core.Utils.Msg;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.attribute.Attributable;
import org.bukkit.attribute.Attribute;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;

/**
 * 怪物注册类
 */

public class MonsterRegister {

    /**
     * 怪物数据注册池，可以根据注册名取得数据
     */
    private final static Map<String, MonsterData> monsterDataMap = new HashMap<>();

    /**
     * 会自动删除已经不存在的实体
     */
    private final static Map<Entity, MonsterBind> spawnMap = new HashMap<>();

    /**
     * 是否第一次注册
     */
    private static boolean firstRegister = true;

    /**
     * 绑定BossBar
     *
     * @param entity  需要绑定的实体
     * @param bossBar BossBar实例
     */
    public static void bindBossBar(Entity entity, BossBar bossBar) {
        // Every bindBossBar overload needs the entity to be bound already, as spawnMonsterData
        // does; otherwise get returns null and this assignment throws a NullPointerException.
        spawnMap.get(entity).bossBar = bossBar;
    }

    /**
     * 绑定BossBar
     *
     * @param entity        需要绑定的实体
     * @param bossBar       BossBar实例
     * @param displayRadius 显示的半径
     */
    public static void bindBossBar(Entity entity, BossBar bossBar, double displayRadius) {
        // Players within the radius are added once, at this call; players who come near later are
        // not added by this code.
        spawnMap.get(entity).bossBar = bossBarDisplay(entity, bossBar, displayRadius);
    }

    /**
     * 绑定BossBar
     *
     * @param entity       需要绑定的实体
     * @param bossBar      BossBar实例
     * @param displayWorld 显示的世界
     */
    public static void bindBossBar(Entity entity, BossBar bossBar, World displayWorld) {

        // Only players in the world at this moment get the bar, and unlike the radius overloads
        // setVisible is not called here.
        for (Player player : displayWorld.getPlayers()) {
            bossBar.addPlayer(player);
        }

        spawnMap.get(entity).bossBar = bossBar;
    }

    /**
     * 绑定BossBar
     *
     * @param entity        需要绑定的实体
     * @param title         BossBar标题
     * @param displayRadius 显示的半径
     */
    public static void bindBossBar(Entity entity, String title, double displayRadius) {

        BossBar bossBar = Bukkit.createBossBar(title, BarColor.RED, BarStyle.SOLID, BarFlag.DARKEN_SKY);

        spawnMap.get(entity).bossBar = bossBarDisplay(entity, bossBar, displayRadius);
    }

    /**
     * 给附近的玩家展示BossBar
     *
     * @param entity        绑定的实例
     * @param bossBar       BossBar
     * @param displayRadius 半径
     * @return 返回绑定过的BossBar
     */
    public static BossBar bossBarDisplay(Entity entity, BossBar bossBar, double displayRadius) {

        // The three arguments are half-extents per axis, so the search area is a box, not a
        // sphere: a radius of 10 covers 20 blocks along each axis, centred on the entity.
        for (Entity e : entity.getNearbyEntities(displayRadius, displayRadius, displayRadius)) {
            if (e instanceof Player) {
                bossBar.addPlayer((Player) e);
            }
        }

        bossBar.setVisible(true);
        return bossBar;
    }

    /**
     * 删除生成的生物绑定
     *
     * @param entity 生成的实例
     */
    public static void removeEntity(Entity entity) {
        // Drops only the binding; players stay on its bar, so callers clear the bar first, as
        // EntityTick does with removeAll.
        spawnMap.remove(entity);
    }

    /**
     * 返回已经生成过的生物
     *
     * @return 返回生成过的生物，这是一个Map，Key是生物实例，Value是生物的绑定信息
     */
    public static Map<Entity, MonsterBind> getSpawnEntity() {
        // Returns the registry map itself, so removals through it change the bindings; EntityTick
        // copies the key set before removing entries in its loop.
        return spawnMap;
    }

    /**
     * 取得已经生成的生物绑定关系
     *
     * @param entity 生成的生物
     * @return 取得生物的生成信息
     */
    public static MonsterBind getSpawnMap(Entity entity) {
        return spawnMap.get(entity);
    }

    /**
     * <p><code>注册你的怪物事件处理，需要{@link MonsterOperate}的实例</code></p>
     *
     * @param monsterOperate 怪物事件处理的实例
     */
    public static void registerMonster(MonsterOperate monsterOperate) {

        //如果是第一次注册怪物，启动已生成生物的检查任务
        if (firstRegister) {
            // The check timer starts on the first call only, even if this registration then fails.
            // The handler's class itself must carry MonsterCreate: getDeclaredAnnotation ignores
            // inherited annotations, and without one the value() call below throws a
            // NullPointerException.
            EntityTick.checkEntity();
            firstRegister = false;
        }

        //读取怪物的注解
        MonsterCreate monsterCreate = monsterOperate.getClass().getDeclaredAnnotation(MonsterCreate.class);

        //获取怪物注册名
        String registerName = monsterCreate.value();

        //如果怪物已经注册过了，那么本次注册无效
        if (monsterDataMap.containsKey(registerName)) {
            // The first registration of a name wins; a later handler with the same name is
            // reported, not stored, and its onRegister is never called.
            Msg.soutMsg("&c怪物注册失败！怪物注册池中已存在注册名为&e" + registerName + "&c的怪物，如果你不是开发者，请将此消息报告给开发者", false);
            return;
        }

        //创建属于怪物的数据实例
        MonsterData monsterData = new MonsterData(
                registerName,
                monsterCreate.health(),
                Msg.toChatColor(monsterCreate.displayName()),
                monsterCreate.entityType(),
                monsterOperate
        );

        //把怪物数据实例存入注册池中
        monsterDataMap.put(registerName, monsterData);

        //并把怪物的数据实例存入怪物处理类中
        monsterOperate.onRegister(monsterData);
    }

    /**
     * 通过注册名取得怪物数据
     *
     * @param registerName 注册名
     * @return 怪物数据实例
     */
    public static MonsterData getMonster(String registerName) {
        return monsterDataMap.get(registerName);
    }

    /**
     * <p>根据提供的{@link Location}，以及已经注册过的怪物注册名，生成怪物，并注册到绑定中</p>
     * <p>并且调用怪物的生成处理</p>
     *
     * @param location     要生成的位置
     * @param registerName 怪物注册名
     * @return 生成好的怪物实例
     */
    public static Entity spawnMonsterData(Location location, String registerName) {

        //取得怪物数据
        MonsterData monsterData = MonsterRegister.getMonster(registerName);

        // Unknown names spawn nothing, and the caller receives null after the message is logged.
        if (monsterData == null) {
            Msg.soutMsg("&c怪物生成失败！怪物注册池中找不到注册名为&e" + registerName + "&c的怪物，如果你不是开发者，请将此消息报告给开发者", false);
            return null;
        }

        //获取该位置的世界，并将怪物生成到世界中
        Entity monster = location.getWorld().spawnEntity(location, monsterData.getEntityType());

        //设置怪物的名字
        monster.setCustomName(monsterData.getDisplayName());

        //添加怪物注册信息头部
        monster.addScoreboardTag("TelsaLor_RegName:" + registerName);

        try {
            // Health 0 is the annotation's default for keeping the entity's own health. Maximum
            // health is raised before current health because setHealth rejects a value above the
            // maximum: for 200 on a zombie, max becomes 200, then health 200.
            if (monsterData.getHealth() != 0) {
                //设置血量
                ((Attributable) monster).getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(monsterData.getHealth());
                ((Damageable) monster).setHealth(monsterData.getHealth());
            }
        } catch (Exception e) {
            // A failed cast or missing max-health attribute lands here; the entity keeps its
            // default health and is still bound and passed to onSpawn.
            e.printStackTrace();
            Msg.soutMsg("&c怪物在生成时血量修改失败，可能该实体不存在血量，注册名：&e" + registerName + "&c如果你不是开发者，请将此消息报告给开发者", false);
        }

        //把怪物放入生成池中进行管理
        spawnMap.put(monster, new MonsterBind(registerName));

        // The binding is stored before onSpawn, so the handler can call bindBossBar on the new
        // entity there.
        monsterData.getMonsterOperate().onSpawn(monsterData, location, monster);

        return monster;
    }

    /**
     * <p>处理创建的生物死亡事件</p>
     *
     * @param registerName 注册名
     * @param event        事件
     */
    public static void onDeath(String registerName, EntityDeathEvent event) {

        MonsterData monsterData = getMonster(registerName);

        if (monsterData != null) {
            // getKiller is null when no player killed the entity; the handler runs before
            // MonsterDeathEvent is fired for other listeners.
            monsterData.getMonsterOperate().onDeath(monsterData, event.getEntity().getKiller(), event);
            EventUtils.callEvent(new MonsterDeathEvent(monsterData, event.getEntity().getKiller(), event));
        }
    }

    /**
     * <p>处理生物受到伤害事件</p>
     *
     * @param registerName 注册名
     * @param event        事件
     */
    public static void onDamage(String registerName, EntityDamageEvent event) {

        MonsterData monsterData = getMonster(registerName);

        if (monsterData != null) {

            // Entity-caused damage is routed by which side is a Player: a Player damager goes to
            // onDamage, otherwise a Player victim goes to onAttack with the damager, and if
            // neither is a Player no handler method runs. A projectile damager is not itself a
            // Player, so it never takes the first branch.
            if (event instanceof EntityDamageByEntityEvent) {

                EntityDamageByEntityEvent damageByEntity = (EntityDamageByEntityEvent) event;

                if (damageByEntity.getDamager() instanceof Player) {

                    monsterData.getMonsterOperate().onDamage((Player) damageByEntity.getDamager(), event.getEntity(), event);
                } else if (event.getEntity() instanceof Player) {

                    monsterData.getMonsterOperate().onAttack((Player) event.getEntity(), damageByEntity.getDamager(), damageByEntity);
                }
            } else {

                // Damage with no causing entity, such as a fall, reaches onDamage with a null
                // player.
                monsterData.getMonsterOperate().onDamage(null, event.getEntity(), event);
            }
        }
    }
}
