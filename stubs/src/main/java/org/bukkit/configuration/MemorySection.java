// Stand-in for the Spigot 1.12.2 API: org.bukkit.configuration.MemorySection, values under dotted paths
// (nested maps), falling back to the defaults. A path that ends in '.' names that section itself.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map;
    protected MemorySection defaults;

    protected MemorySection(Map<String, Object> map, MemorySection defaults) { this.map = map; this.defaults = defaults; }

    protected Map<String, Object> getDefaultValues() { return defaults == null ? null : defaults.map; }

    private static List<String> keys(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("\\.")) if (!key.isEmpty()) keys.add(key);
        return keys;
    }

    @SuppressWarnings("unchecked")
    private Object find(String path) {
        Object value = map;
        for (String key : keys(path)) value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
        return value;
    }

    @SuppressWarnings("unchecked")
    @Override public ConfigurationSection getConfigurationSection(String path) {
        Object own = find(path);
        MemorySection def = defaults == null ? null : (MemorySection) defaults.getConfigurationSection(path);
        return own instanceof Map ? new MemorySection((Map<String, Object>) own, def) : def;
    }

    @Override public Object get(String path) {
        Object value = find(path);
        if (value instanceof Map) return getConfigurationSection(path);
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    @SuppressWarnings("unchecked")
    @Override public void set(String path, Object value) {
        List<String> keys = keys(path);
        Map<String, Object> section = map;
        for (String key : keys.subList(0, keys.size() - 1)) {
            if (!(section.get(key) instanceof Map)) {
                if (value == null) return;
                section.put(key, new LinkedHashMap<String, Object>());
            }
            section = (Map<String, Object>) section.get(key);
        }
        if (value == null) section.remove(keys.get(keys.size() - 1));
        else section.put(keys.get(keys.size() - 1), value);
    }

    @Override public void addDefault(String path, Object value) {
        if (defaults == null) defaults = new MemorySection(new LinkedHashMap<String, Object>(), null);
        defaults.set(path, value);
    }

    @Override public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        // Keys from the defaults are always included here; Bukkit adds them only when copyDefaults
        // is on.
        if (defaults != null) keys.addAll(defaults.getKeys(deep));
        for (String key : map.keySet()) {
            keys.add(key);
            if (deep && map.get(key) instanceof Map) for (String child : getConfigurationSection(key).getKeys(true)) keys.add(key + "." + child);
        }
        return keys;
    }

    @Override public boolean contains(String path) { return get(path) != null; }
    /**
     * Counts defaults as set; Bukkit's isSet ignores them unless copyDefaults is on.
     */
    @Override public boolean isSet(String path) { return get(path) != null; }
    @Override public String getString(String path) { Object v = get(path); return v == null ? null : v.toString(); }
    @Override public int getInt(String path) { Object v = get(path); return v instanceof Number ? ((Number) v).intValue() : 0; }
    @Override public double getDouble(String path) { Object v = get(path); return v instanceof Number ? ((Number) v).doubleValue() : 0; }
    @Override public boolean getBoolean(String path) { Object v = get(path); return v instanceof Boolean && (Boolean) v; }

    @Override public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object v = get(path);
        // Keeps any non-null entry as text; Bukkit keeps only strings and primitive wrappers.
        if (v instanceof List) for (Object o : (List<?>) v) if (o != null) list.add(o.toString());
        return list;
    }
}
