/*
 * Starts and stops the plugin. On enable it checks in turn that the server is Spigot, that
 * WorldEdit is enabled, that a Vault economy is registered and that the server version has an NMS
 * handler; at the first failed check it disables itself and returns. Only after all four pass does
 * it set the static instance, load the config files, build the managers and register the command
 * and listeners. Other classes reach this shared state through static fields and getters, which
 * stay unset if enabling stopped early. The "Statistics" config value picks file or MySQL storage,
 * and on disable the plugin clears arena timers, kicks everyone from each arena and closes the SQL
 * connection.
 */
package volcano;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;

import java.io.IOException;
import java.util.HashMap;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

import volcano.arena.Arena;
import volcano.arena.ArenaManager;
import volcano.commands.CommandRA;
import volcano.commands.messages.MessageHandler;
import volcano.commands.permission.PermissionHandler;
import volcano.database.ConfigLoader;
import volcano.kits.KitManager;
import volcano.kits.YesNoGUI;
import volcano.kits.abilities.BlindballAbility;
import volcano.kits.abilities.FlashAbility;
import volcano.kits.abilities.JumperAbility;
import volcano.kits.abilities.TeleporterAbility;
import volcano.listener.ChatListener;
import volcano.listener.KitsListener;
import volcano.listener.PlayerListener;
import volcano.listener.SignListener;
import volcano.listener.SpectatorListener;
import volcano.nms.NMSHandler;
import volcano.nms.version.NMSHandler_1_10_R1;
import volcano.nms.version.NMSHandler_1_11_R1;
import volcano.nms.version.NMSHandler_1_12_R1;
import volcano.nms.version.NMSHandler_1_9_R2;
import volcano.scoreboard.ScoreBoardManager;
import volcano.sign.SignManager;
import volcano.statistics.FileStats;
import volcano.statistics.MySQL;
import volcano.user.UserManager;

public class RedAlert extends JavaPlugin {
	
	// Instance of core class that extends the JavaPlugin class
	public static RedAlert instance;
	
	// ConfigManager Files
	public static FileConfiguration messages;
	public static FileConfiguration database;
	public static FileConfiguration signs;
	public static FileConfiguration scoreboard;
	public static FileConfiguration kits;
	
	// Manager
	public static ArenaManager arenaManager;
	public static UserManager userManager;
	public static SignManager signManager;
	public static ScoreBoardManager scoreBoardManager;
	public static KitManager kitManager;
	
	/**
	 * Stays null unless setupEconomy finds a registered Economy provider, and onEnable disables
	 * the plugin in that case.
	 */
	public static Economy econ = null;
	
	@Override
	public void onDisable() {
		
		// The map is static, so clearing it drops the per-arena entries gathered during this run.
		elapsedTimeMap.clear();

		// Stop game
		if (arenaManager != null) {
			// The arena manager is only created once every startup check has passed, so the null
			// check lets disable run after an early return in onEnable.
			for (Arena arena : arenaManager.getArenas()) {
				arena.kickall();
			}
		}

		// A connection exists only in SQL mode; an unsupported "Statistics" value also leaves file
		// false without ever creating sql, hence the null check.
		if (!file && sql != null) {
			sql.close();
		}

	}
	
	@Override
	public void onEnable() {
		
		// Case-insensitive substring test on the server version string, so any version text
		// containing "spigot" passes.
		if (!Bukkit.getVersion().toLowerCase().contains("spigot")) {
			System.err.println("[RedAlert] ###################################################################");
			System.err.println("[RedAlert] #########       THIS PLUGIN REQUIRES SPIGOT TO RUN       ##########");
			System.err.println("[RedAlert] #########      Please use it instead of craftbukkit!     ##########");
			System.err.println("[RedAlert] ######### ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ ##########");
			System.err.println("[RedAlert] #########       Download: http://www.spigotmc.org/       ##########");
			System.err.println("[RedAlert] ###################################################################");
			// Disabling here makes Bukkit call onDisable, whose null guards cover the managers
			// that were never built.
			Bukkit.getPluginManager().disablePlugin(this);
			return;
		}
		
		if (!(Bukkit.getPluginManager().isPluginEnabled("WorldEdit"))) {
			System.err.println("[RedAlert] ###################################################");
			System.err.println("[RedAlert] ######### NO WORLDEDIT FOUND! DISABLE PLUGIN... ###");
			System.err.println("[RedAlert] ###################################################");
			Bukkit.getPluginManager().disablePlugin(this);
			return;
		}
		
		// Fails unless Vault is enabled and it has an Economy service registered.
		if (!setupEconomy() ) {
			System.err.println("[RedAlert] ###################################################");
			System.err.println("[RedAlert] ######### NO VAULT FOUND! DISABLE PLUGIN... #######");
			System.err.println("[RedAlert] ###################################################");
			Bukkit.getPluginManager().disablePlugin(this);
			return;
		}
		System.out.println("[RedAlert] Vault found!");
		
		if(setupNMS()) {
			getLogger().info("NMS setup was successfull!");
		} else {
			getLogger().severe("Failed to setup NMS!");
			getLogger().severe("Your server version isn't supported!");
			Bukkit.getPluginManager().disablePlugin(this);
			return;
		}
		
		// Set instance
		instance = this;
		
		// Setup config handler
		new ConfigLoader().load();
		
		// Reinitialize Database Permissions
		PermissionHandler.reinitializeDatabase();
		// The config loader has already run, so these reloads come after the files are loaded.
		Arena.reinitializeDatabase();
		MessageHandler.reload();
		
		// Initialize managers
		scoreBoardManager = new ScoreBoardManager();
		arenaManager = new ArenaManager();
		userManager = new UserManager();
		signManager = new SignManager();
		kitManager = new KitManager();
		
		// Register command
		this.getCommand("ra").setExecutor(new CommandRA());
		
		// Register core events
		pm.registerEvents(new PlayerListener(), this);
		pm.registerEvents(new SignListener(), this);
		pm.registerEvents(new SpectatorListener(), this);
		pm.registerEvents(new ChatListener(), this);
			
		// Kit and ability listeners are registered only when this flag is true; a missing key
		// reads as false.
		if (getConfig().getBoolean("Items.Kits-Selector.Enabled")) {
			pm.registerEvents(new KitsListener(), this);
			pm.registerEvents(new YesNoGUI(), this);
			pm.registerEvents(new JumperAbility(), this);
			pm.registerEvents(new FlashAbility(), this);
			pm.registerEvents(new BlindballAbility(), this);
			pm.registerEvents(new TeleporterAbility(), this);
			System.out.println("[RedAlert] Kits enabled.");
		}
		
		
		
		if (getWorldEdit() != null) {
			System.out.println("[RedAlert] Plugin enabled. WorldEdit found!");
		} else {
			System.out.println("[RedAlert] Plugin enabled.");

		}
		
		// Update signs
		signManager.updateSigns();

		// Stats
		if (getConfig().getString("Statistics").equals("FILE")) {
			// FILE mode needs no connection; FileStats below is created in every mode.
			file = true;
		} else if (getConfig().getString("Statistics").equals("SQL")) {
			// Connects and creates the stats table before the flag is set, so sql is ready once
			// SQL mode is chosen.
			connectToMySQL();
			file = false;
		} else {
			System.out.println("[RedAlert] This statistics is not supported, supported statistics: SQL, FILE");
			file = false;
			System.out.println("[RedAlert] Disabling stats...");
		}

		new FileStats(this);

	}

		  
	// Initialize Vault Economy
	private boolean setupEconomy() {
		// pm is a static field filled in when the class loads, so it can be used here before
		// instance is set.
		if (pm.isPluginEnabled("Vault")) {
			RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
			if (rsp != null)
				econ = rsp.getProvider();
		}
		return econ != null;
	}
	
	
	// Bukkit Plugin Manager
	private static PluginManager pm = Bukkit.getPluginManager();
	
		
	// Methods to save files
	public static void saveMessages() {
		// Each save method writes to a fixed path relative to the server's working directory; an
		// IOException is only printed, so callers are not told the save failed.
		try {
			messages.save("plugins/RedAlert/messages.yml");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public static void saveDataBase() {
		try {
			database.save("plugins/RedAlert/database.yml");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public static void saveSigns() {
		try {
			signs.save("plugins/RedAlert/signs.yml");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public static void saveScoreboard() {
		try {
			scoreboard.save("plugins/RedAlert/scoreboard.yml");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public static void saveKits() {
		try {
			kits.save("plugins/RedAlert/kits.yml");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}		
		
	// Get Methods
	public static WorldEditPlugin getWorldEdit() {
		// Returns null unless WorldEdit is enabled; the cast relies on the plugin registered as
		// "WorldEdit" being a WorldEditPlugin.
		if (!pm.isPluginEnabled("WorldEdit")) {
			return null;
		}
		return (WorldEditPlugin) pm.getPlugin("WorldEdit");
	}
	public static ArenaManager getArenaManager() {
		return arenaManager;
	}	
	public static UserManager getUserManager() {
		return userManager;
	}
	public static SignManager getSignManager() {
		return signManager;
	}
	public static ScoreBoardManager getScoreboardManager() {
		return scoreBoardManager;
	}
	public static KitManager getKitManager() {
		return kitManager;
	}
	public static RedAlert getInstance() {
		return instance;
	}
	
	/**
	 * Set only by setupNMS and left null for server versions it does not match.
	 */
	private static NMSHandler nmshandler;
	
	//NMS setup
	private boolean setupNMS() {
		String version = null;
		try {
			// Example: the package "org.bukkit.craftbukkit.v1_12_R1" becomes
			// "org,bukkit,craftbukkit,v1_12_R1", which splits into four parts, so index 3 is
			// "v1_12_R1"; a package with fewer than four segments throws and the method returns
			// false.
			version = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
		} catch (ArrayIndexOutOfBoundsException versionNotSupported) {
			return false;
		}
		
		// Only these four version strings are matched; any other value leaves the handler null, so
		// the method returns false.
		if(version.equals("v1_9_R2")) {
			nmshandler = new NMSHandler_1_9_R2();
		} else if (version.equals("v1_10_R1")) {
			nmshandler = new NMSHandler_1_10_R1();
		}  else if (version.equals("v1_11_R1")) {
			nmshandler = new NMSHandler_1_11_R1();
		}  else if (version.equals("v1_12_R1")) {
			nmshandler = new NMSHandler_1_12_R1();
		}
		
		if(nmshandler != null) {
			return true;
		} else {
			return false;
		}
	}
	
	public static NMSHandler getNMSHandler() {
		return nmshandler;
	}
	
	
	/**
	 * True only when "Statistics" is FILE.
	 */
	public boolean file = false;
	
	/**
	 * Created only in SQL mode.
	 */
	private MySQL sql;

	private void connectToMySQL() {
		System.out.println("[RedAlert] Connecting to MySQL database...");
		String host = getConfig().getString("MySQL.Host");
		// Bukkit's getInt gives 0 when the key is absent.
		Integer port = getConfig().getInt("MySQL.Port");
		String name = getConfig().getString("MySQL.Name");
		String user = getConfig().getString("MySQL.User");
		String pass = getConfig().getString("MySQL.Password");
		sql = new MySQL(host, port, name, user, pass);
		// Creates redalert_stats on first use; the unique key on username keeps one row per player
		// name, with loses, victories and played counts.
		sql.query(
				"CREATE TABLE IF NOT EXISTS `redalert_stats` ( `username` varchar(50) NOT NULL, `loses` int(16) NOT NULL, `victories` int(16) NOT NULL, `played` int(16) NOT NULL, UNIQUE KEY `username` (`username`) ) ENGINE=InnoDB DEFAULT CHARSET=latin1;");
		System.out.println("[RedAlert] Connected to MySQL database!");
	}

	public MySQL getMySQL() {
		return sql;
	}

	/**
	 * Holds one Long per arena; the getter hands out the map itself, so callers change this shared
	 * map in place.
	 */
	private static HashMap<Arena, Long> elapsedTimeMap = new HashMap<Arena, Long>();
	
	public static HashMap<Arena, Long> getElapsedTimeMap() {
		return elapsedTimeMap;
	}


}
