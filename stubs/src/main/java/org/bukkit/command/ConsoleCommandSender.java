/* Stand-in for the Bukkit API of a Minecraft 1.12 server: only what TelsaLor calls, not the real API. */
package org.bukkit.command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The console: prints each line, without colour codes, and keeps it. */
public class ConsoleCommandSender implements CommandSender {
    /** The server's side: every line the console was sent. */
    public final List<String> lines = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void sendMessage(String message) {
        lines.add(message);
        System.out.println(message.replaceAll("§.", ""));
    }

    @Override
    public boolean hasPermission(String name) { return true; }

    @Override
    public boolean isOp() { return true; }

    @Override
    public String getName() { return "CONSOLE"; }
}
