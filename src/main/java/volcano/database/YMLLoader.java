package volcano.database;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Creates the folder and the YAML file when they are missing, and loads the file.
 */
public class YMLLoader {

	private File file;

	public YMLLoader(String folder, String file) {
		File dir = new File(folder);
		dir.mkdirs();
		this.file = new File(dir, file);
		try {
			this.file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public FileConfiguration getFileConfiguration() {
		return YamlConfiguration.loadConfiguration(file);
	}
}
