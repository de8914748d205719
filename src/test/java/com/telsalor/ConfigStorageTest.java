/*
 * Drives ConfigLoader and StorageManager against the data folder plugins/TelsaLor of the running
 * plugin. Recorder writes each ConfigOperate callback into a synchronized list, so the tests can
 * assert exact call sequences. The main config is reloaded with bad values, lib config files go
 * through creation, version checks, saving and regeneration, and the basic and lib SQL storages
 * are checked directly in the SQLite file.
 */
package com.telsalor;

import static com.telsalor.TestServer.consoleHas;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsalor.API.ConfigOperate;
import com.telsalor.Core.Config.ConfigCreate;
import com.telsalor.Core.Config.ConfigData;
import com.telsalor.Core.Config.ConfigLoader;
import com.telsalor.Storage.BasicSQLTableStorage;
import com.telsalor.Storage.IStorage;
import com.telsalor.Storage.StorageManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import standin.StandInServer;

/** Jobs 4 to 6: the main config, lib config files, storage. A file without a version stops reloads, so it comes last. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ConfigStorageTest {
    static StandInServer server;
    static File data;

    @ConfigCreate(value = "res.yml", version = 1)
    public static class Recorder implements ConfigOperate {
        final List<String> calls = Collections.synchronizedList(new ArrayList<>());
        /**
         * This is the value onVersion returns; register sets it to true when the seeded text
         * contains "migrate".
         */
        final boolean migrates;

        public Recorder() { this(false); }
        Recorder(boolean migrates) { this.migrates = migrates; }

        @Override
        public void onRegister(ConfigData configData) { calls.add("register"); }
        @Override
        public boolean onVersion(int currVersion, ConfigData configData) {
            calls.add("version " + currVersion);
            return migrates;
        }
        @Override
        public boolean onConfigLoad(ConfigData configData) {
            calls.add("load " + configData.getConfig().getString("k"));
            return true;
        }
        @Override
        public void onPluginDisable() { calls.add("disable"); }
        @Override
        public void onConfigSave() { calls.add("save"); }
    }

    @BeforeAll
    static void start() throws Exception {
        server = TestServer.enabled();
        data = new File(server.folder, "plugins/TelsaLor");
    }

    /**
     * Registers url with the given target version, reading the file from an in-memory stream, and
     * asserts that the registration succeeds.
     */
    static Recorder register(String url, int version, String text) {
        Recorder recorder = new Recorder(text.contains("migrate"));
        assertTrue(ConfigLoader.registerConfig(url, true, new ByteArrayInputStream(text.getBytes()), version, recorder));
        return recorder;
    }

    @Test
    @Order(1)
    void mainConfigReload() {
        // Out-of-range values: effectsFPS 0 falls back to 20 and prints a console warning, and the
        // prefix gets a trailing &r.
        TelsaLor.plugin.getConfig().set("effectsFPS", 0);
        TelsaLor.plugin.getConfig().set("prefix", "&b[P] ");
        assertTrue(ConfigLoader.reload());
        assertEquals(20, ConfigLoader.effectsFPS);
        assertTrue(consoleHas(server, "特效帧率最低为1"));
        assertEquals("&b[P] &r", ConfigLoader.prefix);
        // Defaults: storage uses SQLite, and the MySQL port stays 3306.
        assertFalse(ConfigLoader.storageData.isUseMysql);
        assertEquals(3306, ConfigLoader.storageData.port);
    }

    @Test
    @Order(3)
    void libConfigFileLifecycle() throws Exception {
        Recorder fresh = register("sub/fresh.yml", 1, "version: 1\nk: first\n");
        // A new file is written byte for byte from the stream, and the sub folder is created along
        // the way.
        assertEquals("version: 1\nk: first\n", new String(Files.readAllBytes(new File(data, "sub/fresh.yml").toPath())));
        // A file that is there already is kept as it is.
        register("kept.yml", 1, "version: 1\nk: old\n");
        Files.write(new File(data, "kept2.yml").toPath(), "version: 1\nk: mine\n".getBytes());
        Recorder kept = register("kept2.yml", 1, "version: 1\nk: theirs\n");
        // Without a stream it comes from the plug-in's own resources.
        Recorder resource = new Recorder();
        assertTrue(ConfigLoader.registerConfig(resource));
        assertTrue(new File(data, "res.yml").exists());
        // A second registration of the same res.yml is refused.
        assertFalse(ConfigLoader.registerConfig(new Recorder()));

        // The file version is 2 and the target is 3, so onVersion is called with 2.
        Recorder older = register("older.yml", 3, "version: 2\nk: o\n");
        Recorder migrated = register("migrated.yml", 3, "version: 2\nk: m\nmigrate: yes\n");
        Recorder newer = register("newer.yml", 1, "version: 5\nk: n\n");
        assertTrue(ConfigLoader.reload());
        assertEquals(java.util.Arrays.asList("register", "load first"), fresh.calls);
        assertTrue(kept.calls.contains("load mine"));
        // res.yml has no k key, so getString returns null and the entry reads "load null".
        assertTrue(resource.calls.contains("load null"));
        // onVersion returns false here, so onConfigLoad never runs. migrated returns true and goes
        // on to "load m".
        assertEquals(java.util.Arrays.asList("register", "version 2"), older.calls);
        assertEquals(java.util.Arrays.asList("register", "version 2", "load m"), migrated.calls);
        // A file version of 5 above target 1 only prints a warning; neither onVersion nor
        // onConfigLoad runs.
        assertEquals(Collections.singletonList("register"), newer.calls);
        assertTrue(consoleHas(server, "检测到配置文件版本高于插件指定版本，建议您将插件升级到最新版！§e配置文件：newer.yml"));

        ConfigData cd = ConfigLoader.getConfigData("sub/fresh.yml");
        cd.set("k", "saved");
        assertTrue(cd.save());
        assertTrue(new String(Files.readAllBytes(new File(data, "sub/fresh.yml").toPath())).contains("k: saved"));
        // regenFile leaves an empty file. The in-memory config still holds k, so after version is
        // set and the file saved again, reload reads "saved" back.
        cd.regenFile();
        assertEquals(0, new File(data, "sub/fresh.yml").length());
        cd.set("version", 1);
        cd.save();
        assertTrue(cd.reload());
        assertEquals("load saved", fresh.calls.get(fresh.calls.size() - 1));

        // A file without a version stops the reload.
        register("noversion.yml", 1, "k: x\n");
        assertFalse(ConfigLoader.reload());
        assertTrue(consoleHas(server, "noversion.yml§c加载出错"));
        // pluginDisable reaches the onPluginDisable of each registered recorder checked here.
        ConfigLoader.pluginDisable();
        assertTrue(fresh.calls.contains("disable"));
    }

    @Test
    @Order(2)
    void basicStorageInSqlite() throws Exception {
        IStorage storage = StorageManager.getStorage();
        storage.setValue("k", "v1");
        // Setting an existing key overwrites it, and removeValue deletes a row, so only k=v2 is
        // left in MCO_data.
        storage.setValue("k", "v2");
        storage.setValue("gone", "x");
        storage.removeValue("gone");
        assertEquals("v2", storage.getValue("k"));
        assertNull(storage.getValue("gone"));
        // Opens the SQLite file directly on a separate connection to check which rows are actually
        // stored there.
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + new File(data, "data/data.db"));
             ResultSet rs = c.createStatement().executeQuery("select keyName, value from MCO_data")) {
            assertTrue(rs.next());
            assertEquals("k=v2", rs.getString(1) + "=" + rs.getString(2));
            assertFalse(rs.next());
        }

        // Lib tables: a second id of the same name is refused.
        IStorage lib = StorageManager.registerStorage("lib", new BasicSQLTableStorage("create table LIB_data (keyName varchar(100) not null primary key,value varchar(100) not null )"));
        lib.setValue("a", "b");
        assertEquals("b", StorageManager.getStorage("lib").getValue("a"));
        // A duplicate id returns null and logs the id to the console.
        assertNull(StorageManager.registerStorage("lib", new BasicSQLTableStorage("create table LIB_data (x int)")));
        assertTrue(consoleHas(server, "已经注册过这个存储了！-->lib"));

        // A reload keeps the basic storage. Writes go on after it, and after a disable and an enable, on
        // the new connection and on the lib table's own.
        ConfigLoader.reload();
        assertNotNull(StorageManager.getStorage());
        assertEquals("v2", StorageManager.getStorage().getValue("k"));
        // Two rounds of disable and enable; in each round, writes must still reach both the basic
        // table and the lib table.
        for (int i = 0; i < 2; i++) {
            StorageManager.getStorage().setValue("new" + i, "n");
            lib.setValue("c" + i, "d");
            assertEquals("n", StorageManager.getStorage().getValue("new" + i));
            assertEquals("d", lib.getValue("c" + i));
            server.run(() -> TelsaLor.plugin.setEnabled(false));
            server.run(() -> TelsaLor.plugin.setEnabled(true));
        }
    }
}
