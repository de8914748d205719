/*
 * Turns a config line of the form "type: params" into a task object. createTask needs ": " in the
 * line and splits at the first colon. It picks the class by exact, case-sensitive type name. For a
 * malformed line or unknown type it logs an error and returns null, so callers must check for
 * null. CheckNullPlayer reads the same type prefix to tell callers which types can run without a
 * player.
 */
package com.telsalor.Task;

import com.telsalor.Core.Utils.Msg;
import com.telsalor.Task.TaskType.AbstractTask;
import com.telsalor.Task.TaskType.ActionBarAllTask;
import com.telsalor.Task.TaskType.ActionBarTask;
import com.telsalor.Task.TaskType.ChatTask;
import com.telsalor.Task.TaskType.CmdTask;
import com.telsalor.Task.TaskType.GiveItemAllTask;
import com.telsalor.Task.TaskType.GiveItemTask;
import com.telsalor.Task.TaskType.OPCmdTask;
import com.telsalor.Task.TaskType.PlayerCmdTask;
import com.telsalor.Task.TaskType.ReplaceItemAllTask;
import com.telsalor.Task.TaskType.ReplaceItemTask;
import com.telsalor.Task.TaskType.TellTask;
import com.telsalor.Task.TaskType.TitleAllTask;
import com.telsalor.Task.TaskType.TitleTask;
import com.telsalor.Task.TaskType.broadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用：工厂模式的实现，负责构建任务类
 */
public class TaskManager {
    /**
     * Types whose tasks ignore the player passed to run, so callers may run them with none.
     */
    private static List<String> nullPlayer;
    static {
        nullPlayer = new ArrayList<>();
        nullPlayer.add("command");
        nullPlayer.add("broad");
        nullPlayer.add("give-item-all");
        nullPlayer.add("replace-item-all");
        nullPlayer.add("title-all");
        nullPlayer.add("ActionBar-all");
    }
    public static AbstractTask createTask(String statement){
        if(!statement.contains(": ")){
            Msg.log.error("错误的任务语句-->"+statement);
            return null;
        }
        int index = statement.indexOf(":");
        String type = statement.substring(0, index);
        // Skips the colon and the space after it: "tell: &aHi" gives type "tell" and params
        // "&aHi".
        String params = statement.substring(index + 2);

        switch (type){
            case "command":
                return new CmdTask(params);
            case "tell":
                return new TellTask(params);
            case "broad":
                return new broadTask(params);
            case "give-item":
                return new GiveItemTask(params);
            case "give-item-all":
                return new GiveItemAllTask(params);
            case "replace-item":
                return new ReplaceItemTask(params);
            case "replace-item-all":
                return new ReplaceItemAllTask(params);
            case "op-command":
                return new OPCmdTask(params);
            case "player-command":
                return new PlayerCmdTask(params);
            case "chat":
                return new ChatTask(params);
            case "title":
                return new TitleTask(params);
            case "title-all":
                return new TitleAllTask(params);
            case "ActionBar":
                return new ActionBarTask(params);
            case "ActionBar-all":
                return new ActionBarAllTask(params);
            default:
                Msg.log.error("不支持的任务类型-->"+type);
                return null;
        }
    }
    /**
     * Needs a colon in the statement; without one indexOf returns -1 and substring throws. For
     * example "broad: hi" yields prefix "broad" and returns true.
     */
    public static boolean CheckNullPlayer(String statement){
        return nullPlayer.contains(statement.substring(0,statement.indexOf(":")));
    }
}
