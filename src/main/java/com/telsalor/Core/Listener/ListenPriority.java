package com.telsalor.Core.Listener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Priority of an operation, 0 by default; runtime retention lets LibLoadUtils read it.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ListenPriority {
    /**
     * 操作优先级
     */
    int priority() default 0;
}
