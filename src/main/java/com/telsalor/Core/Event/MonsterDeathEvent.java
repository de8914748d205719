/*
 * Event carrying a dying monster's MonsterData, the killing Player and the Bukkit EntityDeathEvent
 * behind it, all fixed at construction.
 */
package com.telsalor.Core.Event;

import com.telsalor.Core.MonsterModify.MonsterData;

import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;

public class MonsterDeathEvent extends AbstractDefaultEvent {
    private final MonsterData monsterData;
    private final Player killer;
    private final EntityDeathEvent deathEvent;
    public MonsterDeathEvent(MonsterData monsterData, Player killer, EntityDeathEvent deathEvent)
    {
        this.monsterData = monsterData;
        this.killer = killer;
        this.deathEvent = deathEvent;
    }

    public MonsterData getMonsterData() {
        return monsterData;
    }

    /**
     * Returned as passed in; the constructor does not check it for null.
     */
    public Player getKiller() {
        return killer;
    }

    public EntityDeathEvent getDeathEvent() {
        return deathEvent;
    }
}
