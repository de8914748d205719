/*
 * Contract for one /mco subcommand: Cmd checks getPermission before calling onCommand, delegates
 * later tab-completion arguments to onTabComplete, and calls onRegister once the entry is stored.
 */
package com.telsalor.API;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public interface CmdOperate {

    default void onRegister() {}

    default String getPermission() {
        return null;
    }

    boolean onCommand(CommandSender sender, Command command, String[] args);

    default List<String> onTabComplete(CommandSender sender, Command command, String[] args) {
        return null;
    }
}
