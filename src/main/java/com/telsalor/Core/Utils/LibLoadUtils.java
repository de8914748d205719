/*
 * Finds the jar files in the plugin data folder's lib directory and loads every class in them
 * through one shared URLClassLoader. Annotated implementations of the plugin's extension
 * interfaces become deferred registration callbacks. loadLibClass(ClassLoader) drives the whole
 * flow: loadLib scans the jars and fills two callback lists, classPrioritySort orders each list by
 * descending priority, the main-class callbacks run before all others, and the jars opened during
 * the scan are closed last. Main-class instances are kept in libsMap so that onDisable can notify
 * them before closing the class loader made by the scan.
 */
package com.telsalor.Core.Utils;

import com.telsalor.API.CmdOperate;
import com.telsalor.API.ConfigOperate;
import com.telsalor.API.ItemOperate;
import com.telsalor.API.ListenerOperate;
import com.telsalor.API.McoOperate;
import com.telsalor.API.McoRegister;
import com.telsalor.API.MenuOperate;
import com.telsalor.API.MonsterOperate;
import com.telsalor.Core.Cmd.Cmd;
import com.telsalor.Core.Cmd.CmdCreate;
import com.telsalor.Core.Config.ConfigCreate;
import com.telsalor.Core.Config.ConfigLoader;
import com.telsalor.Core.ItemModify.ItemCreate;
import com.telsalor.Core.ItemModify.ItemRegister;
import com.telsalor.Core.Listener.ListenPriority;
import com.telsalor.Core.MenuGUI.MenuCreate;
import com.telsalor.Core.MenuGUI.MenuRender;
import com.telsalor.Core.MonsterModify.MonsterCreate;
import com.telsalor.Core.MonsterModify.MonsterRegister;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;

import static com.telsalor.TelsaLor.plugin;
import static com.telsalor.Core.Utils.Msg.soutMsg;

public class LibLoadUtils {
    /**
     * Keyed by fully qualified class name and filled only by main-class callbacks, so a second put
     * for the same class replaces the earlier instance; onDisable empties it.
     */
    public static Map<String, McoOperate> libsMap = new HashMap<>();
    private static ClassLoader classLoader;
    /**
     * Jars opened during a scan stay here until every queued callback has run; loadLibClass then
     * closes and clears them.
     */
    private static final List<JarFile> jarFiles = new ArrayList<>();

    /**
     * Fills objectList with callbacks for items, menus, configs, commands, prioritized listeners
     * and monsters, and fills libMain with callbacks for main classes. The only instances created
     * here are listeners with no ListenPriority, which are registered during the scan, before any
     * main class starts. A class that directly implements several of these interfaces yields one
     * entry per interface.
     */
    private static void loadLib(List<ObjectPriority> objectList,List<ObjectPriority> libMain,ClassLoader cl) {
        File file = new File(plugin.getDataFolder(), "lib");
        File[] files = file.listFiles((dir, name) -> name.endsWith(".jar"));
        // listFiles returns null when the lib folder does not exist or is not a directory; nothing
        // is loaded then and classLoader is left as it was.
        if(files == null){
            return;
        }
        URL[] urls = new URL[files.length];
        for (int i = 0; i < files.length; i++) {
            try {
                urls[i] = files[i].toURI().toURL();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        // One loader is shared by all jars and has the caller's loader as parent, so lib classes
        // can reference each other across jars, and API types resolve to the same Class objects
        // that hasInterface compares against.
        classLoader = new URLClassLoader(urls, cl);
        for (File jar : files) {
            try {
                soutMsg("&b加载-->&e" + jar.getName(),false);
                // This JarFile is captured by the config callback below and handed to
                // ConfigLoader.registerConfig only when that callback runs, after the scan;
                // loadLibClass closes it after all callbacks.
                JarFile jarFile = new JarFile(jar);
                jarFiles.add(jarFile);
                Enumeration<JarEntry> jarEntries = jarFile.entries();
                while (jarEntries.hasMoreElements()) {
                    JarEntry jarEntry = jarEntries.nextElement();
                    // Directory entries and non-class resources are skipped; each class entry is
                    // loaded and, unless it is an interface, handed to the callback below.
                    if (!jarEntry.isDirectory() && jarEntry.getName().endsWith(".class")) {
                        loadLibClass(classLoader, jarEntry, clazz -> {
                            // hasInterface sees only the interfaces the class declares itself, and
                            // getDeclaredAnnotation reads only annotations placed on the class
                            // itself. A class that gets McoOperate through a superclass is
                            // therefore not picked up.
                            if (hasInterface(clazz, McoOperate.class)) {
                                McoRegister mcoRegister = clazz.getDeclaredAnnotation(McoRegister.class);
                                if (mcoRegister != null) {
                                    // The callback argument is always null and ignored, since
                                    // everything it needs is captured here. Instantiation needs an
                                    // accessible no-argument constructor; otherwise the reflective
                                    // exception is logged and the class is skipped.
                                    libMain.add(new ObjectPriority(mcoRegister.priority(), clazz, unused -> {
                                        try {
                                            McoOperate mcoOperate = (McoOperate) clazz.getDeclaredConstructor().newInstance();
                                            // The instance is stored before init_ runs, so it
                                            // stays in libsMap even if init_ throws, and onDisable
                                            // still reaches it.
                                            LibLoadUtils.libsMap.put(clazz.getName(), mcoOperate);
                                            mcoOperate.init_();
                                        } catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                                            soutMsg("&clib主类加载出错！-->&e"+clazz.getName(),false);
                                            e.printStackTrace();
                                        }
                                    }));
                                }
                            }
                            if (hasInterface(clazz, ItemOperate.class)) {
                                ItemCreate itemCreate = clazz.getDeclaredAnnotation(ItemCreate.class);
                                if (itemCreate != null) {
                                    objectList.add(new ObjectPriority(itemCreate.priority(), clazz, unused -> {
                                        try {
                                            ItemRegister.registerItem((ItemOperate) clazz.getDeclaredConstructor().newInstance());
                                        } catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                                            soutMsg("&c物品对象实例化出错！", false);
                                            e.printStackTrace();
                                        }
                                    }));
                                }
                            }
                            if (hasInterface(clazz, MenuOperate.class)) {
                                MenuCreate menuCreate = clazz.getDeclaredAnnotation(MenuCreate.class);
                                if (menuCreate != null) {
                                    objectList.add(new ObjectPriority(menuCreate.priority(), clazz, unused -> {
                                        try {
                                            MenuRender.registerMenu((MenuOperate) clazz.getDeclaredConstructor().newInstance());
                                        } catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                                            soutMsg("&clib菜单实现类加载出错！-->&e" + clazz.getName(), false);
                                            e.printStackTrace();
                                        }
                                    }));
                                }
                            }
                            if (hasInterface(clazz, ConfigOperate.class)) {
                                ConfigCreate configCreate = clazz.getDeclaredAnnotation(ConfigCreate.class);
                                if (configCreate != null) {
                                    objectList.add(new ObjectPriority(configCreate.priority(), clazz, unused -> {
                                        try {
                                            ConfigLoader.registerConfig((ConfigOperate) clazz.getDeclaredConstructor().newInstance(), jarFile);
                                        } catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                                            soutMsg("&c配置文件实现类加载出错！-->&e" + clazz.getName(), false);
                                            e.printStackTrace();
                                        }
                                    }));
                                }
                            }
                            if (hasInterface(clazz, CmdOperate.class)) {
                                CmdCreate cmdCreate = clazz.getDeclaredAnnotation(CmdCreate.class);
                                if (cmdCreate != null) {
                                    objectList.add(new ObjectPriority(cmdCreate.priority(), clazz, unused -> {
                                        try {
                                            Cmd.registerCmd((CmdOperate) clazz.getDeclaredConstructor().newInstance());
                                        } catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                                            soutMsg("&c命令实现类加载出错！-->&e" + clazz.getName(), false);
                                            e.printStackTrace();
                                        }
                                    }));
                                }
                            }
                            if (hasInterface(clazz, ListenerOperate.class)) {
                                ListenPriority listenPriority = clazz.getDeclaredAnnotation(ListenPriority.class);
                                if (listenPriority != null) {
                                    objectList.add(new ObjectPriority(listenPriority.priority(), clazz, unused -> {
                                        try {
                                            Bukkit.getPluginManager().registerEvents((Listener) clazz.getDeclaredConstructor().newInstance(), plugin);
                                        } catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                                            soutMsg("&c监听实现类加载出错！-->&e" + clazz.getName(), false);
                                            e.printStackTrace();
                                        }
                                    }));
                                } else {
                                    // Without ListenPriority the listener skips the priority queue
                                    // and is registered at once, while its jar is still being
                                    // scanned.
                                    try {
                                        Bukkit.getPluginManager().registerEvents((Listener) clazz.getDeclaredConstructor().newInstance(), plugin);
                                    } catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                                        soutMsg("&c监听器对象实例化出错！", false);
                                        e.printStackTrace();
                                    }
                                }
                            }
                            if (hasInterface(clazz, MonsterOperate.class)) {
                                MonsterCreate monsterCreate = clazz.getDeclaredAnnotation(MonsterCreate.class);
                                if (monsterCreate != null) {
                                    objectList.add(new ObjectPriority(monsterCreate.priority(), clazz, unused -> {
                                        try {
                                            MonsterRegister.registerMonster((MonsterOperate) clazz.getDeclaredConstructor().newInstance());
                                        } catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                                            soutMsg("&c怪物对象实例化出错！", false);
                                            e.printStackTrace();
                                        }
                                    }));
                                }
                            }
                        });
                    }
                }
            } catch (IOException e) {
                // A jar that cannot be opened is logged and skipped, and the scan moves on to the
                // next file.
                e.printStackTrace();
            }
        }
    }

    /**
     * Selection sort by descending priority that consumes its input: each pass moves the highest
     * remaining entry to the result, so objectList is empty on return. Only a strictly greater
     * priority replaces the current pick, so ties keep their scan order. For example, priorities
     * 1, 5a, 5b, 3 come out as 5a, 5b, 3, 1. An empty input gives an empty result.
     */
    private static List<ObjectPriority> classPrioritySort(List<ObjectPriority> objectList) {
        List<ObjectPriority> result = new ArrayList<>();
        while (objectList.size() > 0) {
            ObjectPriority max = null;
            for (ObjectPriority priority : objectList) {
                if (max == null) {
                    max = priority;
                    continue;
                }
                if (priority.priority > max.priority) {
                    max = priority;
                }
            }
            if (max != null) {
                result.add(max);
                // ObjectPriority does not override equals, so remove matches by identity and takes
                // out exactly the chosen entry.
                objectList.remove(max);
            }
        }
        return result;
    }

    /**
     * Takes the loader that becomes the parent of the lib loader. Every main-class callback
     * (instantiate, store, init_) finishes before any other callback starts, so item, menu,
     * config, command, listener and monster classes run after main classes are initialized.
     */
    public static void loadLibClass(ClassLoader cl) {
        List<ObjectPriority> objectList = new ArrayList<>();
        List<ObjectPriority> libMain = new ArrayList<>();
        loadLib(objectList, libMain,cl);
        List<ObjectPriority> toRegister = classPrioritySort(objectList);
        List<ObjectPriority> libMainRegister = classPrioritySort(libMain);
        //只有lib主类会提前加载
        for (ObjectPriority op : libMainRegister) {
            op.instanceFunc.accept(null);
        }
        for (ObjectPriority op : toRegister) {
            op.instanceFunc.accept(null);
        }
        // Closing waits until every callback has run because config callbacks receive these
        // JarFile objects.
        for (JarFile jarFile : jarFiles) {
            try {
                jarFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        jarFiles.clear();
        soutMsg("&a初始化完成！",false);
    }

    /**
     * Checks only the interfaces that type declares directly, so ones reached through a superclass
     * or a superinterface do not count.
     */
    private static boolean hasInterface(Class<?> type, Class<?> clazz) {
        Class<?>[] interfaces = type.getInterfaces();
        for (Class<?> c : interfaces) {
            if (c.equals(clazz)) {
                return true;
            }
        }
        return false;
    }

    private static void loadLibClass(ClassLoader cl, JarEntry jarEntry, Consumer<Class<?>> func) {
        // Turns an entry path into a binary class name: com/example/Foo.class becomes
        // com.example.Foo, and a nested Foo$Bar.class becomes com.example.Foo$Bar.
        String className = jarEntry.getName().substring(0, jarEntry.getName().length() - ".class".length()).replace("/", ".");
        Class<?> oClass = null;
        try {
            oClass = cl.loadClass(className);
        } catch (ClassNotFoundException ignored) {

        }
        if (oClass != null && !oClass.isInterface()) {
            func.accept(oClass);
        }
    }

    /**
     * Calls onPluginDisable on every main-class instance, forgets them, then closes the lib loader
     * so it releases its jar files.
     */
    public static void onDisable() {
        for (String key : libsMap.keySet()) {
            libsMap.get(key).onPluginDisable();
        }
        libsMap.clear();
        if (classLoader != null) {
            classLoader.setDefaultAssertionStatus(false);
        }
        // The instanceof test is false for null, so nothing is closed when no lib directory was
        // scanned.
        if (classLoader instanceof URLClassLoader) {
            try {
                ((URLClassLoader) classLoader).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
