/*
 * Base for storage kept in one SQL table. The constructor takes a CREATE TABLE statement and reads
 * the table name from it. It borrows the connection and statement held statically by SQLManager,
 * and creates the table only when database metadata shows no table of that name. Subclasses then
 * implement setValue, getValue and removeValue on top of the parameterised helpers executeUpdate
 * and executeQuery.
 */
package com.telsalor.Storage.Manager.SQL;

import com.telsalor.Storage.IStorage;
import com.telsalor.Storage.StorageManager;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * 作用：数据库SQL实现类的抽象类
 */
public abstract class AbstractSQLTableOperate implements IStorage {
    protected String tableName;
    protected Connection connection;
    protected Statement stmt;
    protected boolean isUseMysql;
    public AbstractSQLTableOperate(String tableSql) throws SQLException {
        // The prefix check ignores case, so "CREATE TABLE ..." passes; anything else fails before
        // any database access.
        if (!tableSql.toLowerCase().startsWith("create table ")){
            throw new SQLException(tableSql+"-不是创建表格的sql语句！");
        }
        // The name is the third space-separated word, so "create table users (id ...)" gives
        // "users"; with no space before the bracket, as in "users(id", the bracket text stays in
        // the name.
        tableName = tableSql.split(" ")[2];
        connection = SQLManager.connection;
        stmt = SQLManager.stmt;
        // Must come after connection and stmt are assigned, since both the existence check and the
        // create use them.
        tryCreateTable(tableSql);
        isUseMysql = StorageManager.isUseMysql();
    }
    private void tryCreateTable(String tableSql) throws SQLException {
        // 判断表是否存在，不存在直接执行sql语句
        if(!checkTableIsExist(tableName)){
            stmt.executeUpdate(tableSql);
        }
    }
    /**
     * Binds each string in order to placeholders 1 to n and returns the affected row count;
     * try-with-resources closes the statement on return.
     */
    public int executeUpdate(String sql,String ...strings) throws SQLException {
        try (PreparedStatement pstmt = connection.prepareStatement(sql)) {
            for (int i = 0; i < strings.length; i++) {
                pstmt.setString(i+1,strings[i]);
            }
            return pstmt.executeUpdate();
        }
    }
    public ResultSet executeQuery(String sql,String ...strings) throws SQLException {
        PreparedStatement pstmt = connection.prepareStatement(sql);
        for (int i = 0; i < strings.length; i++) {
            pstmt.setString(i+1,strings[i]);
        }
        // The statement closes with the result set that the caller closes.
        pstmt.closeOnCompletion();
        return pstmt.executeQuery();
    }
    protected boolean checkTableIsExist(String tName) throws SQLException {
        DatabaseMetaData metaData = connection.getMetaData();
        // No catalog or schema filter, so a table of that name anywhere visible counts as
        // existing.
        // Closed at once: an open result set keeps SQLite's read lock against other connections.
        try (ResultSet resultSet = metaData.getTables(null, null, tName, null)) {
            return resultSet.next();
        }
    }

    public abstract void setValue(String key, String value) throws SQLException;

    public abstract String getValue(String key) throws SQLException;

    public abstract void removeValue(String key) throws SQLException;
    public abstract void onDisable();
}
