/*
 * Runtime-retained annotation, readable through reflection, carrying an integer priority that
 * defaults to 0.
 */
package com.telsalor.API;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface McoRegister {

    int priority() default 0;
}
