package com.telsalor;

import static com.telsalor.TestServer.consoleHas;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.telsalor.Core.Thread.McoThread;
import com.telsalor.Core.Utils.Announcement;
import com.telsalor.Core.Utils.Network.JsonPackageBuilder;
import com.telsalor.Core.Utils.ParticleUtils;
import com.telsalor.Core.Utils.ParticleUtils.CircleType;
import com.telsalor.Core.Utils.ParticleUtils.ParticleCoordinate;
import com.telsalor.Core.Utils.ParticleUtils.ParticleData;
import com.telsalor.Core.Utils.PlaySoundType;
import com.telsalor.Core.Utils.PlayerUtils;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/** Jobs 15 to 18 and 20: announcements, particles, player utilities, McoThread, JsonPackageBuilder. */
class MiscTest {
    static StandInServer server;
    static HttpServer http;
    /**
     * Response bodies in the order they are served: the first holds two '#'-separated entries, and
     * the second has no '#' at all.
     */
    static final List<String> bodies = Collections.synchronizedList(new java.util.ArrayList<>(Arrays.asList("#第一条#第二条", "没有分隔")));
    /**
     * Incremented only after the response is closed, so a waiter that sees 2 knows both bodies
     * were fully sent.
     */
    static final AtomicInteger fetches = new AtomicInteger();

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back for the URL.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/ann", exchange -> {
            byte[] body = bodies.remove(0).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            fetches.incrementAndGet();
        });
        http.start();
        // Must be set before `TestServer.enabled()`, because the announcement fetch made during
        // enable reads this URL.
        System.setProperty("telsalor.announcement.url", "http://127.0.0.1:" + http.getAddress().getPort() + "/ann");
        server = TestServer.enabled();
    }

    @AfterAll
    static void stop() {
        server.stop();
        http.stop(0);
    }

    @Test
    void announcementsAreFetchedAndPrinted() throws Exception {
        // The first body split on '#' yields two announcements, each printed to the console with
        // the plugin prefix.
        TestServer.await(() -> consoleHas(server, "[公告]§a第二条"));
        assertTrue(consoleHas(server, "§6[TelsaLor] §r§b[公告]§a第一条"));
        // Text without '#' starts nothing.
        Announcement.init();
        // The explicit `init()` makes the second request; the sleep gives any print from that body
        // time to reach the console before checking that it never appears.
        TestServer.await(() -> fetches.get() == 2);
        Thread.sleep(300);
        assertFalse(consoleHas(server, "没有分隔"));
    }

    @Test
    void particleShapes() {
        World world = server.getWorld();
        // Yaw 90 and pitch 0 give the local and 3D helpers a rotated frame at y 64.
        Location at = new Location(world, 0, 64, 0, 90, 0);
        ParticleData flame = new ParticleData(Particle.FLAME, 1);
        ParticleCoordinate origin = new ParticleCoordinate(0, 0, 0);
        // Cleared so the expected list holds only the particles of the four calls below, in call
        // order.
        world.particles.clear();
        ParticleUtils.drawCircle(flame, at, 2, 0.25f, CircleType.Y);
        ParticleUtils.spawnParticleOnLocal(flame, 1, 0, 0, at);
        // With a rotation of π/2, the local offset (1,0,0) lands one block below the location,
        // which is the "0.000,63.000,0.000" entry.
        ParticleUtils.spawnParticleOn3DLocal(flame, new ParticleCoordinate(1, 0, 0), 0, 0, Math.PI / 2, at);
        ParticleUtils.drawLine(flame, new Location(world, 0, 0, 0), new Location(world, 4, 0, 0), 4);
        // Each entry records the particle type, the position to three decimals and the count; the
        // last four step x by 1 from 0 to 3 along the line.
        assertEquals(Arrays.asList("FLAME 0.000,64.000,2.000 1", "FLAME 0.000,64.000,1.000 1", "FLAME 0.000,63.000,0.000 1",
                "FLAME 0.000,0.000,0.000 1", "FLAME 1.000,0.000,0.000 1", "FLAME 2.000,0.000,0.000 1", "FLAME 3.000,0.000,0.000 1"), world.particles);

        // One slot per entry of `shapes`, holding the number of particles that shape alone
        // produced.
        int[] counts = new int[8];
        Runnable[] shapes = {
            () -> ParticleUtils.drawStarOnLocal(flame, at, origin, 1, 2, 5, 0, CircleType.X),
            () -> ParticleUtils.drawStarOn3DLocal(flame, at, origin, 1, 2, 5, 0, 0.1, 0.2, 0.3),
            () -> ParticleUtils.drawPentagonOnLocal(flame, at, origin, 1, 2, 6, 0, CircleType.Z),
            () -> ParticleUtils.drawCubeOnLocal(flame, at, origin, 1, 1, 1, 2),
            () -> ParticleUtils.drawCubeOn3DLocal(flame, at, origin, 1, 1, 1, 0.1, 0.2, 0.3, 2),
            () -> ParticleUtils.drawSquareOn3DLocal(flame, at, origin, 1, 1, 0.1, 0.2, 0.3, 2),
            () -> ParticleUtils.drawTriangleOn3DLocal(flame, at, origin, 1, 0.1, 0.2, 0.3, 2),
            () -> ParticleUtils.drawCircleOnLocal(flame, origin, 1, 0, 1, 8, at, CircleType.Y),
        };
        for (int i = 0; i < shapes.length; i++) {
            // Cleared before each shape so `size()` counts only that shape's particles.
            world.particles.clear();
            shapes[i].run();
            counts[i] = world.particles.size();
        }
        // Compared as strings so a failing run prints every count at once.
        assertEquals(Arrays.toString(new int[]{10, 10, 12, 24, 24, 8, 6, 8}), Arrays.toString(counts));
    }

    @Test
    void playerUtilities() {
        Player player = server.join("util", false);
        // Fills slots 1 to 35 and leaves only slot 0 free, so just one of the two given items can
        // fit.
        for (int i = 1; i < 36; i++) player.getInventory().setItem(i, new ItemStack(Material.STONE));
        // Returns false because not everything fit: the book takes slot 0 and the paper is dropped
        // into the world as an `Item` entity.
        assertFalse(PlayerUtils.giveItem(player, true, new ItemStack(Material.BOOK), new ItemStack(Material.PAPER)));
        assertEquals(Material.BOOK, player.getInventory().getItem(0).getType());
        assertTrue(server.getWorld().getEntities().stream().anyMatch(e -> e instanceof Item && ((Item) e).getItemStack().getType() == Material.PAPER));
        // Overwrites the stone already in slot 3.
        PlayerUtils.replaceItem(player, new ItemStack(Material.APPLE), 3);
        assertEquals(Material.APPLE, player.getInventory().getItem(3).getType());

        // Plays every `PlaySoundType` once, in declaration order; the player records one entry per
        // sound.
        for (PlaySoundType type : PlaySoundType.values()) PlayerUtils.playSound(player, type);
        assertEquals(Arrays.asList("BLOCK_ANVIL_LAND 1.0", "BLOCK_ANVIL_LAND 0.5", "BLOCK_NOTE_PLING 0.8", "ENTITY_MULE_CHEST 1.25"), player.sounds);

        Vector v = PlayerUtils.LocationToVector(new Location(server.getWorld(), 0, 0, 0, 90, -45), 2);
        // A tolerance of 1e-9 absorbs floating-point error from the angle maths for yaw 90, pitch
        // -45 and factor 2.
        assertEquals(-1.0, v.getX(), 1e-9);
        assertEquals(Math.sqrt(2), v.getY(), 1e-9);
        assertEquals(0.0, v.getZ(), 1e-9);
    }

    @Test
    void mcoThreadOnceAndPeriodic() throws Exception {
        List<String> calls = Collections.synchronizedList(new java.util.ArrayList<>());
        // A one-shot thread must call `onStart`, then `run`, then `onStop`, and afterwards report
        // `isStop()`.
        McoThread once = new McoThread() {
            @Override
            public void run() { calls.add("run"); }
            @Override
            public void onStart() { calls.add("start"); }
            @Override
            public void onStop() { calls.add("stop"); }
        };
        // Without a period, `run` executes once and the thread stops itself.
        once.runTaskAsync();
        TestServer.await(() -> calls.contains("stop"));
        assertEquals(Arrays.asList("start", "run", "stop"), calls);
        assertTrue(once.isStop());

        AtomicInteger runs = new AtomicInteger();
        McoThread periodic = new McoThread() {
            @Override
            public void run() { runs.incrementAndGet(); }
        };
        // With a period, `run` repeats until `stop()` is called; the test waits for at least three
        // runs.
        periodic.runTaskAsync(20);
        TestServer.await(() -> runs.get() >= 3);
        periodic.stop();
        // The first sleep lets a run already in progress finish; an unchanged count over the next
        // 100 ms shows no further runs were scheduled.
        Thread.sleep(100);
        int after = runs.get();
        Thread.sleep(100);
        assertEquals(after, runs.get());
    }

    @Test
    void jsonPackageBuilder() {
        // `build()` keeps raw values, including a key whose value is null.
        JsonPackageBuilder builder = JsonPackageBuilder.create().put("a", 1).put("b", null);
        Map<String, Object> map = builder.build();
        assertEquals(1, map.get("a"));
        assertTrue(map.containsKey("b"));
        // `buildString()` turns every value into a string, so 1 becomes "1" and null becomes
        // "null"; the `TreeMap` sorts the keys so the JSON text is deterministic.
        assertEquals("{\"a\":\"1\",\"b\":\"null\"}", JsonPackageBuilder.gson.toJson(new java.util.TreeMap<>(builder.buildString())));
    }
}
