/*
 * Event extending AbstractCancelEvent that carries one MonsterData, fixed when constructed.
 */
package com.telsalor.Core.Event;

import com.telsalor.Core.MonsterModify.MonsterData;

public class MonsterEvent extends AbstractCancelEvent{
    private final MonsterData monsterData;
    public MonsterEvent(MonsterData monsterData)
    {this.monsterData = monsterData;}

    public MonsterData getMonsterData() {return monsterData;}
}
