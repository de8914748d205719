/*
 * Dispatches subcommands and their tab completion from one shared map of names to CmdData. The
 * constructor stores itself in the static cmd field and adds a built-in help entry. registerCmd
 * reads that static field, so it must run only after a Cmd has been constructed. onCommand looks
 * up args[0], applies the permission rules, and forwards the whole args array, subcommand name
 * included, to the CmdOperate. Tab completion filters names by prefix for the first argument and
 * hands later arguments to the matching CmdOperate.
 */
package com.telsalor.Core.Cmd;

import com.telsalor.API.CmdOperate;
import com.telsalor.Core.Utils.Msg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class Cmd implements CommandExecutor, TabCompleter {

    /**
     * Most recently constructed instance. registerCmd and the help lambda reach the map through
     * it, so it is null until a Cmd is created.
     */
    public static Cmd cmd;

    public Cmd() {
        cmd = this;

        // help 无需权限
        cmdList.put("help", new CmdData(" - 查看指令帮助", (sender, command, args) -> {
            cmd.showHelp(sender);
            return true;
        }, false, false));
    }

    /**
     * Initialised before the constructor body runs even though it is declared below it, which is
     * why the constructor can already put the help entry here. Keys are exact, case-sensitive
     * names, and HashMap order means help and completion lists do not follow registration order.
     */
    public final Map<String, CmdData> cmdList = new HashMap<>();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {
        // With no subcommand, help is shown and false is returned, so Bukkit also sends the
        // command's usage text.
        if (args.length < 1) {
            showHelp(sender);
            return false;
        }
        // The lookup is case-sensitive: typing "Help" does not match "help".
        CmdData cmdData = cmdList.get(args[0]);
        if (cmdData != null) {
            // mco.admin overrides both the op-only flag and any custom permission.
            boolean hasAdmin = sender.hasPermission("mco.admin");
            String permission = cmdData.getCmdOperate().getPermission();

            // With no custom permission, only the op-only flag matters. For example, isOp true
            // without mco.admin is refused, while isOp false lets anyone run the command.
            if (permission == null || permission.equals("")) {
                if (cmdData.isOP() && !hasAdmin) {
                    Msg.sendMsg(sender, "&c您没有该指令权限！", true);
                    return false;
                }
                return cmdData.getCmdOperate().onCommand(sender, command, args);
            }

            // With a custom permission the op-only flag is ignored, and either that permission or
            // mco.admin is enough.
            if (hasAdmin || sender.hasPermission(permission)) {
                return cmdData.getCmdOperate().onCommand(sender, command, args);
            }

            Msg.sendMsg(sender, "&c您没有该指令权限！", true);
            return false;
        }
        Msg.sendMsg(sender, "&c未知指令！请输入/mco help查看指令帮助", true);
        return false;
    }

    public static void registerCmd(CmdOperate cmdOperate) {
        // Expects the implementing class to carry @CmdCreate; without it cmdCreate is null and the
        // lines below throw NullPointerException.
        CmdCreate cmdCreate = cmdOperate.getClass().getDeclaredAnnotation(CmdCreate.class);
        Map<String, CmdData> cmdMap = cmd.cmdList;

        // On a duplicate name the first registration is kept; the later one is only logged, and
        // its onRegister is never called.
        if (cmdMap.containsKey(cmdCreate.value())) {
            Msg.soutMsg("&c指令注册失败！内存中已存在&6" + cmdCreate.value() + "&c类似命令，如果你不是开发者，请将此消息报告给开发者", false);
            return;
        }
        // An empty explain stays empty; anything else gets a " - " prefix so help prints "/mco
        // name - text".
        cmdMap.put(cmdCreate.value(), new CmdData(cmdCreate.explain().equals("") ? "" : " - " + cmdCreate.explain(), cmdOperate, cmdCreate.isOp(), cmdCreate.hide()));
        // Runs only after the entry is stored, and only for accepted registrations.
        cmdOperate.onRegister();
    }

    public void showHelp(CommandSender sender) {
        Msg.sendMsg(sender, "&b&l=========指令帮助==========", true);
        // Hidden entries are never listed, and op-only entries are listed only to mco.admin
        // holders.
        for (String key : cmdList.keySet()) {
            CmdData cd = cmdList.get(key);
            if (!cd.isHide()) {
                if (!cd.isOP() || sender.hasPermission("mco.admin")) {
                    Msg.sendMsg(sender, "&6&l/mco " + key + cd.getExplain(), false);
                }
            }
        }
        Msg.sendMsg(sender, "&b&l=========================", true);
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String s, String[] args) {
        List<String> cmds = null;
        if (args.length == 1) {
            // First argument: offer the registered names that start with the typed text, then drop
            // hidden ones, so hidden commands still run but are never suggested.
            cmds = selectKyWord(cmdList.keySet(), args[0]);
            for (String name : cmdList.keySet()) {
                if (cmdList.get(name).isHide()) {
                    cmds.remove(name);
                }
            }
        } else {
            // Later arguments go to the subcommand's own completer with the full args array; an
            // unknown first word yields no suggestions.
            CmdData cmdData = cmdList.get(args[0]);
            if (cmdData != null) {
                cmds = cmdData.getCmdOperate().onTabComplete(sender, command, args);
            }
        }
        // Both an unknown subcommand and a completer that returns null end here, so the caller
        // always gets a non-null list.
        if (cmds == null) {
            cmds = new ArrayList<>();
        }
        return cmds;
    }

    /**
     * Case-insensitive prefix filter. For example, the set {help, Reload, give} with key "re"
     * gives [Reload], and an empty key matches every entry. The result follows the set's iteration
     * order.
     */
    public static List<String> selectKyWord(Set<String> set, String key) {
        List<String> result = new ArrayList<>();
        // 遍历set
        for (String s : set) {
            // 忽略大小写，判断是否以key开头
            if (key.length() <= s.length() && s.toLowerCase().indexOf(key.toLowerCase()) == 0) {
                result.add(s);
            }
        }
        return result;
    }
}
