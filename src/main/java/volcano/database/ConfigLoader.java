/*
 * Loads the plugin's YAML files and fills in their default values: the main config, messages, the
 * arena database, signs, the scoreboard and kits. Each reload method reads its file, stores the
 * FileConfiguration in a static field on RedAlert, registers defaults with addDefault, turns on
 * copyDefaults and saves through RedAlert. Defaults only fill keys the file lacks, so values an
 * admin has edited are kept. The database file is the exception: it gets no defaults and is not
 * saved here. load() runs all six methods in turn, and each method can also be called alone to
 * reread a single file.
 */
package volcano.database;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;

import volcano.RedAlert;
import volcano.arena.ArenaState;

public class ConfigLoader {
	
	// Load all Configurations
	public void load(){
		// Runs the six reloads in a fixed order: main config, messages, database, signs,
		// scoreboard, kits.
		reloadConfig();
		reloadMessages();
		reloadDatabase();
		reloadSigns();
		reloadScoreboard();
		reloadKits();
	}
	
	/**
	 * Bukkit Scoreboard
	 */
	public static void reloadScoreboard(){
		// Create scoreboard.yml
		FileConfiguration config = new YMLLoader("plugins/RedAlert", "scoreboard.yml").getFileConfiguration();
		RedAlert.scoreboard = config;
		
		config.addDefault("Scoreboard.Update-Interval", 10);
		
		config.addDefault("Scoreboard.Waiting.Title", "&e&lRed Alert");
		// Four scoreboard states are defined (Waiting, Starting, Grace-Period, Ingame), each with
		// a title and an ordered list of lines; the lines are rebuilt on every call and only used
		// where the file has no list of its own.
		List<String> wcontent = new ArrayList<>();
		wcontent.add("&a");
		wcontent.add("&fMap: &a{arena}");
		wcontent.add("&fPlayers: &a{size}/{max}");
		wcontent.add("&b");
		wcontent.add("&fWaiting...");
		wcontent.add("&c");
		wcontent.add("&fMoney: &a{money}");
		wcontent.add("&fVictories: &a{wins}");
		wcontent.add("&fLoses: &a{loses}");
		wcontent.add("&fGames Played: &a{played}");
		wcontent.add("&d");
		wcontent.add("&ewww.spigotmc.org");
		config.addDefault("Scoreboard.Waiting.Lines", wcontent);
		
		config.addDefault("Scoreboard.Starting.Title", "&e&lRed Alert");
		List<String> scontent = new ArrayList<>();
		scontent.add("&a");
		scontent.add("&fMap: &a{arena}");
		scontent.add("&fPlayers: &a{size}/{max}");
		scontent.add("&b");
		scontent.add("&fStarting in &a{time}s");
		scontent.add("&c");
		scontent.add("&fMoney: &a{money}");
		scontent.add("&fVictories: &a{wins}");
		scontent.add("&fLoses: &a{loses}");
		scontent.add("&fGames Played: &a{played}");
		scontent.add("&d");
		scontent.add("&ewww.spigotmc.org");
		config.addDefault("Scoreboard.Starting.Lines", scontent);
		
		config.addDefault("Scoreboard.Grace-Period.Title", "&e&lRed Alert");
		List<String> gpcontent = new ArrayList<>();
		// Unlike the lobby boards, the in-game boards show the date, players left and elapsed time
		// instead of the player's money and statistics, and the Ingame board adds a blocks-left
		// line.
		gpcontent.add("&7{date}");
		gpcontent.add("&a");
		gpcontent.add("&fArena: &a{arena}");
		gpcontent.add("&fPlayers Left: &a{left}");
		gpcontent.add("&fElapsed Time: &a{elapsedtime}");
		gpcontent.add("&b");
		gpcontent.add("&fEliminated: &a{eliminated}");
		gpcontent.add("&fSpectators: &a{spectators}");
		gpcontent.add("&c");
		gpcontent.add("&ewww.spigotmc.org");
		config.addDefault("Scoreboard.Grace-Period.Lines", gpcontent);
		
		config.addDefault("Scoreboard.Ingame.Title", "&e&lRed Alert");
		List<String> icontent = new ArrayList<>();
		icontent.add("&7{date}");
		icontent.add("&a");
		icontent.add("&fArena: &a{arena}");
		icontent.add("&fBlocks Left: {blocks}");
		icontent.add("&fPlayers Left: &a{left}");
		icontent.add("&fElapsed Time: &a{elapsedtime}");
		icontent.add("&b");
		icontent.add("&fEliminated: &a{eliminated}");
		icontent.add("&fSpectators: &a{spectators}");
		icontent.add("&c");
		icontent.add("&ewww.spigotmc.org");
		config.addDefault("Scoreboard.Ingame.Lines", icontent);
		
		// copyDefaults makes the save below write every missing default key into scoreboard.yml
		// while leaving existing values unchanged.
		config.options().copyDefaults(true);
		RedAlert.saveScoreboard();
	}
	
	/**
	 * Arena State on Signs
	 */
	public static void reloadSigns(){
		// Create signs.yml
		FileConfiguration config = new YMLLoader("plugins/RedAlert", "signs.yml").getFileConfiguration();
		RedAlert.signs = config;

		config.addDefault("Sign.Join.Line.1", "&c&lRed &f&lAlert");
		config.addDefault("Sign.Join.Line.2", "&e{arena}");
		config.addDefault("Sign.Join.Line.3", "&o{state}");
		config.addDefault("Sign.Join.Line.4", "{size}/{max}");
		
		config.addDefault("Sign.Leave.Line.1", "&c&lRed &f&lAlert");
		config.addDefault("Sign.Leave.Line.2", "");
		config.addDefault("Sign.Leave.Line.3", "&oRight click");
		config.addDefault("Sign.Leave.Line.4", "&oto leave!");
		
		// One translation key is added per ArenaState constant, defaulting to the constant's own
		// name, so a new state gets an entry in signs.yml automatically.
		for(ArenaState state : ArenaState.values()) {
			config.addDefault("Translations." + state.toString(), state.toString());
		}
		
		config.options().copyDefaults(true);
		RedAlert.saveSigns();
	}

	/**
	 * Reload the Config
	 */
	public static void reloadConfig(){
		// Rereads config.yml from disk first, which drops any in-memory changes that were never
		// saved, before the defaults are added and saved again.
		RedAlert.instance.reloadConfig();
		FileConfiguration config = RedAlert.instance.getConfig();
		config.addDefault("Use-Permissions", true);
		config.addDefault("Broadcast-Win", false);
		config.addDefault("Lightning-On-Death", false);
		
		config.addDefault("Items.Leave.ID", "355:0");
		config.addDefault("Items.Leave.Name", "&c&lReturn to Lobby &7(Right Click)");
		List<String> leaveLore = new ArrayList<>();
		leaveLore.add("&7Right-click to leave to the lobby!");
		config.addDefault("Items.Leave.Lore", leaveLore);
		config.addDefault("Items.Leave.Slot", 9);
		
		config.addDefault("Items.Kits-Selector.Enabled", false);
		config.addDefault("Items.Kits-Selector.ID", "264:0");
		config.addDefault("Items.Kits-Selector.Name", "&b&lKits &7(Right Click)");
		List<String> kitLore = new ArrayList<>();
		kitLore.add("&7Right-click to open the kits selector!");
		config.addDefault("Items.Kits-Selector.Lore", kitLore);
		config.addDefault("Items.Kits-Selector.Slot", 1);
		
		config.addDefault("Items.Player-Navigator.Enabled", false);
		config.addDefault("Items.Player-Navigator.ID", "345:0");
		config.addDefault("Items.Player-Navigator.Name", "&a&lTeleporter &7(Right Click)");
		List<String> navigatorLore = new ArrayList<>();
		navigatorLore.add("&7Right-click to spectate players!");
		config.addDefault("Items.Player-Navigator.Lore", navigatorLore);
		config.addDefault("Items.Player-Navigator.Slot", 1);
		config.addDefault("Items.Player-Navigator.Inventory-Title", "Teleporter");
		
		// The storage mode defaults to "FILE"; the MySQL connection keys are written whether or
		// not that mode is used.
		config.addDefault("Statistics", "FILE");
		
		config.addDefault("MySQL.Host", "localhost");
		config.addDefault("MySQL.Port", 3306);
		config.addDefault("MySQL.Name", "redalert");
		config.addDefault("MySQL.User", "root");
		config.addDefault("MySQL.Password", "password");
		
		config.addDefault("Win-Money-Reward", 20.0);
		// Entries include the leading slash, as typed in chat.
		ArrayList<String> allowedCmds = new ArrayList<>();
		allowedCmds.add("/ra");
		allowedCmds.add("/redalert");
		allowedCmds.add("/day");
		allowedCmds.add("/tell");
		allowedCmds.add("/help");
		allowedCmds.add("/msg");
		allowedCmds.add("/r");
		allowedCmds.add("/money");
		allowedCmds.add("/balance");
		config.addDefault("Allowed-Commands", allowedCmds);
		
		config.addDefault("Chat.Enabled", true);
		config.addDefault("Chat.Design", "{state}{prefix}&7{player}: {suffix}{message}");
		config.addDefault("Chat.Spectator-State", "&4SPEC &r");
		
		// Four permission nodes are listed by default under Join-Full.
		List<String> joinfull = new ArrayList<>();
		
		joinfull.add("ra.donator.vip");
		joinfull.add("ra.donator.mvp");
		joinfull.add("ra.donator.moderator");
		joinfull.add("ra.donator.admin");
		
		config.addDefault("Donator-Permissions.Join-Full", joinfull);
		
		config.options().copyDefaults(true);
		RedAlert.instance.saveConfig();
	}
	
	/**
	 * Reload arena database
	 */
	public static void reloadDatabase(){
		// Create database.yml
		FileConfiguration config = new YMLLoader("plugins/RedAlert", "database.yml").getFileConfiguration();
		RedAlert.database = config;
	}
	
	/**
	 * Reload the Kits
	 */
	public static void reloadKits(){
		FileConfiguration config = new YMLLoader("plugins/RedAlert", "kits.yml").getFileConfiguration();
		RedAlert.kits = config;
		
		// Each of the four kits has an Enabled flag and a Cost, plus its own cooldown, duration or
		// range settings and, for most, the chat messages shown on use.
		config.addDefault("Inventory-Title", "Kits");
		
		config.addDefault("Kits.Jumper.Enabled", true);
		config.addDefault("Kits.Jumper.Cost", 0);
		config.addDefault("Kits.Jumper.Leap-Cooldown", 8);
		config.addDefault("Kits.Jumper.Leap-Cooldown-Message", "&cYou may not use &eLeap &cfor &e{time}&c!");
		config.addDefault("Kits.Jumper.Leap-Use-Message", "&7You used &aLeap&7.");

		config.addDefault("Kits.Flash.Enabled", true);
		config.addDefault("Kits.Flash.Cost", 50);
		config.addDefault("Kits.Flash.Ability-Cooldown", 10);
		config.addDefault("Kits.Flash.Ability-Cooldown-Message", "&cYou may not use &eFlash &cfor &e{time}&c!");
		config.addDefault("Kits.Flash.Ability-Duration", 8);
		config.addDefault("Kits.Flash.Ability-Amplifier", 2);
		config.addDefault("Kits.Flash.Ability-Use-Message", "&7You used &aFlash&7.");

		config.addDefault("Kits.Blindball.Enabled", true);
		config.addDefault("Kits.Blindball.Cost", 100);
		config.addDefault("Kits.Blindball.Receive-Every", 2);
		config.addDefault("Kits.Blindball.Maximum-Balls", 5);
		config.addDefault("Kits.Blindball.Blindness-Duration", 3);

		config.addDefault("Kits.Teleporter.Enabled", true);
		config.addDefault("Kits.Teleporter.Cost", 250);
		config.addDefault("Kits.Teleporter.Teleport-Cooldown", 20);
		config.addDefault("Kits.Teleporter.Teleport-Range", 10);
		config.addDefault("Kits.Teleporter.Teleport-Cooldown-Message", "&cYou may not use &eTeleport &cability &cfor &e{time}&c!");
		config.addDefault("Kits.Teleporter.Teleport-Use-Message", "&7You used &aTeleport&7.");
		
		config.options().copyDefaults(true);
		RedAlert.saveKits();
	}
	
	/**
	 * Reload the Messages
	 */
	public static void reloadMessages(){
		// Create messages.yml
		FileConfiguration config = new YMLLoader("plugins/RedAlert", "messages.yml").getFileConfiguration();
		RedAlert.messages = config;
		
		// These keys are looked up by name through MessageHandler.getMessage; for example,
		// "No-Permission" is what the setup command sends when a player lacks permission.
		config.addDefault("No-Permission", "&cYou don't have permission to do this!");
		
		config.addDefault("Join-Unknown-Arena", "&cThe arena &7{arena} &cdoes not exist!");
		config.addDefault("Join-Arena-Running", "&cThis arena is already running!");
		config.addDefault("Join-Vehicle", "&cYou can't join RedAlert in a vehicle!");
		config.addDefault("Join-Game-Full", "&cSorry, this arena is full!");
		config.addDefault("Join-Success", "&7{player} &ehas joined (&b{size}&e/&b{max}&e)!");
		config.addDefault("Fulljoin-Kick", "&cI'm sorry, you've been kicked to make a free slot for a donator!");
		config.addDefault("Join-Already-Playing", "&cYou're already playing!");
		config.addDefault("Leave-Not-Playing", "&cYou aren't playing!");
		config.addDefault("Game-Leave", "&7{player} &eleft the game.");
		
		config.addDefault("Spectator-Arena-Running", "&cThis arena isn't running!");
		config.addDefault("Spectator-Not-Living", "&cPlayer &7{player} &cisn't alive anymore.");
		
		config.addDefault("Game-Starting-Cooldown", "&eThe game starts in &c{time} &eseconds!");
		config.addDefault("Game-Start", "&a&lThe game has started!");
		config.addDefault("Game-Player-Die", "&7{player} &ehas charred to a well-done \"{player}\" steak!");
		config.addDefault("Game-Start-Cancelled", "&cNot enough players are in this arena. Cancel timer!");
		config.addDefault("Game-Win", "{winner} won RedAlert in arena {arena}!");
		
		config.addDefault("Arena-Money-Win", "&eYou've received &a${money} &emoney for winning the game!");
		
		config.addDefault("Forbidden-Command", "&cYou can't execute this command in RedAlert!");
		config.addDefault("Forbidden-Build", "&cYou aren't allowed to build in a RedAlert arena!");
		
		// Saving after copyDefaults writes any missing message keys into messages.yml so admins
		// can edit them there.
		config.options().copyDefaults(true);
		RedAlert.saveMessages();
	}
	
}
