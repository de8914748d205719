/*
 * Tests the MySQL storage path against a private MariaDB server started in a temporary directory
 * on a free port. The database must be running, and the `telsalor` database must exist, before the
 * plugin is enabled with a config that points at it. The test then writes and reads a key through
 * `StorageManager` and reads the row back over plain JDBC to check that it reached the table.
 */
package com.telsalor;

import static com.telsalor.TestServer.consoleHas;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsalor.Storage.StorageManager;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/** Job 6 with storage.useMySql: a MariaDB server of its own on this machine (mariadb-server must be installed). */
class MySqlTest {
    /**
     * Kept static so `stop()` destroys the database process even when the test fails partway.
     */
    static Process db;

    @AfterAll
    static void stop() {
        if (db != null) db.destroy();
    }

    @Test
    void basicStorageInMySql() throws Exception {
        File dir = Files.createTempDirectory("mariadb").toFile();
        int port;
        // Binding port 0 and closing the socket yields a free port for `mariadbd` to use.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // Initialises a fresh data directory; the test requires exit code 0, and the output goes
        // to install.log for inspection.
        assertEquals(0, new ProcessBuilder("mariadb-install-db", "--no-defaults", "--datadir=" + dir + "/data", "--user=root")
                .redirectErrorStream(true).redirectOutput(new File(dir, "install.log")).start().waitFor());
        // The socket and data stay inside the temp directory, and `--skip-grant-tables` lets root
        // connect with an empty password.
        db = new ProcessBuilder("mariadbd", "--no-defaults", "--datadir=" + dir + "/data", "--socket=" + dir + "/sock", "--port=" + port,
                "--bind-address=127.0.0.1", "--user=root", "--skip-grant-tables").redirectErrorStream(true).redirectOutput(new File(dir, "db.log")).start();
        String url = "jdbc:mysql://127.0.0.1:" + port + "/";
        // Retries until the server accepts a connection and creating the database reports 1; any
        // exception while the server is still starting counts as not ready.
        TestServer.await(() -> {
            try (Connection c = DriverManager.getConnection(url, "root", "")) {
                return c.createStatement().executeUpdate("create database telsalor") == 1;
            } catch (Exception e) {
                return false;
            }
        });

        StandInServer server = TestServer.start();
        File config = new File(server.folder, "plugins/TelsaLor/config.yml");
        config.getParentFile().mkdirs();
        // Version 1 matches what the plugin expects, and the storage section switches it to MySQL
        // with the chosen port.
        Files.write(config.toPath(), ("version: 1\nprefix: ''\neffectsFPS: 20\nstorage:\n  useMySql: true\n  host: 127.0.0.1\n  port: " + port
                + "\n  database: telsalor\n  user: root\n  password: ''\n  param: useSSL=false\n").getBytes());
        server.enablePlugins();
        assertTrue(consoleHas(server, "成功链接至Mysql"));
        assertTrue(StorageManager.isUseMysql());
        StorageManager.getStorage().setValue("k", "v");
        assertEquals("v", StorageManager.getStorage().getValue("k"));
        // A key that was never set reads back as null.
        assertNull(StorageManager.getStorage().getValue("missing"));
        try (Connection c = DriverManager.getConnection(url + "telsalor", "root", "");
             ResultSet rs = c.createStatement().executeQuery("select value from MCO_data where keyName='k'")) {
            assertTrue(rs.next());
            assertEquals("v", rs.getString(1));
        }
        server.stop();
    }
}
