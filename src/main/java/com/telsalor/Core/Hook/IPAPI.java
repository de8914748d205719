/*
 * Contract for registering named placeholder functions, expanding placeholders for a player and
 * registering the core.
 */
package com.telsalor.Core.Hook;

import org.bukkit.entity.Player;

public interface IPAPI {
    void registerPAPI(String varName, VarFunc varFunc);
    String toPAPI(Player player,String input);
    void registerCore();
}
