/*
 * PlaceholderAPI expansion under the identifier mco that resolves its placeholders from a map of
 * named VarFunc callbacks. registerPAPI fills the map, registerCore hooks the expansion into
 * PlaceholderAPI, and onRequest looks up the text after the identifier and calls its function.
 * Example: %mco_level% arrives as params "level" and returns the VarFunc registered as "level", or
 * null if none exists.
 */
package com.telsalor.Core.Hook;

import com.telsalor.Core.Utils.Msg;

import java.util.HashMap;
import java.util.Map;

import me.clip.placeholderapi.PlaceholderAPI;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

@SuppressWarnings({"deprecation"
,"unused"
})
public class PAPIImpl extends PlaceholderExpansion implements IPAPI {
    public final Map<String,VarFunc> varFuncMap = new HashMap<>();

    public PAPIImpl()
    {}

    @Override
    public void registerPAPI(String varName, VarFunc varFunc) {
        // The first registration wins; a later one with the same name is dropped with a warning.
        if(varFuncMap.containsKey(varName)) {
            Msg.soutMsg("&c已注册过&e"+varName+"&cPAPI变量",false);
            return;
        }
        varFuncMap.put(varName,varFunc);
    }


    @Override
    public String toPAPI(Player player, String input) {
        return PlaceholderAPI.setPlaceholders(player,input);
    }

    @Override
    public void registerCore() {
        register();
    }

    @Override
    public String getIdentifier() {
        return "mco";
    }

    @Override
    public String getAuthor() {
        return "example_dev";
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }

    // Returning true keeps the expansion registered across a PlaceholderAPI reload.
    @Override
    public boolean persist(){
        return true;
    }

    @Override
    public String onRequest(OfflinePlayer player,String params){
        // An offline player is not a Player, so it gets no value, as a missing one does.
        if(player instanceof Player)
        {
            if(params != null) {
                VarFunc varFunc = varFuncMap.get(params);
                if(varFunc != null)
                {
                    return varFunc.getVar((Player)player);
                }
            }
        }
        return null;
    }
}
