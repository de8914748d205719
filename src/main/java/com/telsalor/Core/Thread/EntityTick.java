package com.telsalor.Core.Thread;

import com.telsalor.Core.MonsterModify.MonsterRegister;
import com.telsalor.TelsaLor;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Entity;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * 监听创建的生物是否依然存在世界中<br>
 * 如果世界实体中找不到生物，那么将会删除不存在的生物绑定<br>
 * 并移除对应玩家面前显示的BossBar
 */
public class EntityTick {

    public static void checkEntity() {

        // Runs on the main thread, which alone may read the worlds' entities, every 100 ticks (5
        // seconds at 20 ticks per second), starting immediately.
        new BukkitRunnable() {
            @Override
            public void run() {

                try {
                    List<Entity> allEntity = new ArrayList<>();

                    for (World world : Bukkit.getWorlds()) {
                        allEntity.addAll(world.getEntities());
                    }

                    for (Entity entity : new ArrayList<>(MonsterRegister.getSpawnEntity().keySet())) {

                        // An entity missing from every loaded world's entity list counts as gone.
                        // Its bar is cleared for all players, and its binding is dropped.
                        if (!allEntity.contains(entity)) {

                            BossBar bossBar = MonsterRegister.getSpawnMap(entity).bossBar;

                            if (bossBar != null) {
                                bossBar.removeAll();
                            }

                            MonsterRegister.removeEntity(entity);
                        }
                    }
                } catch (Exception e) {
                    // The loop runs over a copy of the bindings, so removing them does not end
                    // it. A pass that fails is skipped, and the next check runs 100 ticks later.
                }
            }
        }.runTaskTimer(TelsaLor.plugin, 0, 100);
    }
}
