/*
 * Snapshots a player's location, movement, experience, health, food, speeds, potion effects and
 * inventory when built, and holds the player and their arena. clear then strips the live player
 * for play, so the snapshot must come first, and the getters expose the saved values so they can
 * be put back.
 */
package volcano.user;

import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

import volcano.arena.Arena;

/**
 * What a player had when they came into an arena, so that UserManager.setState can give it back.
 */
public abstract class UserState {

	private Player player;
	private Arena arena;

	private Location location;
	private float fallDistance;
	private GameMode gameMode;
	private boolean allowFlight;
	private boolean flying;
	private int level;
	private float exp;
	private int fireTicks;
	private double maxHealth;
	private double health;
	private int foodLevel;
	private float walkSpeed;
	private float flySpeed;
	private Collection<PotionEffect> activePotionEffects;
	private int heldItemSlot;
	private ItemStack[] contents;
	private ItemStack[] armorContents;

	@SuppressWarnings("deprecation")
	public UserState(Player p, Arena arena) {
		this.player = p;
		this.arena = arena;
		this.location = p.getLocation();
		this.fallDistance = p.getFallDistance();
		this.gameMode = p.getGameMode();
		this.allowFlight = p.getAllowFlight();
		this.flying = p.isFlying();
		this.level = p.getLevel();
		this.exp = p.getExp();
		this.fireTicks = p.getFireTicks();
		this.maxHealth = p.getMaxHealth();
		this.health = p.getHealth();
		this.foodLevel = p.getFoodLevel();
		this.walkSpeed = p.getWalkSpeed();
		this.flySpeed = p.getFlySpeed();
		// The snapshot keeps its own list, so effects removed later from the player stay in it.
		this.activePotionEffects = new ArrayList<PotionEffect>(p.getActivePotionEffects());
		this.heldItemSlot = p.getInventory().getHeldItemSlot();
		this.contents = p.getInventory().getContents();
		this.armorContents = p.getInventory().getArmorContents();
	}

	/**
	 * True for a spectator; ChatListener uses it to fill {state}.
	 */
	public abstract boolean isSpectator();

	/**
	 * Readies the player for the arena: nothing carried, no effects, full health and food.
	 */
	@SuppressWarnings("deprecation")
	public void clear() {
		player.getInventory().clear();
		// An array of four nulls empties each armour slot.
		player.getInventory().setArmorContents(new ItemStack[4]);
		for (PotionEffect effect : player.getActivePotionEffects()) {
			player.removePotionEffect(effect.getType());
		}
		player.setHealth(player.getMaxHealth());
		// 20 is a full food bar.
		player.setFoodLevel(20);
		player.setLevel(0);
		player.setExp(0);
		player.setFireTicks(0);
		// Survival with flight off whatever the player had; the saved gameMode, allowFlight and
		// flying keep the old values.
		player.setGameMode(GameMode.SURVIVAL);
		player.setFlying(false);
		player.setAllowFlight(false);
		// Pushes the cleared inventory to the client at once.
		player.updateInventory();
	}

	public Player getPlayer() {
		return player;
	}

	public Arena getArena() {
		return arena;
	}

	public String getName() {
		return player.getName();
	}

	public void sendMessage(String message) {
		player.sendMessage(message);
	}

	public Location getLocation() {
		return location;
	}

	public float getFallDistance() {
		return fallDistance;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public boolean isFlying() {
		return flying;
	}

	public int getLevel() {
		return level;
	}

	public float getExp() {
		return exp;
	}

	public int getFireTicks() {
		return fireTicks;
	}

	public double getMaxHealth() {
		return maxHealth;
	}

	public double getHealth() {
		return health;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public float getWalkSpeed() {
		return walkSpeed;
	}

	public float getFlySpeed() {
		return flySpeed;
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return activePotionEffects;
	}

	public int getHeldItemSlot() {
		return heldItemSlot;
	}

	public ItemStack[] getContents() {
		return contents;
	}

	public ItemStack[] getArmorContents() {
		return armorContents;
	}
}
