/*
 * Callbacks a config handler implements: registration, version checks and loading receive a
 * ConfigData, while save and plugin disable take no arguments.
 */
package com.telsalor.API;

import com.telsalor.Core.Config.ConfigData;

public interface ConfigOperate {

    void onRegister(ConfigData configData);

    boolean onVersion(int currVersion, ConfigData configData);

    boolean onConfigLoad(ConfigData configData);

    void onPluginDisable();

    void onConfigSave();
}
