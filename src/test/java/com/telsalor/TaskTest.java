/*
 * Tests task statements of the form "type: arguments", which `TaskManager.createTask` parses into
 * runnable tasks that act for one player or for everyone on the server thread. It also checks
 * `mco` placeholders registered through `PAPI.registerPAPI`, which tasks resolve in their text,
 * and the `Msg` helpers for console, chat and title output. A custom `whoami` subcommand echoes
 * the sender's op status, so the tests can tell which sender ran each command.
 */
package com.telsalor;

import static com.telsalor.TestServer.consoleHas;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsalor.API.CmdOperate;
import com.telsalor.Core.Cmd.Cmd;
import com.telsalor.Core.Cmd.CmdCreate;
import com.telsalor.Core.Hook.PAPI;
import com.telsalor.Core.Utils.Msg;
import com.telsalor.Task.TaskManager;

import java.util.Collections;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/** Job 12: task statements; job 13: placeholders; job 14: messages. */
class TaskTest {
    static StandInServer server;

    @CmdCreate("whoami")
    public static class WhoAmI implements CmdOperate {
        @Override
        public boolean onCommand(CommandSender sender, Command command, String[] args) {
            sender.sendMessage("op=" + sender.isOp());
            return true;
        }
    }

    @BeforeAll
    static void start() throws Exception {
        server = TestServer.enabled();
        Cmd.registerCmd(new WhoAmI());
        // Makes %mco_name% resolve to the player's name.
        PAPI.registerPAPI("name", Player::getName);
    }

    static void run(Player player, String statement) {
        // Parses and runs the statement on the server thread for the given player.
        server.run(() -> TaskManager.createTask(statement).run(player));
    }

    @Test
    void playerTasks() throws Exception {
        Player p = server.join("alex", false);
        run(p, "tell: &aHi %mco_name% %mco_none% %other_x%");
        // Only the registered `mco` placeholder is replaced; %mco_none% and placeholders of other
        // expansions stay literal.
        assertEquals("§aHi alex %mco_none% %other_x%", p.messages.get(0));
        // A request whose argument is not an online player yields null.
        assertNull(PlaceholderAPI.expansions.get("mco").onRequest(() -> "offline", "name"));
        run(p, "op-command: mco whoami");
        run(p, "player-command: mco whoami");
        assertEquals(java.util.Arrays.asList("op=true", "op=false"), p.messages.subList(1, 3));
        assertFalse(p.isOp());
        run(p, "chat: hello");
        // Chat is delivered asynchronously, so the test waits for the echoed line.
        TestServer.await(() -> p.messages.contains("<alex> hello"));
        run(p, "give-item: DIAMOND 2");
        // "give-item" takes a material and an amount, so slot 0 gets 2 diamonds.
        assertEquals(2, p.getInventory().getItem(0).getAmount());
        // "replace-item" takes the slot first and then the material.
        run(p, "replace-item: 5 STONE");
        assertEquals(Material.STONE, p.getInventory().getItem(5).getType());
        run(p, "title: &eT %mco_name%");
        // Titles are recorded as "title|subtitle", so an empty subtitle leaves a trailing bar.
        assertEquals(Collections.singletonList("§eT alex|"), p.titles);
        run(p, "ActionBar: &bbar");
        assertEquals(Collections.singletonList("§bbar"), p.actionBars);
    }

    @Test
    void everyoneTasks() {
        Player a = server.join("ann", false);
        Player b = server.join("bob", false);
        // Running with no player sends the broadcast to every player and the console, and
        // %mco_name% stays unresolved.
        server.run(() -> TaskManager.createTask("broad: &cnews %mco_name%").run());
        assertTrue(b.messages.contains("§cnews %mco_name%"));
        assertTrue(consoleHas(server, "§cnews %mco_name%"));
        // "command" runs as the console, whose op status shows up in the console output.
        run(a, "command: mco whoami");
        assertTrue(consoleHas(server, "op=true"));
        run(a, "give-item-all: APPLE 3");
        run(a, "replace-item-all: 7 BREAD");
        run(a, "title-all: &eall");
        run(a, "ActionBar-all: %mco_name%");
        // Each "-all" type applies to every online player, and the action-bar text resolves
        // %mco_name% against the running player "ann" for both.
        for (Player p : new Player[]{a, b}) {
            assertEquals(3, p.getInventory().getItem(0).getAmount());
            assertEquals(Material.BREAD, p.getInventory().getItem(7).getType());
            assertTrue(p.titles.contains("§eall|"));
            assertTrue(p.actionBars.get(p.actionBars.size() - 1).endsWith("ann"));
        }
        // True for statement types that can run without a player, such as "broad", and false for
        // player-bound ones such as "tell".
        assertTrue(TaskManager.CheckNullPlayer("broad: x"));
        assertFalse(TaskManager.CheckNullPlayer("tell: x"));
    }

    @Test
    void badStatements() {
        // A statement without a space after the colon is rejected with a console error, and the
        // result is null.
        assertNull(TaskManager.createTask("tell:no space"));
        assertTrue(consoleHas(server, "错误的任务语句-->tell:no space"));
        // An unknown type is rejected with an error naming it.
        assertNull(TaskManager.createTask("dance: now"));
        assertTrue(consoleHas(server, "不支持的任务类型-->dance"));
        // "replace-item" without a slot logs an argument error; the returned value is not checked.
        TaskManager.createTask("replace-item: STONE");
        assertTrue(consoleHas(server, "替换物品任务语句参数格式出错！-->STONE"));
    }

    @Test
    void messages() {
        Player p = server.join("reader", false);
        // The text reaches the console with the prefix, but the player does not see it.
        Msg.soutMsg("&ato console", false);
        assertTrue(consoleHas(server, "§6[TelsaLor] §r§ato console"));
        assertFalse(p.messages.contains("§6[TelsaLor] §r§ato console"));
        Msg.sendMsg(p, "&bplain", false);
        // Passing true adds the plugin prefix before the colour-translated text.
        Msg.sendMsg(p, "&bprefixed", true);
        assertEquals(java.util.Arrays.asList("§bplain", "§6[TelsaLor] §r§bprefixed"), p.messages);
        // The timing arguments are not recorded; only the two colour-translated lines are, joined
        // by a bar.
        Msg.sendTitle(p, "&1a", "&2b", 1, 2, 3);
        assertEquals(Collections.singletonList("§1a|§2b"), p.titles);
        Msg.log.error("&cbroken");
        assertTrue(consoleHas(server, "broken"));
        // A null input returns null instead of throwing.
        assertNull(Msg.toChatColor(null));
    }
}
