package com.telsalor.Core.Listener;

/**
 * Priority of an operation, 0 by default, with the default class-file retention.
 */
public @interface ListenPriority {
    /**
     * 操作优先级
     */
    int priority() default 0;
}
