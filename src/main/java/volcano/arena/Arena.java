/*
 * Holds one arena of a floor-decay minigame: its bounding box, lobby, spawns, spectator point,
 * players, spectators and the phase objects that drive a match. join() and leave() move players in
 * and out and call checkForStart and checkForCancelStart, which create or cancel the starting and
 * cooldown phases. onStart records the configured floor regions in the locations map and starts
 * repeating tasks that step floor blocks from white to yellow, orange, red and then air through
 * blockChange; emptying that map calls noBlocks, which ends the match as a draw. onFinish cancels
 * those tasks, and onReset later restores every recorded block from the Reset list. Every state
 * change goes through setState, which fires GameStateChangeEvent and refreshes join signs.
 */
package volcano.arena;

import com.sk89q.worldedit.bukkit.selections.CuboidSelection;
import com.sk89q.worldedit.bukkit.selections.Selection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import volcano.RedAlert;
import volcano.arena.phases.CooldownPhase;
import volcano.arena.phases.FinishPhase;
import volcano.arena.phases.IngamePhase;
import volcano.arena.phases.ResetPhase;
import volcano.arena.phases.StartingPhase;
import volcano.arena.reset.Reset;
import volcano.commands.messages.MessageHandler;
import volcano.events.GameStateChangeEvent;
import volcano.events.UserLobbyJoinedEvent;
import volcano.events.UserLobbyLeftEvent;
import volcano.user.SpectatorUser;
import volcano.user.User;

public class Arena
{
	/**
	 * Arena name; it is also the key used to look up floor regions in the arena manager.
	 */
	private String name;
	/**
	 * min and max bound the box tested by containsBlock, which assumes each coordinate of min is
	 * not greater than the matching one of max.
	 */
	private Location min;
	private Location max;

	/**
	 * Every block location inside the configured floor regions, filled by loadFloors and emptied
	 * after a reset.
	 */
	private HashSet<Location> floor;
	/**
	 * Original type id and data of each floor block, recorded by loadFloors so that resetArena can
	 * put them back.
	 */
	private ArrayList<Reset> data;
	/**
	 * Floor material name from setup; floorType turns it into a Material and falls back to wool
	 * for unknown names.
	 */
	private String type;

	private Location lobby;
	/**
	 * Spawn points; their count sets maxPlayers, and the world of the first one is used for the
	 * floor selections.
	 */
	private List<Location> spawns;
	private Location spectator;

	private int minPlayers;
	private int maxPlayers;

	private ArenaState state;

	/**
	 * Reads the navigator title from config and cuts it to 32 characters, the inventory title
	 * limit, before translating '&' colour codes. Translation does not change the length, so the
	 * result still fits. The value goes into the static title shared by every arena.
	 */
	public static void reinitializeDatabase()
	{
		String s = RedAlert.instance.getConfig().getString("Items.Player-Navigator.Inventory-Title");
		if (s.length() > 32)
		{
			s = s.substring(0, 32);
		}
		Arena.inventoryTitle = ChatColor.translateAlternateColorCodes('&', s);

	}

	private int lobbytime;
	/**
	 * Fixed at 10 and only exposed through getGracePeriod.
	 */
	private int graceperiod = 10;
	/**
	 * Count of eliminated players, kept here but changed only through setEliminatedAmount.
	 */
	private int eliminated = 0;

	private StartingPhase startingPhase;
	private CooldownPhase cooldownPhase;
	private IngamePhase ingamePhase;
	private FinishPhase finishPhase;

	/**
	 * Players in the match in join order; the spectator navigator lays out one head per player in
	 * this order.
	 */
	private List<User> users = new ArrayList<>();
	/**
	 * Floor blocks still standing, keyed by block location. blockChange adds to and removes from
	 * it, randomBlockSelect picks from it, and removing the last entry ends the match through
	 * noBlocks.
	 */
	private Map<Location, Material> locations = new HashMap<>();
	/**
	 * Player name to kit name; an entry is removed on leave and the whole map is cleared in
	 * onFinish.
	 */
	private HashMap<String, String> playersKit = new HashMap<String, String>();

	private Inventory playerNavigatorInventory;

	public Arena(String name, Location min, Location max, String type, Location lobby, List<Location> spawns,
			Location spectator, int minPlayers, int lobbytime)
	{
		this.name = name;
		this.min = min;
		this.max = max;

		this.floor = new HashSet<>();
		this.data = new ArrayList<>();
		this.type = type;

		this.lobby = lobby;
		this.spawns = spawns;
		this.spectator = spectator;

		// Any minimum below 2 is raised to 2, so a single joining player never reaches the start
		// threshold.
		if (minPlayers < 2)
			minPlayers = 2;
		this.minPlayers = minPlayers;
		// The maximum is the number of spawns, so spawns must not be null here.
		maxPlayers = this.getSpawns().size();

		this.lobbytime = lobbytime;

		// Runs setState, so a GameStateChangeEvent is already fired while the arena is being
		// constructed.
		this.setState(ArenaState.WAITING);
	}

	private List<SpectatorUser> spectators = new ArrayList<>();

	/**
	 * Static navigator title, null until reinitializeDatabase has run.
	 */
	private static String inventoryTitle;

	public static String getPlayerNavigatorInventoryTitle()
	{
		return inventoryTitle;
	}

	public Inventory getPlayerNavigatorInventory()
	{
		return playerNavigatorInventory;
	}

	/**
	 * Rebuilds the spectator navigator with one player head per user. The inventory size is the
	 * smallest multiple of 9 that fits the player count, capped at 54: for example 10 players give
	 * 18 slots, and 60 players give 54.
	 */
	public void redefinePlayerNavigatorInventory()
	{
		int amount = getPlayingUsers();
		int size = 54;
		if (amount <= 9)
			size = 9;
		else if (amount <= 18)
			size = 18;
		else if (amount <= 27)
			size = 27;
		else if (amount <= 36)
			size = 36;
		else if (amount <= 45)
			size = 45;
		else if (amount <= 54)
			size = 54;
		playerNavigatorInventory = Bukkit.createInventory(null, size, inventoryTitle);
		ItemStack head = new ItemStack(Material.SKULL_ITEM, 1);
		head.setDurability((short) 3);
		ItemMeta im = head.getItemMeta();
		List<String> lore = new ArrayList<>();
		lore.add("§7Click to spectate!");
		// The bound on size stops the loop at the last slot when more than 54 players are in the
		// match; each slot i shows the name of user i.
		for (int i = 0; i < users.size() && i < size; i++)
		{
			User u = users.get(i);
			im.setDisplayName("§7" + u.getName());
			head.setItemMeta(im);
			playerNavigatorInventory.setItem(i, head);
		}
	}

	/**
	 * Adds a spectator, teleports them to the spectator point and hides them from every player in
	 * the match. Their inventory is cleared and they get flight plus an invisibility effect with
	 * an effectively endless duration.
	 */
	public void joinSpectator(SpectatorUser user)
	{
		spectators.add(user);
		user.getPlayer().teleport(spectator);
		for (User u : users)
		{
			u.getPlayer().hidePlayer(user.getPlayer());
		}
		user.clear();
		user.getPlayer().setAllowFlight(true);
		user.getPlayer().setFlying(true);
		user.getPlayer().addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 1));

		// Items are handed out two ticks later, after the inventory clear above; the navigator
		// item is added only when enabled in config.
		Bukkit.getScheduler().scheduleSyncDelayedTask(RedAlert.instance, new Runnable()
		{
			@Override
			public void run()
			{
				addLeaveItem(user.getPlayer());
				if (RedAlert.instance.getConfig().getBoolean("Items.Player-Navigator.Enabled"))
					addPlayerNavigator(user.getPlayer());
				user.getPlayer().updateInventory();
			}
		}, 2L);
	}

	/**
	 * Removes the spectator from the list only; no teleport, visibility or inventory change
	 * happens here.
	 */
	public void leaveSpectator(SpectatorUser user)
	{
		spectators.remove(user);
	}

	public void sendSpectators(String msg)
	{
		for (SpectatorUser su : spectators)
		{
			su.sendMessage(msg);
		}
	}

	public List<SpectatorUser> getSpectators()
	{
		return spectators;
	}

	/**
	 * Linear search by exact, case-sensitive name; returns null when no player matches.
	 */
	public User getUser(String name)
	{
		for (User u : users)
		{
			if (u.getName().equals(name))
			{
				return u;
			}
		}
		return null;
	}

	public int getEliminatedAmount()
	{
		return eliminated;
	}

	public void setEliminatedAmount(int eliminated)
	{
		this.eliminated = eliminated;
	}

	/**
	 * Adds the player, sends them to the lobby and clears them. It then announces the join with
	 * the new count and the maximum, updates signs, scoreboard and kit state, and checks whether
	 * the game can start.
	 */
	public void join(User user)
	{
		users.add(user);
		final Player p = user.getPlayer();
		p.teleport(lobby);
		user.clear();
		// The leave item and, when enabled, the kit selector are given five ticks later, after the
		// clear has taken effect.
		Bukkit.getScheduler().runTaskLater(RedAlert.instance, new Runnable()
		{
			@Override
			public void run()
			{
				addLeaveItem(p);
				if (RedAlert.instance.getConfig().getBoolean("Items.Kits-Selector.Enabled"))
					addKitItem(p);
			}
		}, 5L);

		sendMessage(MessageHandler.getMessage("Join-Success").replace("{player}", p.getName())
				.replace("{size}", String.valueOf(users.size()))
				.replace("{max}", String.valueOf(maxPlayers)));

		RedAlert.signManager.updateSigns();
		RedAlert.scoreBoardManager.setScoreboard(p);
		RedAlert.kitManager.setKit(p, "None", this);
		RedAlert.kitManager.createStats(p);

		// Runs after the player has been added, so the count checked already includes them.
		checkForStart();

		Bukkit.getPluginManager().callEvent(new UserLobbyJoinedEvent(user, this));
	}

	/**
	 * Start command for the given player. It needs at least two users and refuses while a starting
	 * or cooldown phase is running. Setting forcedStart makes checkForStart skip the
	 * minimum-player check and limits the countdown to 30.
	 */
	public void forcedStart(Player p)
	{
		if (users.size() < 2)
		{
			p.sendMessage("§cAt least 2 players are required to start the game!");
			return;
		}
		if ((getStartingPhase() != null && getStartingPhase().isRunning())
				|| (getCooldownPhase() != null && getCooldownPhase().isRunning()))
		{
			p.sendMessage("§cThe game is already starting!");
			return;
		}

		forcedStart = true;
		checkForStart();
		p.sendMessage("§aYou've started the game in arena §7" + getName() + " §asuccessfully!");
	}

	/**
	 * Removes the player and their kit entry. The navigator is rebuilt only during INGAME, the
	 * pending start may be cancelled, and the player is switched back to the main scoreboard if
	 * they had one.
	 */
	public void leave(User user)
	{
		playersKit.remove(user.getPlayer().getName());
		users.remove(user);
		if (getState() == ArenaState.INGAME)
			redefinePlayerNavigatorInventory();
		// Called after the removal, so the cancel check sees the reduced player count.
		checkForCancelStart();
		if (RedAlert.scoreBoardManager.scoreboards.containsKey(user.getPlayer().getName()))
		{
			RedAlert.scoreBoardManager.scoreboards.remove(user.getPlayer().getName());
			user.getPlayer().setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard());
		}

		RedAlert.signManager.updateSigns();

		Bukkit.getPluginManager().callEvent(new UserLobbyLeftEvent(user.getPlayer(), this));
	}

	/**
	 * Sends every player and then every spectator through the user manager's leaveGame. Index 0 is
	 * always taken, and the loop runs at most as many times as the list held at the start.
	 */
	public void kickall()
	{
		if (users.size() != 0)
		{
			int size = users.size();
			for (int i = 0; i < size; i++)
			{
				try
				{
					RedAlert.userManager.leaveGame(users.get(0).getPlayer());
				}
				catch (IndexOutOfBoundsException e)
				{
					break;
				}
			}
		}
		if (spectators.size() != 0)
		{
			int size = spectators.size();
			for (int i = 0; i < size; i++)
			{
				try
				{
					RedAlert.userManager.leaveGame(spectators.get(0));
				}
				catch (IndexOutOfBoundsException e)
				{
					break;
				}
			}
		}
	}

	public void end()
	{
		// Only constructs the ResetPhase; unlike the other start methods, no load call follows.
		new ResetPhase(this);
	}

	public void startIngame()
	{
		// Each start method replaces the stored phase with a new one and loads it at once.
		ingamePhase = new IngamePhase(this);
		ingamePhase.load();
	}

	public void startCooldown()
	{
		cooldownPhase = new CooldownPhase(this);
		cooldownPhase.load();
	}

	public FinishPhase getFinishPhase()
	{
		return finishPhase;
	}

	public void startFinish(User winner)
	{
		finishPhase = new FinishPhase(this, winner);
		finishPhase.load();
	}

	/**
	 * Returns if the arena is finishing
	 * 
	 * @see #getFinishPhase()
	 * @return boolean: is finishing
	 */
	public boolean isFinishing()
	{
		// True once startFinish has run; finishPhase is never set back to null in this class.
		if (getFinishPhase() != null)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Set by forcedStart and cleared only when a forced start is cancelled.
	 */
	private boolean forcedStart = false;
	private int randomBlockTimer;
	private int campTimer;
	/**
	 * Ids of the delayed block changes scheduled by blockSelect, kept so that onFinish can cancel
	 * them.
	 */
	private List<Integer> selectTasks = new ArrayList<>();

	/**
	 * Starts the countdown when the player count equals the minimum exactly, or when a start was
	 * forced. It does nothing while a cooldown or starting phase is running. With a minimum of 4,
	 * the fourth join starts the countdown, while a fifth join does not, because 5 is not 4.
	 */
	public void checkForStart()
	{
		if (users.size() == minPlayers || forcedStart == true)
		{
			if (cooldownPhase != null && cooldownPhase.isRunning())
				return;
			if (startingPhase != null && startingPhase.isRunning())
				return;
			startingPhase = new StartingPhase(this);
			startingPhase.load();
			// A forced start never waits more than 30 seconds, even if the phase loaded a longer
			// time.
			if (forcedStart && startingPhase.getTime() > 30)
			{
				startingPhase.setTime(30);
			}
		}
	}

	public void checkForCancelStart()
	{
		// Only a pending start can be cancelled; in any other state this returns at once.
		if (state != ArenaState.STARTING && state != ArenaState.GRACEPERIOD)
			return;

		// A forced start is cancelled only when one player is left. A normal start is cancelled
		// only when the count drops to exactly one below the minimum. forcedStart is cleared only
		// in the forced branch. A cancelled start leaves the arena waiting for players again.
		if (forcedStart)
		{
			if (users.size() == 1)
			{
				if (getState() == ArenaState.GRACEPERIOD)
				{
					// GRACEPERIOD is backed by the cooldown phase and STARTING by the starting
					// phase, so the matching task is cancelled.
					cooldownPhase.cancelTask();
					sendMessage(MessageHandler.getMessage("Game-Start-Cancelled"));
				}
				else if (getState() == ArenaState.STARTING)
				{
					startingPhase.cancelTask();
					sendMessage(MessageHandler.getMessage("Game-Start-Cancelled"));
				}
				setState(ArenaState.WAITING);
				forcedStart = false;
			}
		}
		else
		{
			// With a minimum of 4, a drop from 4 to 3 cancels the start. A later drop to 2 does
			// nothing, because the state is already WAITING by then.
			if (users.size() == minPlayers - 1)
			{
				if (getState() == ArenaState.GRACEPERIOD)
				{
					cooldownPhase.cancelTask();
					sendMessage(MessageHandler.getMessage("Game-Start-Cancelled"));
				}
				else if (getState() == ArenaState.STARTING)
				{
					startingPhase.cancelTask();
					sendMessage(MessageHandler.getMessage("Game-Start-Cancelled"));
				}
				setState(ArenaState.WAITING);
			}
		}
	}

	public IngamePhase getIngamePhase()
	{
		return ingamePhase;
	}

	public StartingPhase getStartingPhase()
	{
		return startingPhase;
	}

	public CooldownPhase getCooldownPhase()
	{
		return cooldownPhase;
	}

	/**
	 * Stores the state, fires GameStateChangeEvent and refreshes signs, but only while signManager
	 * is not null.
	 */
	public void setState(ArenaState state)
	{
		this.state = state;
		Bukkit.getPluginManager().callEvent(new GameStateChangeEvent(this, state));

		if (RedAlert.signManager != null)
			RedAlert.signManager.updateSigns();
	}

	/**
	 * Returns the live list, so callers that change it change the arena's players too.
	 */
	public List<User> getUsers()
	{
		return users;
	}

	public int getPlayingUsers()
	{
		return users.size();
	}

	public String getName()
	{
		return name;
	}

	public String getFloorType()
	{
		return type;
	}

	public HashSet<Location> getFloor()
	{
		return floor;
	}

	public ArrayList<Reset> getDatas()
	{
		return data;
	}

	/**
	 * Inclusive box test in the arena's world. With min (0,0,0) and max (10,5,10), the point
	 * (10,5,0) is inside and (10.5,5,0) is not.
	 */
	public boolean containsBlock(Location loc)
	{
		double x = loc.getX();
		double y = loc.getY();
		double z = loc.getZ();
		if (loc.getWorld().equals(min.getWorld()))
		{
			if (x >= min.getX() && x <= max.getX())
			{
				if (y >= min.getY() && y <= max.getY())
				{
					if (z >= min.getZ() && z <= max.getZ())
					{
						return true;
					}
				}
			}
		}
		return false;
	}

	public Location getMinimumLocation()
	{
		return min;
	}

	public Location getMaximumLocation()
	{
		return max;
	}

	public List<Location> getSpawns()
	{
		return spawns;
	}

	public Location getLobby()
	{
		return lobby;
	}

	public Location getSpectator()
	{
		return spectator;
	}

	public int getLobbyTime()
	{
		return lobbytime;
	}

	public int getMinimumPlayers()
	{
		return minPlayers;
	}

	public int getMaximumPlayers()
	{
		return maxPlayers;
	}

	public ArenaState getState()
	{
		return state;
	}

	public int getGracePeriod()
	{
		return graceperiod;
	}

	public HashMap<String, String> getPlayersKit()
	{
		return playersKit;
	}

	public void sendMessage(String message)
	{
		// Players get the message first, then spectators.
		for (User user : users)
			user.sendMessage(message);
		for (SpectatorUser su : spectators)
			su.sendMessage(message);
	}

	/**
	 * Returns if any user has the given spawn index
	 * 
	 * @return boolean: index taken
	 */

	public boolean hasUserIndex(int index)
	{
		// True if any player already holds the spawn index, which shows whether that spawn point
		// is free.
		for (User user : users)
			if (user.getSpawnIndex() == index)
				return true;
		return false;
	}

	/**
	 * 
	 * HOW TO ADD ITEMS INTO INVENTORY
	 * 
	 */

	public void addLeaveItem(Player p)
	{
		// The config ID must have the form "<numeric id>:<data>"; without a colon, ids[1] throws.
		// Config slots are 1-based, so slot 1 goes to inventory index 0.
		String[] ids = RedAlert.instance.getConfig().getString("Items.Leave.ID").split(":");
		ItemStack item = new ItemStack(Material.getMaterial(Integer.parseInt(ids[0])), 1, Byte.parseByte(ids[1]));
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(RedAlert.instance.getConfig().getString("Items.Leave.Name").replace("&", "§"));
		List<String> lore = RedAlert.instance.getConfig().getStringList("Items.Leave.Lore");
		List<String> coloredLore = new ArrayList<String>();
		for (String s : lore)
		{
			coloredLore.add(ChatColor.translateAlternateColorCodes('&', s));
		}
		meta.setLore(coloredLore);
		item.setItemMeta(meta);
		p.getInventory().setItem(RedAlert.instance.getConfig().getInt("Items.Leave.Slot") - 1, item);
	}

	public void addKitItem(Player p)
	{
		// Same construction as the leave item, using the Kits-Selector config keys.
		String[] ids = RedAlert.instance.getConfig().getString("Items.Kits-Selector.ID").split(":");
		ItemStack item = new ItemStack(Material.getMaterial(Integer.parseInt(ids[0])), 1, Byte.parseByte(ids[1]));
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(RedAlert.instance.getConfig().getString("Items.Kits-Selector.Name").replace("&", "§"));
		List<String> lore = RedAlert.instance.getConfig().getStringList("Items.Kits-Selector.Lore");
		List<String> coloredLore = new ArrayList<String>();
		for (String s : lore)
		{
			coloredLore.add(ChatColor.translateAlternateColorCodes('&', s));
		}
		meta.setLore(coloredLore);
		item.setItemMeta(meta);
		p.getInventory().setItem(RedAlert.instance.getConfig().getInt("Items.Kits-Selector.Slot") - 1, item);
	}

	public void addPlayerNavigator(Player p)
	{
		// Same construction as the leave item, using the Player-Navigator config keys.
		String[] ids = RedAlert.instance.getConfig().getString("Items.Player-Navigator.ID").split(":");
		ItemStack item = new ItemStack(Material.getMaterial(Integer.parseInt(ids[0])), 1, Byte.parseByte(ids[1]));
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(RedAlert.instance.getConfig().getString("Items.Player-Navigator.Name").replace("&", "§"));
		List<String> lore = RedAlert.instance.getConfig().getStringList("Items.Player-Navigator.Lore");
		List<String> coloredLore = new ArrayList<String>();
		for (String s : lore)
		{
			coloredLore.add(ChatColor.translateAlternateColorCodes('&', s));
		}
		meta.setLore(coloredLore);
		item.setItemMeta(meta);
		p.getInventory().setItem(RedAlert.instance.getConfig().getInt("Items.Player-Navigator.Slot") - 1, item);
	}

	/**
	 * Seconds since this arena's start time, which is stored in milliseconds in the elapsed-time
	 * map. For example, a start 90500 ms ago gives 90.5, and an arena without an entry gives 0.
	 */
	public double getElapsedSeconds()
	{
		long startTime = 0;
		double elapsedTime = 0;

		if (RedAlert.getElapsedTimeMap().containsKey(this))
		{
			startTime = RedAlert.getElapsedTimeMap().get(this);

			elapsedTime = System.currentTimeMillis() - startTime;

			return elapsedTime / 1000;
		}
		return 0.;
	}

	/**
	 * 
	 * 
	 * FORMATS THE SECONDS AS MM:SS; "intValue()" DROPS THE DECIMAL PART
	 * 
	 */

	public String getElapsedTime(Double totalSeconds)
	{
		// For 125.7 seconds, time is 125, minutes 2 and seconds 5, which gives "02:05". From 100
		// minutes up, the minutes part has three digits.
		int time = totalSeconds.intValue();
		int minutes = time / 60;
		int seconds = time % 60;

		String displayMinutes = (minutes < 10 ? "0" : "") + minutes;
		String displaySeconds = (seconds < 10 ? "0" : "") + seconds;
		String formattedTime = displayMinutes + ":" + displaySeconds;

		return formattedTime;
	}

	/**
	 * 
	 * WHAT HAPPENS WHEN THE ARENA STARTS
	 * 
	 */

	public void onStart()
	{
		// The ability timer starts first. loadFloors must fill locations before the
		// random-selection task begins reading it.
		RedAlert.getKitManager().getBlindballAbility().startTimer(this);
		loadFloors();
		antiCamp();
		randomBlockSelect();
	}

	/**
	 * WHAT HAPPENS WHEN THE ARENA ENDS
	 */

	public void onFinish()
	{
		// Cancels the block-change tasks so the floor stops decaying once the match has finished.
		playersKit.clear();
		RedAlert.getKitManager().getBlindballAbility().stop();
		for (int task : selectTasks)
			Bukkit.getScheduler().cancelTask(task);
		Bukkit.getScheduler().cancelTask(campTimer);
		Bukkit.getScheduler().cancelTask(randomBlockTimer);
	}

	/**
	 * WHAT HAPPENS WHEN THE ARENA IS BEING RESET
	 */

	public void onReset()
	{
		// Emptying locations right away stops the random selection from finding any more blocks
		// before the restore runs.
		locations.clear();

		if (RedAlert.getElapsedTimeMap().containsKey(this))
			RedAlert.getElapsedTimeMap().remove(this);

		// The blocks are restored 60 ticks later, and then floor and data are cleared so the next
		// loadFloors starts with fresh records.
		RedAlert.getInstance().getServer().getScheduler().runTaskLater(RedAlert.getInstance(), new Runnable()
		{
			@Override
			public void run()
			{

				resetArena();
				data.clear();
				floor.clear();

			}
		}, 60L);
	}

	/**
	 * 
	 * RANDOMLY SELECTS A BLOCK FROM THE FLOOR LOCATION
	 * 
	 */

	private void randomBlockSelect()
	{
		// Each run picks one standing floor block at random and advances it by one colour step;
		// the key list is copied on each run because the map changes as blocks fall.
		randomBlockTimer = Bukkit.getScheduler().scheduleSyncRepeatingTask(RedAlert.instance, new Runnable()
		{
			public void run()
			{

				if (!locations.isEmpty())
				{

					Random random = new Random();
					List<Location> keys = new ArrayList<>(locations.keySet());
					Location loc = keys.get(random.nextInt(keys.size()));

					blockChange(loc);

				}
			}
		}, 1L, 0L);
	}

	/**
	 * 
	 * ANTI-CAMP TASK
	 * 
	 */

	@SuppressWarnings("deprecation")
	private void antiCamp()
	{
		// Every 10 ticks, finds the floor block under each player and schedules it to change 60
		// ticks later, so standing still wears away the ground.
		campTimer = Bukkit.getScheduler().scheduleSyncRepeatingTask(RedAlert.instance, new Runnable()
		{
			public void run()
			{
				for (User user : getUsers())
				{
					Location ploc = user.getPlayer().getLocation();
					// Lowering Y by one moves the point from the player's feet into the block they
					// stand on.
					ploc.setY(ploc.getY() - 1);
					Location l = getPlayerStandOnBlockLocation(ploc);
					blockSelect(l);

				}
			}
		}, 10L, 10L);
	}

	/**
	 * THIS DETECTS WHEN THE PLAYER IS STANDING ON A BLOCK (WITH PRECISION TOWARDS
	 * ALL THE EDGES)
	 */

	private Location getPlayerStandOnBlockLocation(Location loc)
	{

		// A player's hitbox reaches 0.3 blocks from its centre in x and z. Each corner is tested
		// so that a player standing on the edge of a floor block still counts. The first corner on
		// a floor-type block wins; otherwise the unshifted location is returned.
		Location corner1 = loc.clone().add(0.3, 0.0, -0.3);
		if (corner1.getBlock().getType() != Material.AIR && corner1.getBlock().getType() == floorType())
		{
			return corner1;
		}
		Location corner2 = loc.clone().add(-0.3, 0.0, -0.3);
		if (corner2.getBlock().getType() != Material.AIR && corner2.getBlock().getType() == floorType())
		{
			return corner2;
		}
		Location corner3 = loc.clone().add(0.3, 0.0, 0.3);
		if (corner3.getBlock().getType() != Material.AIR && corner3.getBlock().getType() == floorType())
		{
			return corner3;
		}
		Location corner4 = loc.clone().add(-0.3, 0.0, 0.3);
		if (corner4.getBlock().getType() != Material.AIR && corner4.getBlock().getType() == floorType())
		{
			return corner4;
		}
		return loc;
	}

	/**
	 * 
	 * SCHEDULES A BLOCK CHANGE AT THE LOCATION AFTER A DELAY
	 * 
	 */

	public void blockSelect(final Location loc)
	{
		// The task id is stored so that onFinish can cancel any change that is still pending.
		selectTasks.add(Bukkit.getScheduler().scheduleSyncDelayedTask(RedAlert.instance, new Runnable()
		{
			@SuppressWarnings("deprecation")
			public void run()
			{
				blockChange(loc);
			}
		}, 60L));
	}

	/**
	 * 
	 * 
	 * WHAT HAPPENS TO ALL THE BLOCKS
	 * 
	 */

	@SuppressWarnings("deprecation")
	public void blockChange(Location loc)
	{
		// Advances a floor block one colour step, from white to yellow, orange, red and then air.
		// Blocks of another material or another colour are left alone.
		String version;

		try
		{
			// Takes the fourth segment of the server package name. For a package named
			// org.bukkit.craftbukkit.v1_12_R1 this gives "v1_12_R1". When there is no such
			// segment, the method makes no change.
			version = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
		}
		catch (ArrayIndexOutOfBoundsException versionNotSupported)
		{
			return;
		}

		// On v1_12_R1 the colour is read through getWoolData; every other version uses getData.
		if (version.equals("v1_12_R1"))
		{

			if (loc.getBlock().getData() == DyeColor.WHITE.getWoolData()
					&& loc.getBlock().getType() == floorType() && loc.getBlock().getType() != Material.AIR)
			{

				loc.getBlock().setType(floorType());
				loc.getBlock().setData(DyeColor.YELLOW.getWoolData());
				// The map stores the block-aligned location, so the same block always maps to one
				// key.
				locations.put(loc.getBlock().getLocation(), loc.getBlock().getType());

			}
			else if (loc.getBlock().getData() == DyeColor.YELLOW.getWoolData()
					&& loc.getBlock().getType() == floorType() && loc.getBlock().getType() != Material.AIR)
			{

				loc.getBlock().setType(floorType());
				loc.getBlock().setData(DyeColor.ORANGE.getWoolData());
				locations.put(loc.getBlock().getLocation(), loc.getBlock().getType());

			}
			else if (loc.getBlock().getData() == DyeColor.ORANGE.getWoolData()
					&& loc.getBlock().getType() == floorType() && loc.getBlock().getType() != Material.AIR)
			{

				loc.getBlock().setType(floorType());
				loc.getBlock().setData(DyeColor.RED.getWoolData());
				locations.put(loc.getBlock().getLocation(), loc.getBlock().getType());

			}
			else if (loc.getBlock().getData() == DyeColor.RED.getWoolData()
					&& loc.getBlock().getType() == floorType() && loc.getBlock().getType() != Material.AIR)
			{

				loc.getBlock().setType(Material.AIR);
				// A red block becomes air and leaves the map; removing the last one ends the match
				// as a draw.
				locations.remove(loc.getBlock().getLocation());
				if (locations.size() == 0)
				{
					noBlocks();
				}

			}
		}

		else
		{

			if (loc.getBlock().getData() == DyeColor.WHITE.getData() && loc.getBlock().getType() == floorType()
					&& loc.getBlock().getType() != Material.AIR)
			{

				loc.getBlock().setType(floorType());
				loc.getBlock().setData(DyeColor.YELLOW.getData());
				locations.put(loc.getBlock().getLocation(), loc.getBlock().getType());

			}
			else if (loc.getBlock().getData() == DyeColor.YELLOW.getData() && loc.getBlock().getType() == floorType()
					&& loc.getBlock().getType() != Material.AIR)
			{

				loc.getBlock().setType(floorType());
				loc.getBlock().setData(DyeColor.ORANGE.getData());
				locations.put(loc.getBlock().getLocation(), loc.getBlock().getType());

			}
			else if (loc.getBlock().getData() == DyeColor.ORANGE.getData() && loc.getBlock().getType() == floorType()
					&& loc.getBlock().getType() != Material.AIR)
			{

				loc.getBlock().setType(floorType());
				loc.getBlock().setData(DyeColor.RED.getData());
				locations.put(loc.getBlock().getLocation(), loc.getBlock().getType());

			}
			else if (loc.getBlock().getData() == DyeColor.RED.getData() && loc.getBlock().getType() == floorType()
					&& loc.getBlock().getType() != Material.AIR)
			{

				loc.getBlock().setType(Material.AIR);
				locations.remove(loc.getBlock().getLocation());
				if (locations.size() == 0)
				{
					noBlocks();
				}

			}

		}

	}

	/**
	 * 
	 * RETURNS THE FLOOR TYPE USED
	 * 
	 */

	private Material floorType()
	{

		// Compares the configured name without regard to case; any name other than the three
		// listed gives wool.
		Material material = Material.WOOL;

		if (getFloorType().equalsIgnoreCase("STAINED_CLAY"))
		{
			material = Material.STAINED_CLAY;

		}
		else if (getFloorType().equalsIgnoreCase("STAINED_GLASS"))
		{
			material = Material.STAINED_GLASS;

		}
		else if (getFloorType().equalsIgnoreCase("WOOL"))
		{
			material = Material.WOOL;
		}

		return material;
	}

	/**
	 * 
	 * LOADS THE FLOORS INTO THE ARENAS
	 * 
	 */

	@SuppressWarnings("deprecation")
	public boolean loadFloors()
	{

		// For each floor index from 1 to the configured count, builds a cuboid from corners "1"
		// and "2" in the first spawn's world. Every block in that inclusive box is recorded in
		// floor, locations and data. A region from (0,64,0) to (2,64,2) adds 9 blocks. Returns
		// false, with floor left empty, when no floors are configured.
		floor.clear();

		if (RedAlert.arenaManager.getFloors(getName()) > 0)
		{
			for (int i = 1; i <= RedAlert.arenaManager.getFloors(getName()); i++)
			{

				Selection sel = new CuboidSelection(getSpawns().get(0).getWorld(),
						RedAlert.arenaManager.getFloor(getName(), i, "1"),
						RedAlert.arenaManager.getFloor(getName(), i, "2"));

				// The selection orders the two corners, so the loops below can always count
				// upward.
				Location min = sel.getMinimumPoint();
				Location max = sel.getMaximumPoint();

				int minX = min.getBlockX();
				int minY = min.getBlockY();
				int minZ = min.getBlockZ();
				int maxX = max.getBlockX();
				int maxY = max.getBlockY();
				int maxZ = max.getBlockZ();

				for (int x = minX; x <= maxX; x++)
				{
					for (int y = minY; y <= maxY; y++)
					{
						for (int z = minZ; z <= maxZ; z++)
						{

							Location l = new Location(min.getWorld(), x, y, z);
							floor.add(l);
							locations.put(l.getBlock().getLocation(), l.getBlock().getType());

							Block block = l.getWorld().getBlockAt(x, y, z);
							// Saves the block's current id and data before the match changes it,
							// for resetArena to restore.
							data.add(new Reset(l.getWorld().getName(), block.getTypeId(), block.getData(), x, y,
									z));
						}
					}
				}
			}

			return true;
		}
		else
		{

			return false;
		}

	}

	/**
	 * 
	 * THIS RESETS THE ARENAS
	 * 
	 * 
	 */

	public void resetArena()
	{

		// Writes back each saved type id, then the data value, and updates the block state; the
		// world is looked up by its saved name.
		for (Reset d : data)
		{
			Location l = new Location(Bukkit.getWorld(d.getWorld()), d.getX(), d.getY(), d.getZ());
			l.getBlock().setTypeId(d.getPrevID());
			l.getBlock().setData(d.getPrevData());
			l.getBlock().getState().update();
		}

	}

	/**
	 * 
	 * GET THE FLOOR BLOCKS LEFT TO DESTROY
	 * 
	 */

	public int getBlocksLeft()
	{

		// The number of floor blocks still standing, which is 0 once the map is empty.
		if (locations.isEmpty())
		{
			return 0;
		}

		return locations.keySet().size();

	}

	/**
	 * 
	 * END THE ARENA IN A DRAW BECAUSE THE FLOOR BLOCKS ARE GONE
	 * 
	 */

	@SuppressWarnings("deprecation")
	public void noBlocks()
	{

		// Stops the in-game phase and tells everyone that the match is a draw. After a
		// dragon-growl sound, end() is called 160 ticks later, which is eight seconds at the
		// normal 20 ticks per second.
		ingamePhase.cancelTask();
		sendMessage("");
		sendMessage("§e§lThe match has ended in a draw!");
		sendMessage("");
		sendMessage("");

		for (User user : getUsers())
		{
			user.getPlayer().playSound(user.getPlayer().getLocation(), Sound.ENTITY_ENDERDRAGON_GROWL, 1.0f, 1.0f);
		}

		RedAlert.getInstance().getServer().getScheduler().runTaskLater(RedAlert.getInstance(), new Runnable()
		{
			@Override
			public void run()
			{

				end();

			}
		}, 160L);

	}

}
