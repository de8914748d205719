/*
 * Runtime annotation on a MenuOperate class, read by MenuRender.registerMenu to build its
 * MenuData; value is the registry key, and a duplicate key is rejected.
 */
package com.telsalor.Core.MenuGUI;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface MenuCreate {
    /**
     * 菜单识别名
     */
    String value();
    /**
     * 菜单大小
     */
    int size();
    /**
     * 是否异步打开（onOpen将在异步线程中调用）
     */
    boolean asyncOpen() default true;
    /**
     * 是否取消菜单点击事件
     */
    boolean isCancelledEvent() default true;
    /**
     * 菜单名称
     */
    String title() default "";

    /**
     * 操作优先级
     */
    int priority() default 0;
}
