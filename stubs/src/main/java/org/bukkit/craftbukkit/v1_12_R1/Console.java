// Stand-in server: the console verbs that act as the players and the world (README lists them).
package org.bukkit.craftbukkit.v1_12_R1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.Vault;
import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftEntity.CraftSnowball;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_12_R1.scoreboard.CraftScoreboard.CraftObjective;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.DisplaySlot;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;

class Console {
    private final CraftServer server;

    Console(CraftServer server) { this.server = server; }

    void run(String line) {
        line = line.trim();
        if (line.isEmpty()) return;
        try {
            verb(line, line.split(" +"));
        } catch (RuntimeException e) {
            server.print("Could not run '" + line + "': " + e);
        }
    }

    private void verb(String line, String[] a) {
        CraftWorld world = server.getWorld();
        if (line.startsWith("/")) { server.dispatchCommand(server.getConsoleSender(), line.substring(1)); return; }
        switch (a[0]) {
            case "join":
                if (server.getPlayer(a[1]) != null) throw new IllegalArgumentException(a[1] + " is already online");
                // No login or PlayerJoinEvent is called here, whereas a real server fires them
                // when a player joins, so join listeners never run.
                server.addPlayer(new CraftPlayer(server, a[1], a.length > 2 && a[2].equals("op"), new Location(world, 0.5, 100, 0.5)));
                server.print(a[1] + " joined the game");
                return;
            case "quit":
                call(new PlayerQuitEvent(player(a[1])));
                server.removePlayer(player(a[1]));
                server.print(a[1] + " left the game");
                return;
            case "perm": player(a[1]).addPermission(a[2]); return;
            case "move": {
                CraftPlayer p = player(a[1]);
                Location from = p.getLocation();
                Location to = new Location(world, d(a[2]), d(a[3]), d(a[4]), a.length > 6 ? (float) d(a[5]) : from.getYaw(), a.length > 6 ? (float) d(a[6]) : from.getPitch());
                // The player ends up at the typed spot and not at event.getTo(), so a listener's
                // setTo has no effect here, unlike on a real server, which moves the player to the
                // event's destination.
                PlayerMoveEvent event = call(new PlayerMoveEvent(p, from, to));
                // A teleport during the event wins over the walk.
                if (!event.isCancelled() && p.getLocation().equals(from)) p.teleport(to);
                return;
            }
            // No PlayerItemHeldEvent is called, which a real server fires when the held slot
            // changes.
            case "hold": player(a[1]).getInventory().setHeldItemSlot(i(a[2])); return;
            case "use": {
                CraftPlayer p = player(a[1]);
                Block block = a.length > 4 ? block(a, 2) : null;
                Action action = block == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK;
                call(new PlayerInteractEvent(p, action, p.getInventory().getItem(p.getInventory().getHeldItemSlot()), block, EquipmentSlot.HAND));
                // As with the game's client, the empty off hand clicks too, unless the main hand used a sign.
                if (block == null || !block.getType().name().contains("SIGN")) call(new PlayerInteractEvent(p, action, null, block, EquipmentSlot.OFF_HAND));
                return;
            }
            case "click": {
                CraftPlayer p = player(a[1]);
                Inventory inventory = p.getOpenInventory() != null ? p.getOpenInventory() : p.getInventory();
                int slot = i(a[2]);
                // Unless cancelled, the click swaps the slot's stack and the cursor's.
                if (!call(new InventoryClickEvent(p, inventory, slot, p.getCursor())).isCancelled()) {
                    ItemStack taken = inventory.getItem(slot);
                    inventory.setItem(slot, p.getCursor());
                    p.setCursor(taken);
                }
                return;
            }
            case "sign": {
                Block block = block(a, 2);
                // The sign appears without a BlockPlaceEvent, which a real server fires before the
                // player edits the text.
                block.setType(Material.SIGN_POST);
                String[] lines = Arrays.copyOf(rest(line, 5).split("\\|", -1), 4);
                for (int n = 0; n < 4; n++) if (lines[n] == null) lines[n] = "";
                SignChangeEvent event = call(new SignChangeEvent(block, player(a[1]), lines));
                if (!event.isCancelled()) world.setLines(block.getX(), block.getY(), block.getZ(), event.getLines());
                return;
            }
            case "place": {
                Block block = block(a, 2);
                // Listeners see the block before its new type is set, whereas on a real server the
                // placed block already has it during BlockPlaceEvent.
                if (!call(new BlockPlaceEvent(block, player(a[1]))).isCancelled()) block.setType(Material.valueOf(a[5].toUpperCase()));
                return;
            }
            case "break": {
                Block block = block(a, 2);
                if (!call(new BlockBreakEvent(block, player(a[1]))).isCancelled()) block.setType(Material.AIR);
                return;
            }
            case "hit": {
                CraftPlayer shooter = player(a[1]), target = player(a[2]);
                // The stand-in's snowball deals 1 damage, unless the event is cancelled.
                EntityDamageByEntityEvent event = call(new EntityDamageByEntityEvent(new CraftSnowball(shooter.getEyeLocation(), shooter), target, 1));
                if (!event.isCancelled()) target.setHealth(target.getHealth() - event.getDamage());
                return;
            }
            case "pos1":
            case "pos2":
                ((WorldEditPlugin) server.getPluginManager().getPlugin("WorldEdit")).setPoint(player(a[1]).getName(), a[0].equals("pos1") ? 1 : 2, new Location(world, d(a[2]), d(a[3]), d(a[4])));
                return;
            case "set": set(block(a, 1), a[4]); return;
            case "fill":
                for (int x = Math.min(i(a[1]), i(a[4])); x <= Math.max(i(a[1]), i(a[4])); x++)
                    for (int y = Math.min(i(a[2]), i(a[5])); y <= Math.max(i(a[2]), i(a[5])); y++)
                        for (int z = Math.min(i(a[3]), i(a[6])); z <= Math.max(i(a[3]), i(a[6])); z++) set(world.getBlockAt(x, y, z), a[7]);
                return;
            case "block": {
                Block block = block(a, 1);
                String[] lines = world.getLines(block.getX(), block.getY(), block.getZ());
                server.print(block + (block.getType() == Material.SIGN_POST || block.getType() == Material.WALL_SIGN ? " [" + String.join("|", lines) + "]" : ""));
                return;
            }
            case "money":
                economy().depositPlayer(a[1], d(a[2]));
                server.print(a[1] + " has " + economy().format(economy().getBalance(a[1])));
                return;
            case "prefix": chat().prefixes.put(a[1], rest(line, 2)); return;
            case "suffix": chat().suffixes.put(a[1], rest(line, 2)); return;
            // Ticks pass only through this verb, never on their own as on a real server.
            case "wait": server.getScheduler().runTicks(Long.parseLong(a[1])); return;
            case "show": show(player(a[1])); return;
            default:
                CraftPlayer p = player(a[0]);
                String text = rest(line, 1);
                if (text.startsWith("/")) {
                    PlayerCommandPreprocessEvent event = call(new PlayerCommandPreprocessEvent(p, text));
                    if (!event.isCancelled()) server.dispatchCommand(p, event.getMessage().substring(1));
                } else {
                    // The chat event runs on the calling thread with async false, where a real
                    // server fires it from a chat thread as asynchronous.
                    AsyncPlayerChatEvent event = call(new AsyncPlayerChatEvent(false, p, text, new LinkedHashSet<Player>(server.getOnlinePlayers())));
                    // Formats with getName where a real server passes the display name, and the
                    // line is sent only to recipients, not also logged to the console.
                    if (!event.isCancelled()) for (Player r : event.getRecipients()) r.sendMessage(String.format(event.getFormat(), p.getName(), event.getMessage()));
                }
        }
    }

    private void show(CraftPlayer p) {
        server.print(p.getName() + " at " + p.getLocation() + ", velocity " + p.getVelocity());
        server.print("  health " + p.getHealth() + "/" + p.getMaxHealth() + ", food " + p.getFoodLevel() + ", level " + p.getLevel() + ", exp " + p.getExp()
                + ", " + p.getGameMode() + (p.getAllowFlight() ? ", may fly" : "") + (p.isFlying() ? ", flying" : ""));
        server.print("  effects " + p.getActivePotionEffects() + (p.getHidden().isEmpty() ? "" : ", does not see " + p.getHidden()));
        server.print("  balance " + economy().format(economy().getBalance(p.getName())));
        server.print("  inventory (held slot " + p.getInventory().getHeldItemSlot() + "): " + items(p.getInventory(), false) + (p.getCursor() == null ? "" : ", cursor " + p.getCursor()));
        if (p.getOpenInventory() != null) server.print("  open inventory '" + p.getOpenInventory().getTitle() + "': " + items(p.getOpenInventory(), true));
        CraftObjective sidebar = (CraftObjective) p.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
        if (sidebar == null) return;
        server.print("  sidebar '" + sidebar.getDisplayName() + "'");
        List<Map.Entry<String, Integer>> lines = new ArrayList<>(sidebar.getScores().entrySet());
        lines.sort((x, y) -> y.getValue() - x.getValue());
        for (Map.Entry<String, Integer> e : lines) server.print("    " + e.getValue() + " " + e.getKey());
    }

    private static String items(Inventory inventory, boolean lore) {
        List<String> items = new ArrayList<>();
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) items.add(slot + ": " + item + (lore && item.hasItemMeta() && item.getItemMeta().getLore() != null ? " " + item.getItemMeta().getLore() : ""));
        }
        return items.isEmpty() ? "empty" : String.join("; ", items);
    }

    private <E extends Event> E call(E event) { server.getPluginManager().callEvent(event); return event; }

    private CraftPlayer player(String name) {
        CraftPlayer p = server.getPlayer(name);
        if (p == null) throw new IllegalArgumentException("no verb or player '" + name + "'");
        return p;
    }

    private void set(Block block, String material) {
        String[] m = material.split(":");
        block.setType(Material.valueOf(m[0].toUpperCase()));
        if (m.length > 1) block.setData(Byte.parseByte(m[1]));
    }

    private Block block(String[] a, int from) { return server.getWorld().getBlockAt(i(a[from]), i(a[from + 1]), i(a[from + 2])); }
    private Economy economy() { return server.getRegistration(Economy.class).getProvider(); }
    private Vault.Prefixes chat() { return (Vault.Prefixes) server.getRegistration(Chat.class).getProvider(); }
    private static String rest(String line, int words) { String[] s = line.split(" +", words + 1); return s.length > words ? s[words] : ""; }
    private static int i(String s) { return Integer.parseInt(s); }
    private static double d(String s) { return Double.parseDouble(s); }
}
