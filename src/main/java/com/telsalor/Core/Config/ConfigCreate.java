/*
 * Runtime annotation read by registerConfig for a config's file path, version and build flag.
 */
package com.telsalor.Core.Config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ConfigCreate {
    String value();
    int version();
    boolean build() default true;

    int priority() default 0;
}
