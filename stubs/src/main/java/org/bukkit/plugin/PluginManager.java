/* Stand-in for the Bukkit API of a Minecraft 1.12 server: only what TelsaLor calls, not the real API. */
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private final Map<String, Plugin> plugins = Collections.synchronizedMap(new LinkedHashMap<>());
    private volatile List<Handler> handlers = new ArrayList<>();

    private static final class Handler {
        final Plugin plugin;
        final Listener listener;
        final Method method;
        final int priority;

        Handler(Plugin plugin, Listener listener, Method method) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.priority = method.getAnnotation(EventHandler.class).priority().ordinal();
        }
    }

    /** Found whether enabled or not; null when there is none of that name. */
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    /** The server's side: a loaded plug-in. */
    public void addPlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
    }

    /** Each @EventHandler method is called for events of its parameter's type, in priority order. */
    public synchronized void registerEvents(Listener listener, Plugin plugin) {
        Set<Method> methods = new LinkedHashSet<>();
        Collections.addAll(methods, listener.getClass().getMethods());
        Collections.addAll(methods, listener.getClass().getDeclaredMethods());
        List<Handler> next = new ArrayList<>(handlers);
        for (Method m : methods) {
            if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                m.setAccessible(true);
                next.add(new Handler(plugin, listener, m));
            }
        }
        next.sort(Comparator.comparingInt(h -> h.priority));
        handlers = next;
    }

    /** The server's side: a disabled plug-in's listeners stop hearing events. */
    public synchronized void unregisterAll(Plugin plugin) {
        List<Handler> next = new ArrayList<>(handlers);
        next.removeIf(h -> h.plugin == plugin);
        handlers = next;
    }

    public void callEvent(Event event) {
        for (Handler h : handlers) {
            if (h.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    h.method.invoke(h.listener, event);
                } catch (InvocationTargetException e) {
                    System.err.println("Could not pass event " + event.getEventName() + " to " + h.plugin.getName());
                    e.getCause().printStackTrace();
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
