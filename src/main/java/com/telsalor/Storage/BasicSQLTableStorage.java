/*
 * Key-value store over one SQL table, using the connection and table name it inherits from
 * AbstractSQLTableOperate. The table's first column is keyName and its second is value. setValue
 * looks the key up first and then updates or inserts, so each key keeps a single row.
 */
package com.telsalor.Storage;

import com.telsalor.Storage.Manager.SQL.AbstractSQLTableOperate;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class BasicSQLTableStorage extends AbstractSQLTableOperate {
    public BasicSQLTableStorage(String tableSql) throws SQLException {
        super(tableSql);
    }

    @Override
    public void setValue(String key, String value) throws SQLException {
        // The table name is joined into the SQL text, while the key and value are bound as
        // parameters.
        PreparedStatement p1 = connection.prepareStatement("SELECT * from "+tableName+" WHERE keyName=?");
        p1.setString(1,key);
        ResultSet rs = p1.executeQuery();

        if (rs.next()){
            PreparedStatement p2 = connection.prepareStatement("update "+tableName+" set value=? where keyName=?");
            p2.setString(1,value);
            p2.setString(2,key);
            p2.executeUpdate();
            p2.close();
        }else {
            // The positional insert needs the table to have exactly two columns, key first and
            // value second.
            PreparedStatement p2 = connection.prepareStatement("INSERT INTO "+tableName+" VALUES(?, ?)");
            p2.setString(1,key);
            p2.setString(2,value);
            p2.executeUpdate();
            p2.close();
        }
        rs.close();
        p1.close();
    }

    @Override
    public String getValue(String key) throws SQLException {
        PreparedStatement p = connection.prepareStatement("SELECT * from "+tableName+" WHERE keyName=?");
        p.setString(1,key);
        ResultSet rs = p.executeQuery();
        // Column 2 is the value column of the matching row; a missing key gives null.
        String value = rs.next() ? rs.getString(2) : null;
        rs.close();
        p.close();
        return value;
    }

    @Override
    public void removeValue(String key) throws SQLException {
        // Removing a key that is absent affects no rows and raises no error.
        PreparedStatement p = connection.prepareStatement("delete from "+tableName+" where keyName=?");
        p.setString(1,key);
        p.executeUpdate();
        p.close();
    }

    /**
     * Nothing is held here that needs closing on shutdown.
     */
    @Override
    public void onDisable() {

    }
}
