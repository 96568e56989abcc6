// Stand-in for the Spigot 1.12.2 API: org.bukkit.configuration.file.YamlConfiguration, read and written with snakeyaml.
// With copyDefaults on, the missing defaults are written on save and edited values kept.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            if (file.exists()) config.load(file);
        } catch (IOException | YAMLException e) {
            System.err.println("Cannot load " + file + ": " + e);
        }
        return config;
    }

    @Override public void loadFromString(String contents) {
        map.clear();
        Object root = new Yaml().load(contents);
        // A root that is not a map leaves the configuration empty here, where Bukkit throws
        // InvalidConfigurationException.
        if (root instanceof Map) map.putAll(stringKeys((Map<?, ?>) root));
    }

    @Override public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Map<String, Object> values = options().copyDefaults() && getDefaultValues() != null ? merge(getDefaultValues(), map) : map;
        // No header is written, unlike Bukkit's saveToString, which prepends the header from its
        // options.
        return values.isEmpty() ? "" : new Yaml(options).dump(values);
    }

    private static Map<String, Object> stringKeys(Map<?, ?> source) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : source.entrySet()) result.put(String.valueOf(e.getKey()), e.getValue() instanceof Map ? stringKeys((Map<?, ?>) e.getValue()) : e.getValue());
        return result;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> merge(Map<String, Object> defaults, Map<String, Object> own) {
        Map<String, Object> result = new LinkedHashMap<>(defaults);
        for (Map.Entry<String, Object> e : own.entrySet()) {
            Object def = result.get(e.getKey());
            result.put(e.getKey(), def instanceof Map && e.getValue() instanceof Map ? merge((Map<String, Object>) def, (Map<String, Object>) e.getValue()) : e.getValue());
        }
        return result;
    }
}
