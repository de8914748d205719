/*
 * Tests the /mco command front end. Three annotated commands are registered once before all tests.
 * Players who differ in op status and permission nodes then type commands and ask for tab
 * completion, and each test checks the exact messages or completions those players receive.
 */
package com.telsalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsalor.API.CmdOperate;
import com.telsalor.Core.Cmd.Cmd;
import com.telsalor.Core.Cmd.CmdCreate;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/** Job 2: /mco help, dispatch with the permission rules, unknown commands, tab completion. */
class CmdTest {
    static StandInServer server;

    /**
     * isOp makes it op-only. It echoes args[0], which is the subcommand name itself, so running it
     * gives "ran opcmd".
     */
    @CmdCreate(value = "opcmd", explain = "op only", isOp = true)
    public static class OpCmd implements CmdOperate {
        @Override
        public boolean onCommand(CommandSender sender, Command command, String[] args) {
            sender.sendMessage("ran " + args[0]);
            return true;
        }
    }

    /**
     * Inherits onCommand and adds its own node x.use, which the tests show is enough for a non-op
     * player to run it.
     */
    @CmdCreate(value = "nodecmd", isOp = true)
    public static class NodeCmd extends OpCmd {
        @Override
        public String getPermission() { return "x.use"; }
        @Override
        public List<String> onTabComplete(CommandSender sender, Command command, String[] args) {
            // args[0] is the subcommand, so "mco nodecmd a" completes to "nodecmd-a".
            return Collections.singletonList(args[0] + "-" + args[1]);
        }
    }

    /**
     * hide keeps it out of help, but as permissionRules shows, any player can still run it.
     */
    @CmdCreate(value = "secret", hide = true)
    public static class Secret extends OpCmd {
    }

    @BeforeAll
    static void start() throws Exception {
        server = TestServer.enabled();
        Cmd.registerCmd(new OpCmd());
        Cmd.registerCmd(new NodeCmd());
        Cmd.registerCmd(new Secret());
    }

    @Test
    void helpLeavesOutHiddenAndOpOnlyCommands() {
        Player player = server.join("helpless", false);
        server.chat(player, "/mco help");
        assertTrue(player.messages.contains("§6§l/mco help - 查看指令帮助"));
        // A plain player sees neither the op-only command nor the hidden one listed.
        assertFalse(String.join("\n", player.messages).contains("opcmd"));
        assertFalse(String.join("\n", player.messages).contains("secret"));

        Player admin = server.join("admin", false, "mco.admin");
        server.chat(admin, "/mco help");
        assertTrue(admin.messages.contains("§6§l/mco opcmd - op only"));
        // There is no explain, so the help line is only the command path.
        assertTrue(admin.messages.contains("§6§l/mco nodecmd"));
        assertFalse(String.join("\n", admin.messages).contains("secret"));
    }

    @Test
    void permissionRules() {
        Player plain = server.join("plain", false);
        server.chat(plain, "/mco opcmd");
        server.chat(plain, "/mco nodecmd");
        server.chat(plain, "/mco secret");
        // opcmd and nodecmd are refused and secret runs, which gives exactly two denials and one
        // "ran" line.
        assertEquals(2, plain.messages.stream().filter(m -> m.endsWith("您没有该指令权限！")).count());
        assertEquals(Collections.singletonList("ran secret"), plain.messages.stream().filter(m -> m.startsWith("ran")).collect(java.util.stream.Collectors.toList()));

        // A node of its own lets a player past the op flag; mco.admin passes both.
        Player withNode = server.join("withNode", false, "x.use");
        server.chat(withNode, "/mco nodecmd");
        server.chat(withNode, "/mco opcmd");
        assertEquals("ran nodecmd", withNode.messages.get(0));
        assertTrue(withNode.messages.get(1).endsWith("您没有该指令权限！"));

        Player op = server.join("op", true);
        server.chat(op, "/mco opcmd");
        server.chat(op, "/mco nodecmd");
        // An op passes the op flag without holding any node.
        assertEquals(Arrays.asList("ran opcmd", "ran nodecmd"), op.messages);
    }

    @Test
    void unknownSubcommand() {
        Player player = server.join("lost", false);
        server.chat(player, "/mco nothing");
        assertTrue(player.messages.get(0).endsWith("未知指令！请输入/mco help查看指令帮助"));
    }

    @Test
    void tabCompletion() {
        Player op = server.join("tabber", true);
        List<String> first = server.tabComplete(op, "mco ");
        Collections.sort(first);
        // The op sees help and every visible name, but not the hidden secret.
        assertEquals(Arrays.asList("help", "nodecmd", "opcmd"), first);
        // Prefix matching ignores case, so "OP" completes to opcmd.
        assertEquals(Collections.singletonList("opcmd"), server.tabComplete(op, "mco OP"));
        assertEquals(Collections.singletonList("nodecmd-a"), server.tabComplete(op, "mco nodecmd a"));
        // A command with no onTabComplete of its own gives an empty list, not null.
        assertEquals(Collections.emptyList(), server.tabComplete(op, "mco opcmd a"));
    }
}
