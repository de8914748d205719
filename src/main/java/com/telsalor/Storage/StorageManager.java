/*
 * Holds the plugin's storages in static state. loadStorage opens a MySQL or SQLite connection from
 * ConfigLoader settings through SQLManager, then registers the default "basic" table store, which
 * getStorage() and the basic value methods use. Other stores register under unique ids in the same
 * map, and onDisable visits each of them. The basic value methods need loadStorage to have run
 * first, since iStorage is null until then.
 */
package com.telsalor.Storage;

import com.telsalor.Core.Config.ConfigLoader;
import com.telsalor.Core.Utils.Msg;
import com.telsalor.TelsaLor;
import com.telsalor.Storage.Exception.StorageTypeError;
import com.telsalor.Storage.Manager.SQL.AbstractSQLTableOperate;
import com.telsalor.Storage.Manager.SQL.MySQLConnect;
import com.telsalor.Storage.Manager.SQL.SQLManager;
import com.telsalor.Storage.Manager.SQL.SQLiteConnect;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class StorageManager {
    private static IStorage iStorage = null;
    private static boolean isUseMysql = false;
    private static Map<String, AbstractSQLTableOperate> storageDataMap = new HashMap<>();
    /**
     * Resets the basic store and the MySQL flag but leaves registered stores in the map.
     */
    public static void init_() throws SQLException, ClassNotFoundException {
        iStorage = null;
        isUseMysql = false;

    }
    public static void loadStorage() throws StorageTypeError, SQLException, ClassNotFoundException {
        ConfigLoader.StorageData sd = ConfigLoader.storageData;
        isUseMysql = sd.isUseMysql;
        // The SQLite file data.db is kept in this data folder, which is created if it is absent.
        File folder = new File(TelsaLor.plugin.getDataFolder(), "/data");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        if(isUseMysql) {
            //启用mysql存储
            SQLManager.connectSQL(new MySQLConnect(sd.host+":"+sd.port,sd.database,sd.user,sd.password,sd.param));
        }else{
            //启用sqlite存储
            SQLManager.connectSQL(new SQLiteConnect(TelsaLor.plugin.getDataFolder().getPath()+"/data/data.db"));
        }
        //注册默认存储
        String tableSql = "create table MCO_data (keyName varchar(100) not null primary key,value varchar(100) not null ); ";
        // A reload replaces the basic storage with one on the new connection.
        storageDataMap.remove("basic");
        iStorage = registerStorage("basic", new BasicSQLTableStorage(tableSql));
    }

    /**
     * 注册一个存储
     */
    public static IStorage registerStorage(String id, AbstractSQLTableOperate sqlTableOperate) throws SQLException {
        // A duplicate id logs an error and returns null, and the first registration stays in
        // place.
        if(!storageDataMap.containsKey(id)){
            storageDataMap.put(id, sqlTableOperate);
            return sqlTableOperate;
        }else{
            Msg.log.error("已经注册过这个存储了！-->"+id);
            return null;
        }
    }

    /**
     * 获取一个存储
     */
    public static IStorage getStorage(String id){
        return storageDataMap.get(id);
    }

    /**
     * 获取所有的存储id
     */
    public static Set<String> getAllStorageIds(){
        // Returns the map's live key set, so later registrations show up in it.
        return storageDataMap.keySet();
    }

    /**
     * 是否启用mysql
     */
    public static boolean isUseMysql(){
        return isUseMysql;
    }
    public void setBasicValue(String key,String value) throws SQLException, IOException {
        iStorage.setValue(key,value);
    }
    public String getBasicValue(String key) throws SQLException {
        return iStorage.getValue(key);
    }
    public void removeBasicValue(String key) throws SQLException, IOException {
        iStorage.removeValue(key);
    }
    /**
     * Calls onDisable on each registered store without clearing the map.
     */
    public static void onDisable(){
        for (AbstractSQLTableOperate sqlTableOperate:storageDataMap.values()) {
            sqlTableOperate.onDisable();
        }
    }

    public static IStorage getStorage() {
        return iStorage;
    }

}
