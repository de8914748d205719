/*
 * Loads the SQLite JDBC driver class, then opens a connection to the database file at the given
 * path; onDisable does nothing.
 */
package com.telsalor.Storage.Manager.SQL;

import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * 作用：SQLite文件的链接
 */
public class SQLiteConnect extends AbstractSQLConnect {
    public SQLiteConnect(String path) throws ClassNotFoundException, SQLException {
        Class.forName("org.sqlite.JDBC");
        connection = DriverManager.getConnection("jdbc:sqlite:" + path);
    }

    @Override
    public void onDisable() {
    }
}
