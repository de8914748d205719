/*
 * Lifecycle hooks for a module: init_, config reload, and a disable hook that does nothing by
 * default.
 */
package com.telsalor.API;

public interface McoOperate {

    void init_();

    void onConfigReload();

    default void onPluginDisable() {}
}
