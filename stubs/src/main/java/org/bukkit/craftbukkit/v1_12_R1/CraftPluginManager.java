// Stand-in server: plug-ins (the WorldEdit and Vault stand-ins, then the jars, dependencies first) and events.
// callEvent runs every @EventHandler whose parameter type accepts the event, from LOWEST to MONITOR.
package org.bukkit.craftbukkit.v1_12_R1;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.Vault;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;

public class CraftPluginManager implements PluginManager {
    private final CraftServer server;
    private final JavaPluginLoader loader;
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final List<Registration> handlers = new ArrayList<>();

    private static class Registration {
        final Listener listener; final Method method; final EventHandler handler; final Plugin plugin;

        Registration(Listener listener, Method method, EventHandler handler, Plugin plugin) { this.listener = listener; this.method = method; this.handler = handler; this.plugin = plugin; }
    }

    CraftPluginManager(CraftServer server, JavaPluginLoader loader) { this.server = server; this.loader = loader; }

    void loadPlugins(List<File> files) {
        add(new WorldEditPlugin(), "WorldEdit");
        add(new Vault(), "Vault");
        for (JavaPlugin plugin : loader.loadPlugins(files, new HashSet<>(plugins.keySet()))) {
            plugins.put(plugin.getName(), plugin);
            enable(plugin);
        }
    }

    private void add(JavaPlugin plugin, String name) {
        loader.init(plugin, name);
        plugins.put(name, plugin);
        enable(plugin);
    }

    /** A plug-in whose onEnable throws is reported and disabled; the server goes on. */
    private void enable(JavaPlugin plugin) {
        System.out.println("[" + plugin.getName() + "] Enabling " + plugin.getName());
        try {
            loader.setEnabled(plugin, true);
        } catch (Throwable t) {
            System.err.println("Error occurred while enabling " + plugin.getName() + " (Is it up to date?)");
            t.printStackTrace();
            disablePlugin(plugin);
        }
    }

    void disablePlugins() {
        List<JavaPlugin> list = new ArrayList<>(plugins.values());
        for (int i = list.size() - 1; i >= 0; i--) disablePlugin(list.get(i));
    }

    @Override public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) return;
        System.out.println("[" + plugin.getName() + "] Disabling " + plugin.getName());
        try {
            loader.setEnabled((JavaPlugin) plugin, false);
        } catch (Throwable t) {
            System.err.println("Error occurred while disabling " + plugin.getName());
            t.printStackTrace();
        }
        server.getScheduler().cancelTasks(plugin);
        handlers.removeIf(r -> r.plugin == plugin);
    }

    @Override public Plugin getPlugin(String name) { return plugins.get(name); }
    @Override public boolean isPluginEnabled(String name) { Plugin p = getPlugin(name); return p != null && p.isEnabled(); }

    /**
     * There is no check that the plug-in is enabled, unlike Bukkit, which throws
     * IllegalPluginAccessException for a disabled one.
     */
    @Override public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned, so a non-public @EventHandler is skipped, where Bukkit
        // also registers declared non-public handlers.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler != null && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                handlers.add(new Registration(listener, method, handler, plugin));
            }
        }
    }

    @Override public void callEvent(Event event) {
        List<Registration> matching = new ArrayList<>();
        for (Registration r : handlers) if (r.method.getParameterTypes()[0].isInstance(event)) matching.add(r);
        matching.sort(Comparator.comparing(r -> r.handler.priority()));
        for (Registration r : matching) {
            if (r.handler.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) continue;
            try {
                r.method.invoke(r.listener, event);
            } catch (InvocationTargetException e) {
                System.err.println("Could not pass event " + event.getEventName() + " to " + r.plugin.getName());
                e.getCause().printStackTrace();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
