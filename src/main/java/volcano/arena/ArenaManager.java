/*
 * Stores arena definitions in the shared plugin database under Arenas.<name> and turns complete
 * definitions into live Arena objects kept in an in-memory list. Most setup methods check that the
 * arena key exists, write one field, save through RedAlert.saveDataBase and answer the player with
 * a chat message and click sound. load validates the bounds, lobby, floor count and floor type
 * before building an Arena, and the constructor runs loadAll for every stored name. unload kicks
 * players, cancels phase tasks and drops the arena from the list, and finishSetup only loads an
 * arena that is not currently loaded.
 */
package volcano.arena;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import volcano.RedAlert;
import volcano.Util;
import volcano.arena.phases.CooldownPhase;
import volcano.arena.phases.IngamePhase;
import volcano.arena.phases.StartingPhase;
import volcano.arena.reset.Selection;

public class ArenaManager
{
	/**
	 * Holds only loaded arenas: load adds to it, unload removes from it and getArena searches it.
	 */
	private List<Arena> arenas = new ArrayList<>();

	/**
	 * Static, so every ArenaManager shares it; all reads and writes go through this object, so it
	 * must be reassigned with reinitializeDatabase whenever RedAlert.database is replaced.
	 */
	private static FileConfiguration cfg;

	public ArenaManager()
	{
		// Must run before loadAll, which reads cfg.
		reinitializeDatabase();
		loadAll();
	}

	/** Refresh RedAlert Database in order to use it as saved file again */
	public static void reinitializeDatabase()
	{
		cfg = RedAlert.database;
	}

	/**
	 * Refuses while the arena is loaded, so edits made during setup reach a live Arena only
	 * through a fresh load.
	 */
	public void finishSetup(Player p, String arenaname)
	{
		// Check if arena exists
		if (!cfg.contains("Arenas." + arenaname))
		{
			p.sendMessage("§cThe arena §7" + arenaname + " §cdoes not exists!");
			return;
		}

		// Check if arena is already loaded
		if (getArena(arenaname) != null)
		{
			p.sendMessage("§cYou can't save the arena when its loaded. Unload the arena first with §7/ra unload " + arenaname);
		}
		else
		{
			// Load arena
			load(arenaname);

			p.sendMessage("§aYou've finished the setup and activated the arena successfully!");
			p.playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 1, 1);
		}
	}

	public void createArena(Player p, String arenaname)
	{
		// Keys used below this prefix: Min, Max, Floor-Type, Lobby-Time, Spawns, Min-Players,
		// Lobby, Spectator, Floors.Count and Floors.<n>.P1/P2.
		String path = "Arenas." + arenaname;

		// Check if arena already exists
		if (cfg.contains(path))
		{
			p.sendMessage("§cThe arena §7" + arenaname + " §calready exist!");
			return;
		}

		// Get selection if available
		WorldEditPlugin we = RedAlert.getWorldEdit();
		Selection sel = null;
		if (we != null)
		{
			com.sk89q.worldedit.bukkit.selections.Selection s = we.getSelection(p);
			if (s != null && s.getMinimumPoint() != null && s.getMaximumPoint() != null)
			{
				sel = new Selection(s.getMinimumPoint(), s.getMaximumPoint());
			}
			else
			{
				p.sendMessage("§cPlease select two points with the WorldEdit selection wand!");
				return;
			}
		}

		// Save arena
		path += ".";
		// New arenas get a wool floor, a 45 lobby time, no spawns, two minimum players, and lobby
		// and spectator points at the creator's position; they still need at least one floor
		// before load accepts them.
		cfg.set(path + "Min", Util.serializeLocation(sel.getMinimumLocation(), false));
		cfg.set(path + "Max", Util.serializeLocation(sel.getMaximumLocation(), false));
		cfg.set(path + "Floor-Type", "WOOL");
		cfg.set(path + "Lobby-Time", 45);
		cfg.set(path + "Spawns", new ArrayList<>());
		cfg.set(path + "Min-Players", 2);
		cfg.set(path + "Lobby", Util.serializeLocation(p.getLocation(), true));
		cfg.set(path + "Spectator", Util.serializeLocation(p.getLocation(), true));

		RedAlert.saveDataBase();
		p.sendMessage("§aYou've created the arena §7" + arenaname + " §asuccessfully!");
		p.playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 1, 1);
	}

	public void addFloor(Player p, String arenaname, Location p1, Location p2)
	{
		String path = "Arenas." + arenaname;

		// Check if arena already exists
		if (!cfg.contains("Arenas." + arenaname))
		{
			p.sendMessage("§cThe arena §7" + arenaname + " §cdoes not exists!");
			return;
		}

		// Save floor
		path += ".";
		// Each arena numbers its floors from 1, after its own stored Floors.Count.
		int floorCount = getFloors(arenaname) + 1;
		// Example: with Floors.Count at 2, floorCount becomes 3, the corners go to Floors.3.P1 and
		// Floors.3.P2, and Count is stored as 3.
		cfg.set(path + "Floors.Count", floorCount);
		cfg.set(path + "Floors." + floorCount + ".P1", Util.serializeLocation(p1, false));
		cfg.set(path + "Floors." + floorCount + ".P2", Util.serializeLocation(p2, false));

		RedAlert.saveDataBase();
		// Count is read back after it was set, so the message shows the number of the floor just
		// added.
		p.sendMessage("§aFloor §7" + cfg.getInt(path + "Floors.Count") + " §aadded to arena §7" + arenaname + "§a!");
		p.playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 1, 1);
	}

	public Location getFloor(String arenaname, int id, String pos)
	{
		String path = "Arenas." + arenaname;

		// Check if arena already exists
		if (!cfg.contains("Arenas." + arenaname))
		{
			return null;
		}

		path += ".";
		// pos selects the corner, so "1" builds Floors.<id>.P1 and "2" builds Floors.<id>.P2, the
		// keys addFloor writes.
		return Util.parseLocation(cfg.getString(path + "Floors." + id + ".P" + pos));
	}

	public int getFloors(String arenaname)
	{
		// getInt gives 0 when the key is absent, so an arena with no floors reports 0 and its
		// first floor is numbered 1.
		return cfg.getInt("Arenas." + arenaname + ".Floors.Count");
	}

	public void setLobby(Player p, String arenaname)
	{
		// Check if arena already exists
		if (!cfg.contains("Arenas." + arenaname))
		{
			p.sendMessage("§cThe arena §7" + arenaname + " §cdoes not exists!");
			return;
		}

		Location loc = p.getLocation();
		String s = Util.serializeLocation(loc, true);
		cfg.set("Arenas." + arenaname + ".Lobby", s);

		RedAlert.saveDataBase();
		p.sendMessage("§aYou've set the lobby for arena §7" + arenaname + " §asuccessfully!");
		p.playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 1, 1);
	}

	public void addSpawn(Player p, String arenaname)
	{
		// Check if arena already exists
		if (!cfg.contains("Arenas." + arenaname))
		{
			p.sendMessage("§cThe arena §7" + arenaname + " §cdoes not exists!");
			return;
		}

		List<String> l = cfg.getStringList("Arenas." + arenaname + ".Spawns");
		Location loc = p.getLocation();
		// Spawns are appended, so the number shown to the player is the 1-based list position, the
		// same numbering removeSpawn expects.
		l.add(Util.serializeLocation(loc, true));
		cfg.set("Arenas." + arenaname + ".Spawns", l);

		RedAlert.saveDataBase();
		p.sendMessage("§aYou've added spawn §7#" + l.size() + " §asuccessfully!");
		p.playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 1, 1);
	}

	public void removeSpawn(Player p, String arenaname, int id)
	{
		// Check if arena already exists
		if (!cfg.contains("Arenas." + arenaname))
		{
			p.sendMessage("§cThe arena §7" + arenaname + " §cdoes not exists!");
			return;
		}

		// Arrays start in 0
		id--;

		List<String> l = cfg.getStringList("Arenas." + arenaname + ".Spawns");

		// Check if spawn exists
		try
		{
			// Only probes the index; a position outside the list, including -1 from an input of 0,
			// throws and is reported with the player's own number. After a removal, later spawns
			// move down one place, so their numbers change.
			l.get(id);
		}
		catch (IndexOutOfBoundsException e)
		{
			id++;
			p.sendMessage("§cSpawn §7" + id + " §cdoes not exist!");
			return;
		}

		// Remove the spawn
		l.remove(id);
		cfg.set("Arenas." + arenaname + ".Spawns", l);

		RedAlert.saveDataBase();
		id++;
		p.sendMessage("§aYou removed spawn §7#" + id + " §asuccessfully!");
		p.playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 1, 1);
	}

	public void setSpectator(Player p, String arenaname)
	{
		// Check if arena already exists
		if (!cfg.contains("Arenas." + arenaname))
		{
			p.sendMessage("§cThe arena §7" + arenaname + " §cdoes not exists!");
			return;
		}

		Location loc = p.getLocation();
		String s = Util.serializeLocation(loc, true);
		cfg.set("Arenas." + arenaname + ".Spectator", s);

		RedAlert.saveDataBase();
		p.sendMessage("§aYou've set the spectator spawn for arena §7" + arenaname + " §asuccessfully!");
		p.playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 1, 1);
	}

	public void setType(Player p, String arenaname, String type)
	{
		// Check if arena already exists
		if (!cfg.contains("Arenas." + arenaname))
		{
			p.sendMessage("§cThe arena §7" + arenaname + " §cdoes not exists!");
			return;
		}

		String path = "Arenas." + arenaname + ".";

		// Matching ignores case and maps each choice to the stored material name; any other input
		// leaves Floor-Type as it was.
		if (type.equalsIgnoreCase("clay"))
		{
			cfg.set(path + "Floor-Type", "STAINED_CLAY");
			p.sendMessage("§aYou've set the floor type to §7Stained Clay §afor arena §7" + arenaname + " §asuccessfully!");
			p.playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 1, 1);
		}
		else if (type.equalsIgnoreCase("wool"))
		{
			cfg.set(path + "Floor-Type", "WOOL");
			p.sendMessage("§aYou've set the floor type to §7Wool §afor arena §7" + arenaname + " §asuccessfully!");
			p.playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 1, 1);
		}
		else if (type.equalsIgnoreCase("glass"))
		{
			cfg.set(path + "Floor-Type", "STAINED_GLASS");
			p.sendMessage("§aYou've set the floor type to §7Stained Glass §afor arena §7" + arenaname + " §asuccessfully!");
			p.playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 1, 1);
		}
		else
		{
			p.sendMessage("§cInvalid floor type! The types are: §7clay§c, §7wool§c, §7glass§c.");
		}
		// Runs in every branch, including the invalid-type one where nothing changed.
		RedAlert.saveDataBase();
	}

	/** Load all arenas */
	public void loadAll()
	{
		int loaded = 0;

		if (cfg.contains("Arenas"))
		{
			// Only names whose load returned true are counted; each failure has already printed
			// its reason.
			for (String key : cfg.getConfigurationSection("Arenas.").getKeys(false))
			{
				if (load(key)) loaded++;
			}
		}

		System.out.println("[RedAlert] " + loaded + " Arenas Loaded!");
	}

	/** Unload an arena */
	public void unload(Arena arena)
	{
		// A null arena is ignored. Each phase can be null when it was never started, so every one
		// is checked before its task is cancelled.
		if (arena != null)
		{
			arena.getPlayersKit().clear();
			if (arena.getPlayingUsers() > 0) arena.kickall();

			// Cancel all tasks
			StartingPhase sp = arena.getStartingPhase();
			if (sp != null) sp.cancelTask();
			CooldownPhase cp = arena.getCooldownPhase();
			if (cp != null) cp.cancelTask();
			IngamePhase ip = arena.getIngamePhase();
			if (ip != null) ip.cancelTask();

			// Remove the arena from the list
			arenas.remove(arena);
		}
	}

	/** Load a single arena */
	public boolean load(String name)
	{
		// Check if arena is already loaded
		if (getArena(name) != null)
		{
			System.out.println("[RedAlert] Arena " + name + " is already loaded!");
			return false;
		}

		// Check if arena exists
		String path = "Arenas." + name;
		// The checks run in order, and the first one that fails prints a reason and returns false
		// without touching the list.
		if (!cfg.contains(path))
		{
			System.out.println("[RedAlert] Arena " + name + " does not exist!");
			return false;
		}

		// Check if min and max is correct defined
		path += ".";
		Location min = Util.parseLocation(cfg.getString(path + "Min"));
		Location max = Util.parseLocation(cfg.getString(path + "Max"));
		if (min == null || max == null)
		{
			System.out.println("[RedAlert] Cannot load arena " + name +
			                   ": Minimum and maximum location of the arena aren't correct defined. Try to redefine it!");
			return false;
		}

		// Check if lobby spawn is defined
		if (!cfg.contains(path + "Lobby"))
		{
			System.out.println("[RedAlert] The lobby spawn point in arena " + name + " isn't defined!");
			return false;
		}

		// Check if at least one floor is available
		if (getFloors(name) < 1)
		{
			System.out.println("[RedAlert] No floors are setup in arena " + name + "!");
			return false;
		}

		// Check if arena floor type is defined
		if (!cfg.contains(path + "Floor-Type"))
		{
			System.out.println("[RedAlert] The floor type in arena " + name + " isn't defined!");
			return false;
		}

		String type = cfg.getString(path + "Floor-Type");

		// Load all spawns
		List<Location> spawns = new ArrayList<>();
		for (String key : cfg.getStringList(path + "Spawns"))
		{
			// An empty Spawns list passes, so an arena can load with no spawns.
			spawns.add(Util.parseLocation(key));
		}

		Location lobby = Util.parseLocation(cfg.getString(path + "Lobby"));
		Location spectator = Util.parseLocation(cfg.getString(path + "Spectator"));
		// A missing Lobby-Time or Min-Players reads as 0 through getInt.
		int lobbytime = cfg.getInt(path + "Lobby-Time");
		int minPlayers = cfg.getInt(path + "Min-Players");

		// Add arena to the list
		arenas.add(new Arena(name, min, max, type, lobby, spawns, spectator, minPlayers, lobbytime));
		return true;
	}

	public List<Arena> getArenas()
	{
		return arenas;
	}

	public Arena getArena(String name)
	{
		for (Arena arena : arenas)
		{
			// The comparison ignores case and returns the first match, so load also rejects a name
			// that differs from a loaded one only in case.
			if (arena.getName().equalsIgnoreCase(name))
			{
				return arena;
			}
		}
		return null;
	}
}
