/*
 * Declares an annotation for an item operation class; ItemRegister reads its values to build the
 * item template that it registers under value().
 */
package com.telsalor.Core.ItemModify;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.bukkit.Material;

/**
 * Runtime retention is needed because registerItem reads this annotation by reflection when the
 * item is registered.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ItemCreate {

    /**
     * 注册名
     */
    String value();

    /**
     * 材质：必填项
     */
    Material itemType();

    /**
     * 物品data值
     */
    short data() default 0;

    /**
     * 显示名称
     */
    String displayName() default "";

    /**
     * 注释，可换行
     */
    String lore() default "";

    /**
     * 是否有附魔光泽
     */
    boolean hasLight() default false;

    /**
     * 是否为无法破坏
     */
    boolean isUnbreakable() default false;

    /**
     * 优先级
     */
    int priority() default 0;

}
