// Stand-in server: a connected player. Every message, title and subtitle is printed as [NAME] text.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventoryPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.util.Vector;

public class CraftPlayer extends CraftEntity implements Player {
    private final CraftServer server;
    private final String name;
    private final boolean op;
    private final Set<String> permissions = new TreeSet<>();
    private final Set<String> hidden = new TreeSet<>();
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private final CraftInventoryPlayer inventory = new CraftInventoryPlayer();
    private Inventory openInventory;
    private ItemStack cursor;
    private Scoreboard scoreboard;
    private double health = 20, maxHealth = 20;
    private int foodLevel = 20, level;
    private float exp, walkSpeed = 0.2f, flySpeed = 0.1f;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean allowFlight, flying;

    public CraftPlayer(CraftServer server, String name, boolean op, Location location) {
        super(location);
        this.server = server; this.name = name; this.op = op;
        this.scoreboard = server.getMainScoreboard();
    }

    public void addPermission(String node) { permissions.add(node); }
    public Set<String> getHidden() { return hidden; }
    public Inventory getOpenInventory() { return openInventory; }
    public ItemStack getCursor() { return cursor; }
    public void setCursor(ItemStack cursor) { this.cursor = cursor; }

    @Override public void sendMessage(String message) { server.print("[" + name + "] " + message); }
    @Override public String getName() { return name; }
    @Override public boolean isOp() { return op; }
    /**
     * Ops pass every check, and other players pass only the nodes added through addPermission. The
     * server also applies each permission's default and explicit denials, so an op can still be
     * refused a permission whose default is NOT_OP.
     */
    @Override public boolean hasPermission(String node) { return op || permissions.contains(node); }
    @Override public boolean isDead() { return health <= 0; }
    @Override public boolean performCommand(String command) { return server.dispatchCommand(this, command); }
    @Override public void playSound(Location location, Sound sound, float volume, float pitch) {}
    @Override public void hidePlayer(Player player) { hidden.add(player.getName()); }
    @Override public void showPlayer(Player player) { hidden.remove(player.getName()); }
    @Override public Scoreboard getScoreboard() { return scoreboard; }
    @Override public void setScoreboard(Scoreboard scoreboard) { this.scoreboard = scoreboard; }
    @Override public int getLevel() { return level; }
    @Override public void setLevel(int level) { this.level = level; }
    @Override public float getExp() { return exp; }
    @Override public void setExp(float exp) { this.exp = exp; }
    @Override public int getFoodLevel() { return foodLevel; }
    @Override public void setFoodLevel(int value) { foodLevel = value; }
    @Override public boolean getAllowFlight() { return allowFlight; }
    @Override public void setAllowFlight(boolean flight) { allowFlight = flight; flying &= flight; }
    @Override public boolean isFlying() { return flying; }
    @Override public void setFlying(boolean value) { flying = value; }
    @Override public float getWalkSpeed() { return walkSpeed; }
    /**
     * Accepts any value, where the server throws IllegalArgumentException for speeds outside -1 to
     * 1. The same holds for setFlySpeed.
     */
    @Override public void setWalkSpeed(float value) { walkSpeed = value; }
    @Override public float getFlySpeed() { return flySpeed; }
    @Override public void setFlySpeed(float value) { flySpeed = value; }
    @Override public void updateInventory() {}
    @Override public void sendTitle(String title, String subtitle) { sendTitle(title, subtitle, 10, 70, 20); }
    /**
     * Title and subtitle become two chat lines, and the fade timings are ignored. The server shows
     * them on screen instead.
     */
    @Override public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        if (title != null) sendMessage(title);
        if (subtitle != null) sendMessage(subtitle);
    }
    @Override public Spigot spigot() {
        return new Spigot() {
            // The position is ignored, so an ACTION_BAR message prints as a normal chat line here.
            @Override public void sendMessage(ChatMessageType position, BaseComponent... components) { CraftPlayer.this.sendMessage(BaseComponent.toLegacyText(components)); }
        };
    }

    @Override public double getHealth() { return health; }
    /**
     * Accepts any value, where the server throws IllegalArgumentException below 0 or above the
     * maximum health.
     */
    @Override public void setHealth(double health) { this.health = health; }
    @Override public double getMaxHealth() { return maxHealth; }
    @Override public void setMaxHealth(double health) { maxHealth = health; }
    @Override public Location getEyeLocation() { return getLocation().add(0, 1.62, 0); }

    /** The first block along the look direction that isn't transparent (air when none is given). */
    @Override public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
        Location eye = getEyeLocation();
        Vector dir = eye.getDirection();
        Block block = eye.getBlock();
        for (double d = 0; d <= maxDistance; d += 0.1) {
            block = eye.clone().add(dir.getX() * d, dir.getY() * d, dir.getZ() * d).getBlock();
            if (transparent == null ? block.getType() != Material.AIR : !transparent.contains(block.getType())) break;
        }
        return block;
    }

    /**
     * Replaces any effect of the same type and always returns true. The server's one-argument form
     * keeps an existing effect of that type and returns false.
     */
    @Override public boolean addPotionEffect(PotionEffect effect) { effects.put(effect.getType(), effect); return true; }
    @Override public boolean addPotionEffects(Collection<PotionEffect> list) { for (PotionEffect e : list) addPotionEffect(e); return true; }
    @Override public void removePotionEffect(PotionEffectType type) { effects.remove(type); }
    @Override public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects.values()); }

    @Override public CraftInventoryPlayer getInventory() { return inventory; }
    @Override public ItemStack getItemInHand() { ItemStack item = inventory.getItem(inventory.getHeldItemSlot()); return item == null ? new ItemStack(Material.AIR) : item; }
    @Override public GameMode getGameMode() { return gameMode; }
    @Override public void setGameMode(GameMode mode) { gameMode = mode; }
    @Override public void closeInventory() { openInventory = null; }
    @Override public InventoryView openInventory(Inventory inventory) {
        openInventory = inventory;
        return new InventoryView() {};
    }
}
