/*
 * String key-value storage: write, read and delete by key, plus onDisable for shutdown; SQL and IO
 * errors pass to callers.
 */
package com.telsalor.Storage;

import java.io.IOException;
import java.sql.SQLException;

public interface IStorage {
    /**
     * 写入一个数据
     */
    void setValue(String key,String value) throws SQLException, IOException;
    /**
     * 读取某个数据
     */
    String getValue(String key) throws SQLException;
    /**
     * 删除某个数据
     */
    void removeValue(String key) throws SQLException, IOException;
    void onDisable() throws SQLException, IOException;
}
