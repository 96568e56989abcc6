// Stand-in for the Spigot 1.12.2 API: org.bukkit.configuration.file.FileConfiguration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;

import org.bukkit.configuration.MemorySection;

/**
 * Extends MemorySection directly, while Bukkit's FileConfiguration extends MemoryConfiguration.
 */
public abstract class FileConfiguration extends MemorySection {
    private final FileConfigurationOptions options = new FileConfigurationOptions();

    public FileConfiguration() { super(new LinkedHashMap<String, Object>(), null); }

    public FileConfigurationOptions options() { return options; }
    public abstract String saveToString();
    public abstract void loadFromString(String contents);

    public void load(File file) throws IOException { loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)); }
    public void save(String file) throws IOException { save(new File(file)); }
    public void save(File file) throws IOException {
        if (file.getAbsoluteFile().getParentFile() != null) file.getAbsoluteFile().getParentFile().mkdirs();
        Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
    }
}
