/*
 * Runtime annotation that Cmd.registerCmd reads for a subcommand's name, help text, hidden flag
 * and op-only flag; it also declares a priority.
 */
package com.telsalor.Core.Cmd;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface CmdCreate {

    String value();

    String explain() default "";

    boolean hide() default false;

    int priority() default 0;

    boolean isOp() default false;
}
