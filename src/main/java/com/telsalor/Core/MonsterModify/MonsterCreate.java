package com.telsalor.Core.MonsterModify;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.bukkit.entity.EntityType;

/**
 * 自定义怪物创建注解类
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface MonsterCreate {

    /**
     * 怪物注册名
     */
    String value();

    /**
     * 怪物生命值
     * 0代表不更改
     */
    double health() default 0;

    /**
     * 怪物显示名
     */
    String displayName() default "";

    /**
     * 怪物生物类型
     */
    EntityType entityType() default EntityType.ZOMBIE;

    /**
     * 注册优先级
     */
    int priority() default 0;
}
