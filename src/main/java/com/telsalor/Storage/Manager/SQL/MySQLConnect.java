/*
 * Opens a MySQL connection as soon as it is constructed. Connection failure reaches the caller as
 * SQLException.
 */
package com.telsalor.Storage.Manager.SQL;

import com.telsalor.Core.Utils.Msg;
import com.mysql.cj.jdbc.MysqlDataSource;

import java.sql.SQLException;

/**
 * 作用：主类负责构建链接通道
 */
public class MySQLConnect extends AbstractSQLConnect {
    private final MysqlDataSource dataSource;
    public MySQLConnect(String url,String dataName,String user,String password,String param) throws SQLException {
        dataSource = new MysqlDataSource();
        String sqlUrl = "jdbc:mysql://" + url + "/" + dataName + "?" + param;
        dataSource.setUrl(sqlUrl);
        dataSource.setUser(user);
        dataSource.setPassword(password);
        connection = dataSource.getConnection();
        Msg.log.info("&a成功链接至Mysql");
    }

    @Override
    public void onDisable() {
    }
}
