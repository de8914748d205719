/*
 * Callback returning a placeholder's text for a given online player.
 */
package com.telsalor.Core.Hook;

import org.bukkit.entity.Player;

public interface VarFunc {
    String getVar(Player player);
}
