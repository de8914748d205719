/* Stand-in for a Minecraft 1.12 server: the host's part that TelsaLor runs on, driven by plain Java calls in place of game clients. */
package standin;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

/**
 * One server in a folder, with one world; the plug-ins NBTAPI and PlaceholderAPI (stand-ins) are
 * there unless the start leaves one out. Actions run on the main thread and wait for it.
 */
public class StandInServer {
    public static volatile StandInServer current;
    /** Player messages are printed too (the console program sets this). */
    public static volatile boolean echo;

    public final File folder;
    public final PluginManager pluginManager = new PluginManager();
    public final ConsoleCommandSender console = new ConsoleCommandSender();
    /**
     * The world list is fixed at one world named "world", with no way to load or create another.
     */
    public final List<World> worlds = Collections.singletonList(new World("world"));
    private final Map<String, Player> players = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, PluginCommand> commands = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<JavaPlugin> loaded = new ArrayList<>();
    private final ScheduledExecutorService main = Executors.newSingleThreadScheduledExecutor(r -> new Thread(r, "Server thread"));
    private final ScheduledExecutorService async = Executors.newScheduledThreadPool(4, r -> {
        Thread t = new Thread(r, "Server async");
        t.setDaemon(true);
        return t;
    });
    private volatile Thread mainThread;

    public static StandInServer start(File folder, String... leaveOut) {
        StandInServer server = new StandInServer(folder);
        List<String> left = Arrays.asList(leaveOut);
        for (String name : new String[]{"NBTAPI", "PlaceholderAPI"}) {
            if (!left.contains(name)) {
                JavaPlugin plugin = new StandInPlugin();
                plugin.init(name, new File(folder, "plugins/" + name), StandInServer.class.getClassLoader());
                server.pluginManager.addPlugin(plugin);
                server.loaded.add(plugin);
            }
        }
        return server;
    }

    private StandInServer(File folder) {
        this.folder = folder;
        new File(folder, "plugins").mkdirs();
        current = this;
        run(() -> mainThread = Thread.currentThread());
    }

    public World getWorld() {
        return worlds.get(0);
    }

    public Collection<? extends Player> getOnlinePlayers() {
        synchronized (players) {
            // A copy is returned, so later joins are not seen in it; Bukkit's server returns a
            // read-only live view instead.
            return new ArrayList<>(players.values());
        }
    }

    public Player getPlayer(String name) {
        return players.get(name);
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    // ---- plug-ins ----

    /** Every jar in plugins/. */
    public List<JavaPlugin> loadPlugins() throws Exception {
        List<JavaPlugin> list = new ArrayList<>();
        File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars != null) {
            // Jars load in file-name order only; depend, softdepend and loadbefore in plugin.yml
            // are not read, unlike Bukkit, which orders plug-ins by them.
            Arrays.sort(jars);
            for (File jar : jars) {
                list.add(loadPlugin(new URLClassLoader(new URL[]{jar.toURI().toURL()}, StandInServer.class.getClassLoader())));
            }
        }
        return list;
    }

    /** The plug-in whose plugin.yml the loader holds (a jar's loader, or the classpath's). */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin(ClassLoader loader) throws Exception {
        URL yml = loader instanceof URLClassLoader ? ((URLClassLoader) loader).findResource("plugin.yml") : loader.getResource("plugin.yml");
        Map<String, Object> desc;
        // A jar without plugin.yml fails here with a NullPointerException that stops every later
        // jar from loading, where Bukkit logs the bad plug-in and goes on.
        try (InputStream in = yml.openStream()) {
            desc = new Yaml().load(in);
        }
        String name = String.valueOf(desc.get("name"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(String.valueOf(desc.get("main")), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(name, new File(folder, "plugins/" + name), loader);
        Map<String, Map<String, Object>> cmds = (Map<String, Map<String, Object>>) desc.get("commands");
        if (cmds != null) {
            for (Map.Entry<String, Map<String, Object>> e : cmds.entrySet()) {
                Map<String, Object> c = e.getValue() == null ? Collections.emptyMap() : e.getValue();
                Object aliases = c.get("aliases");
                List<String> aliasList = aliases instanceof List ? (List<String>) aliases : aliases == null ? new ArrayList<>() : Collections.singletonList(aliases.toString());
                // Only usage and aliases are read; description, permission and permission-message
                // are ignored. An absent usage becomes "" here, while Bukkit's Command defaults it
                // to "/" plus the name.
                PluginCommand command = new PluginCommand(e.getKey(), c.get("usage") == null ? "" : c.get("usage").toString(), plugin);
                commands.put(e.getKey().toLowerCase(), command);
                for (String alias : aliasList) {
                    commands.putIfAbsent(alias.toLowerCase(), command);
                }
            }
        }
        pluginManager.addPlugin(plugin);
        loaded.add(plugin);
        return plugin;
    }

    public void enablePlugins() {
        for (JavaPlugin plugin : new ArrayList<>(loaded)) {
            run(() -> plugin.setEnabled(true));
        }
    }

    /** Disables the plug-ins, last loaded first, and ends the server's threads. */
    public void stop() {
        List<JavaPlugin> order = new ArrayList<>(loaded);
        Collections.reverse(order);
        for (JavaPlugin plugin : order) {
            run(() -> plugin.setEnabled(false));
        }
        async.shutdownNow();
        main.shutdown();
        try {
            main.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
        }
    }

    // ---- threads ----

    /** Runs on the main thread and waits for it; an exception is thrown again here. */
    public <T> T call(Callable<T> task) {
        if (Thread.currentThread() == mainThread) {
            try {
                return task.call();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        try {
            return main.submit(task).get();
        } catch (ExecutionException e) {
            if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
            throw new IllegalStateException(e.getCause());
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public void run(Runnable task) {
        call(() -> {
            task.run();
            return null;
        });
    }

    /** A period below 0 runs once. Delay and period are in ticks of 50 ms. */
    public BukkitTask schedule(Runnable task, boolean onMain, long delay, long period) {
        ScheduledExecutorService executor = onMain ? main : async;
        Runnable guarded = () -> {
            try {
                task.run();
            } catch (Throwable e) {
                System.err.println("A task generated an exception");
                e.printStackTrace();
            }
        };
        // Ticks are turned into wall-clock time at 50 ms each, so a task runs on time even while
        // the main thread is busy, whereas Bukkit counts real server ticks and a slow tick delays
        // it. For example, a delay of 20 waits 1000 ms.
        Future<?> future = period < 0 ? executor.schedule(guarded, delay * 50, TimeUnit.MILLISECONDS)
                : executor.scheduleAtFixedRate(guarded, delay * 50, Math.max(1, period) * 50, TimeUnit.MILLISECONDS);
        return () -> future.cancel(false);
    }

    // ---- what players and the console do ----

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        PluginCommand command = getPluginCommand(parts[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }

    /** A console command, such as "mco help". */
    public boolean console(String commandLine) {
        return call(() -> Bukkit.dispatchCommand(console, commandLine));
    }

    /** The completions for a partly typed line, such as "mco he". */
    public List<String> tabComplete(CommandSender sender, String line) {
        return call(() -> {
            String[] parts = line.split(" ", -1);
            PluginCommand command = getPluginCommand(parts[0]);
            return command == null ? null : command.tabComplete(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        });
    }

    /** A player joins at 0, 64, 0 with op or not and the permission nodes given. */
    public Player join(String name, boolean op, String... permissions) {
        return call(() -> {
            Player player = getWorld().addEntity(new Player(name, op, new Location(getWorld(), 0, 64, 0), permissions));
            players.put(name, player);
            return player;
        });
    }

    public void chat(Player player, String text) {
        run(() -> player.chat(text));
    }

    /** A click on a raw slot of what the player has open. */
    public InventoryClickEvent click(Player player, int rawSlot, ClickType type) {
        return call(() -> {
            InventoryClickEvent event = new InventoryClickEvent(player.getOpenInventory(), rawSlot, type);
            pluginManager.callEvent(event);
            return event;
        });
    }

    public void closeInventory(Player player) {
        run(player::closeInventory);
    }

    /** A right-click with the item in hand. */
    public PlayerInteractEvent use(Player player) {
        return call(() -> {
            PlayerInteractEvent event = new PlayerInteractEvent(player, player.getInventory().getItemInMainHand());
            pluginManager.callEvent(event);
            return event;
        });
    }

    /** The player picks up a dropped item unless the event is cancelled; true when taken. */
    public boolean pickup(Player player, Item item) {
        return call(() -> {
            EntityPickupItemEvent event = new EntityPickupItemEvent(player, item);
            pluginManager.callEvent(event);
            if (event.isCancelled() || item.isDead()) return false;
            player.getInventory().addItem(item.getItemStack());
            item.remove();
            return true;
        });
    }

    /** The player hits an entity for that much damage. */
    public void hit(Player player, Entity target, double damage) {
        run(() -> ((org.bukkit.entity.Damageable) target).damage(damage, player));
    }

    public void remove(Entity entity) {
        run(entity::remove);
    }

    /** Every item the player holds, in slot order. */
    public List<ItemStack> items(Player player) {
        List<ItemStack> list = new ArrayList<>();
        for (ItemStack stack : player.getInventory().getContents()) {
            if (stack != null) list.add(stack);
        }
        return list;
    }
}
