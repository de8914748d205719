/*
 * Pairs a class with its sort priority and the deferred callback that LibLoadUtils runs, with a
 * null argument, after sorting.
 */
package com.telsalor.Core.Utils;

import org.bukkit.util.Consumer;

public class ObjectPriority {
    public int priority;
    public Class<?> clazz;
    public Consumer<Void> instanceFunc;

    public ObjectPriority(int priority, Class<?> clazz, Consumer<Void> instanceFunc) {
        this.priority = priority;
        this.clazz = clazz;
        this.instanceFunc = instanceFunc;
    }
}
