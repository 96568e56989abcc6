/*
 * Keeps per-player statistic counts either in a stats.yml file in the plugin data folder or
 * through the plugin's MySQL object, chosen on every call by RedAlert.getInstance().file. The
 * constructor sets the shared static plugin and file fields and creates the empty file if needed,
 * so it must run before the static set and get are used in file mode. Each file-mode call reloads
 * the whole YAML file from disk.
 */
package volcano.statistics;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import volcano.RedAlert;

public class FileStats {
	public static RedAlert pl;
	public static File file;
	
	public FileStats(RedAlert plugin){
		pl = plugin;
		file = new File(pl.getDataFolder(), "stats.yml");
		if(!file.exists()){
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * In file mode the value is added to the stored count rather than replacing it, e.g. stored 3
	 * plus value 2 saves 5; a missing key simply stores the value, and the file is rewritten on
	 * each call.
	 */
	public static void set(Player p, MySQL.StatsType type, int value) {
		if(RedAlert.getInstance().file){
			FileConfiguration config = YamlConfiguration.loadConfiguration(file);
			if(config.get("Stats."+p.getName()+"."+type.name()) == null){
				config.set("Stats."+p.getName()+"."+type.name(),value);
			}else{
				config.set("Stats."+p.getName()+"."+type.name(),config.getInt("Stats."+p.getName()+"."+type.name())+value);
			}
			try {
				config.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else{
			RedAlert.getInstance().getMySQL().setValue(p, type, value);
		}
	}
	
	/**
	 * Missing keys read as 0 in file mode, so callers never see an absent statistic.
	 */
	public static int get(Player p, MySQL.StatsType type){
		if(RedAlert.getInstance().file){
			FileConfiguration config = YamlConfiguration.loadConfiguration(file);
			if(config.get("Stats."+p.getName()+"."+type.name()) == null){
				return 0;
			}else{
				return config.getInt("Stats."+p.getName()+"."+type.name());
			}
		}else{
			return RedAlert.getInstance().getMySQL().getValue(p, type);
		}
	}
	
}
