/*
 * Per-spawned-entity record in MonsterRegister's spawn map: the monster's register name and its
 * BossBar, null until bound.
 */
package com.telsalor.Core.MonsterModify;

import org.bukkit.boss.BossBar;

/**
 * 绑定生成过的生物，存储生成生物的数据，会对范围内的玩家显示BossBar。
 */
public class MonsterBind {

    /**
     * 注册名
     */
    public String regName;

    /**
     * 和生物绑定的BossBar
     */
    public BossBar bossBar;

    public MonsterBind(String regName) {
        this.regName = regName;
    }
}
