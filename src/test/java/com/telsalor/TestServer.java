package com.telsalor;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.bukkit.plugin.java.JavaPlugin;

import standin.StandInServer;

/** Starts the stand-in server in a new folder with TelsaLor from the classpath, as the server loads it. */
public class TestServer {

    public static StandInServer start(String... leaveOut) throws Exception {
        StandInServer server = StandInServer.start(Files.createTempDirectory("telsalor").toFile(), leaveOut);
        JavaPlugin plugin = server.loadPlugin(TestServer.class.getClassLoader());
        // libJar writes its jars here, and FileOutputStream creates no missing folders.
        new File(plugin.getDataFolder(), "lib").mkdirs();
        return server;
    }

    public static StandInServer enabled() throws Exception {
        StandInServer server = start();
        server.enablePlugins();
        return server;
    }

    /** Waits up to 10 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // 200 tries 50 ms apart make about 10 s, plus the time each check of the condition takes.
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        fail("condition not met in time");
    }

    public static boolean consoleHas(StandInServer server, String part) {
        // Streaming a synchronized list needs its lock held, or a line added meanwhile can break
        // the iteration.
        synchronized (server.console.lines) {
            return server.console.lines.stream().anyMatch(l -> l.contains(part));
        }
    }

    /** Packs compiled test classes, and "path=text" files, into plugins/TelsaLor/lib/NAME.jar. */
    public static void libJar(StandInServer server, String name, Class<?>[] classes, String... files) throws Exception {
        File jar = new File(server.folder, "plugins/TelsaLor/lib/" + name + ".jar");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            for (Class<?> c : classes) {
                String path = c.getName().replace('.', '/') + ".class";
                out.putNextEntry(new JarEntry(path));
                // Reads the .class file under the location the class was loaded from, so the
                // classes must come from a directory, not a jar.
                out.write(Files.readAllBytes(new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()).toPath().resolve(path)));
            }
            for (String f : files) {
                // Text before the first '=' names the entry and the rest is its UTF-8 content:
                // "plugin.yml=name: X" gives an entry plugin.yml holding "name: X".
                out.putNextEntry(new JarEntry(f.substring(0, f.indexOf('='))));
                out.write(f.substring(f.indexOf('=') + 1).getBytes("UTF-8"));
            }
        }
    }
}
