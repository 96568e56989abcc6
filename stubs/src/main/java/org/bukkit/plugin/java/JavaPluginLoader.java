// Stand-in for the Spigot 1.12.2 API: org.bukkit.plugin.java.JavaPluginLoader. Reads each plug-in's plugin.yml
// (main, name, depend, commands with aliases and usage) and loads its classes in a loader of its own.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

public final class JavaPluginLoader {
    private final Server server;
    private final Map<String, PluginCommand> commands;
    private final List<PluginClassLoader> loaders = new ArrayList<>();

    public JavaPluginLoader(Server server, Map<String, PluginCommand> commands) { this.server = server; this.commands = commands; }

    /** Sets up a plug-in that the server holds itself. */
    public void init(JavaPlugin plugin, String name) { plugin.init(server, name, commands); }
    public void setEnabled(JavaPlugin plugin, boolean enabled) { plugin.setEnabled(enabled); }

    /** Loads the plug-ins of these jars or folders, each after the plug-ins in its depend list. */
    @SuppressWarnings("unchecked")
    public List<JavaPlugin> loadPlugins(List<File> files, Set<String> loaded) {
        List<Map<String, Object>> descriptions = new ArrayList<>();
        for (File file : files) {
            try {
                PluginClassLoader loader = new PluginClassLoader(file.toURI().toURL(), getClass().getClassLoader(), loaders);
                loaders.add(loader);
                URL yml = loader.findResource("plugin.yml");
                if (yml == null) { System.err.println("Could not load '" + file + "': no plugin.yml"); continue; }
                try (InputStream in = yml.openStream()) {
                    Map<String, Object> description = (Map<String, Object>) new Yaml().load(in);
                    description.put("loader", loader);
                    descriptions.add(description);
                }
            } catch (IOException e) {
                System.err.println("Could not load '" + file + "': " + e);
            }
        }
        List<JavaPlugin> plugins = new ArrayList<>();
        for (boolean progress = true; progress; ) {
            progress = false;
            for (Map<String, Object> description : new ArrayList<>(descriptions)) {
                // Only depend is read; Bukkit also orders by softdepend and loadbefore, which this
                // loop ignores.
                List<String> depend = description.get("depend") == null ? Collections.<String>emptyList() : (List<String>) description.get("depend");
                if (!loaded.containsAll(depend)) continue;
                descriptions.remove(description);
                progress = true;
                JavaPlugin plugin = load(description);
                if (plugin != null) { plugins.add(plugin); loaded.add(plugin.getName()); }
            }
        }
        // A cycle or a failed dependency also ends here as unknown, where Bukkit reports a
        // circular dependency separately.
        for (Map<String, Object> description : descriptions) System.err.println("Could not load '" + description.get("name") + "': Unknown dependency " + description.get("depend"));
        return plugins;
    }

    @SuppressWarnings("unchecked")
    private JavaPlugin load(Map<String, Object> description) {
        String name = (String) description.get("name");
        try {
            JavaPlugin plugin = (JavaPlugin) ((ClassLoader) description.get("loader")).loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
            init(plugin, name);
            Map<String, Map<String, Object>> commandList = (Map<String, Map<String, Object>>) description.get("commands");
            if (commandList != null) for (Map.Entry<String, Map<String, Object>> entry : commandList.entrySet()) {
                Map<String, Object> values = entry.getValue() == null ? Collections.<String, Object>emptyMap() : entry.getValue();
                Object aliases = values.get("aliases");
                List<String> aliasList = aliases instanceof List ? (List<String>) aliases : aliases == null ? Collections.<String>emptyList() : Collections.singletonList(aliases.toString());
                PluginCommand command = new PluginCommand(entry.getKey(), (String) values.get("usage"), plugin);
                // A later plug-in with the same command or alias replaces the earlier entry;
                // Bukkit keeps the first and reaches the later only through its plug-in name
                // prefix.
                commands.put(entry.getKey().toLowerCase(), command);
                for (String alias : aliasList) commands.put(alias.toLowerCase(), command);
            }
            return plugin;
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            System.err.println("Could not load '" + name + "': " + e);
            return null;
        }
    }

    /**
     * Finds the plug-in's own classes first, so each load of a plug-in starts afresh, then those of the
     * other plug-ins (a plug-in may use the classes of one it depends on), then the server's.
     */
    static final class PluginClassLoader extends URLClassLoader {
        private final List<PluginClassLoader> loaders;

        PluginClassLoader(URL url, ClassLoader parent, List<PluginClassLoader> loaders) { super(new URL[] {url}, parent); this.loaders = loaders; }

        @Override protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            Class<?> c = own(name);
            for (int i = 0; c == null && i < loaders.size(); i++) if (loaders.get(i) != this) c = loaders.get(i).own(name);
            return c != null ? c : super.loadClass(name, resolve);
        }

        private synchronized Class<?> own(String name) {
            Class<?> c = findLoadedClass(name);
            try {
                return c != null ? c : findClass(name);
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
    }
}
