/*
 * Base for classes that open a JDBC connection, expose it, and define their own shutdown step.
 */
package com.telsalor.Storage.Manager.SQL;

import java.sql.Connection;

/**
 * 作用：链接的抽象类
 */
public abstract class AbstractSQLConnect {
    protected Connection connection;

    public Connection getConnection() {
        return connection;
    }
    public abstract void onDisable();
}
