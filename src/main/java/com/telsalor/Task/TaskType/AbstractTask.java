/*
 * Base of every task: the public run methods pass the stored parameter through PAPI.toPAPI for the
 * player and Msg.basisToChatColor, then hand the result to the subclass's run.
 */
package com.telsalor.Task.TaskType;

import com.telsalor.Core.Hook.PAPI;
import com.telsalor.Core.Utils.Msg;

import org.bukkit.entity.Player;

public abstract class AbstractTask {
    protected String param;
    public void run(){
        run(null);
    }
    public void run(Player player){
        run(player, Msg.basisToChatColor(PAPI.toPAPI(player,param)));
    }
    protected abstract void run(final Player player,final String param);
    public AbstractTask(String param) {
        this.param = param;
    }

    public String getParam() {
        return param;
    }
}
