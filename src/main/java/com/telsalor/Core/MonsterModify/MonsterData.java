/*
 * Holds one registered monster's definition as fixed values: register name, health (0 means it is
 * left unchanged at spawn), display name as passed through Msg.toChatColor, entity type, and the
 * handler that receives its events. MonsterRegister builds one per successful registerMonster call
 * from the handler's MonsterCreate annotation, stores it under the register name, and hands it to
 * the handler's onRegister, onSpawn and onDeath.
 */
package com.telsalor.Core.MonsterModify;

import com.telsalor.API.MonsterOperate;

import org.bukkit.entity.EntityType;

/**
 * 怪物数据类
 */
public class MonsterData {

    /**
     * 怪物注册名
     */
    private final String registerName;
    /**
     * 怪物生命值
     */
    private final double health;
    /**
     * 怪物显示名
     */
    private final String displayName;
    /**
     * 怪物生物
     */
    private final EntityType entityType;
    /**
     * 怪物事件实例
     */
    private final MonsterOperate monsterOperate;

    public MonsterData(String registerName, double health, String displayName, EntityType entityType, MonsterOperate monsterOperate) {
        this.registerName = registerName;
        this.health = health;
        this.displayName = displayName;
        this.entityType = entityType;
        this.monsterOperate = monsterOperate;
    }

    public String getRegisterName() {
        return registerName;
    }

    public double getHealth() {
        return health;
    }

    public String getDisplayName() {
        return displayName;
    }

    public EntityType getEntityType() {
        return entityType;
    }

    public MonsterOperate getMonsterOperate() {
        return monsterOperate;
    }
}
