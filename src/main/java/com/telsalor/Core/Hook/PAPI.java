/*
 * Static facade forwarding every call to one shared PAPIImpl, so callers register and expand
 * placeholders without holding an instance.
 */
package com.telsalor.Core.Hook;

import org.bukkit.entity.Player;

public class PAPI {
    public final static IPAPI iPAPI = new PAPIImpl();

    public static void registerPAPI(String varName, VarFunc varFunc)
    {
        iPAPI.registerPAPI(varName,varFunc);
    }

    public static String toPAPI(Player player,String input) {
        return iPAPI.toPAPI(player,input);
    }

    public static void registerCore()
    {
        iPAPI.registerCore();
    }

}
