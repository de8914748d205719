/*
 * Builds a string-keyed map through chained put calls that start from create(). build hands out
 * the live backing map, so later puts still change it, while buildString copies each value as text
 * through String.valueOf.
 */
package com.telsalor.Core.Utils.Network;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class JsonPackageBuilder {
    public static Gson gson = new Gson();
    private final Map<String,Object> map = new HashMap<>();
    public static JsonPackageBuilder create(){
        return new JsonPackageBuilder();
    }
    public JsonPackageBuilder put(String key, Object value){
        map.put(key,value);
        return this;
    }
    public Map<String, Object> build(){
        return map;
    }
    public Map<String, String> buildString(){
        Map<String, String> rMap = new HashMap<>();

        // Each value is turned to text with String.valueOf, so a null value becomes the text
        // "null" and a number 5 becomes "5".
        for (String key:map.keySet()) {
            rMap.put(key,String.valueOf(map.get(key)));
        }
        return rMap;
    }
}
