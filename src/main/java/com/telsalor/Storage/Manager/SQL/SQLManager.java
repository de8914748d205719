package com.telsalor.Storage.Manager.SQL;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Holds the one connection, and a statement on it, that every table shares.
 */
public class SQLManager {
    public static Connection connection;
    public static Statement stmt;

    public static void connectSQL(AbstractSQLConnect sqlConnect) throws SQLException {
        connection = sqlConnect.getConnection();
        stmt = connection.createStatement();
    }
}
