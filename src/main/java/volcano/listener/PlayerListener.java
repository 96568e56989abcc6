/*
 * Guards players who are in a game, as a user or a spectator: their damage, block breaking and
 * placing, and commands not listed in Allowed-Commands are cancelled. Quitting or right-clicking
 * the leave item goes through UserManager.leaveGame, the kit selector opens KitGUI before the
 * round starts, and leaving the arena region during a running round kills the user.
 */
package volcano.listener;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

import volcano.RedAlert;
import volcano.arena.Arena;
import volcano.arena.ArenaState;
import volcano.commands.messages.MessageHandler;
import volcano.kits.KitGUI;
import volcano.user.User;
import volcano.user.UserManager;

/**
 * Leaving by quitting or with the leave item, the kit selector, falling out of the arena and the
 * guards against damage, commands and building while in a game.
 */
public class PlayerListener implements Listener {
	/**
	 * Read once when the listener is built, so RedAlert.userManager must be set before this
	 * listener is created.
	 */
	private UserManager um = RedAlert.userManager;

	private boolean inGame(Player p) {
		return um.isPlaying(p.getName()) || um.isSpectator(p.getName());
	}

	@EventHandler
	public void onQuit(PlayerQuitEvent event) {
		if (inGame(event.getPlayer())) {
			um.leaveGame(event.getPlayer());
		}
	}

	/**
	 * The display name of the item that the player right-clicks with, or null for another click or an
	 * item without a name.
	 */
	static String rightClickedItemName(PlayerInteractEvent event) {
		ItemStack item = event.getItem();
		// Left clicks, physical actions, empty hands and unnamed items all give null, so callers
		// compare names without further checks.
		if ((event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK)
				|| item == null || !item.hasItemMeta() || !item.getItemMeta().hasDisplayName()) {
			return null;
		}
		return item.getItemMeta().getDisplayName();
	}

	@EventHandler
	public void onInteract(PlayerInteractEvent event) {
		Player p = event.getPlayer();
		String name = rightClickedItemName(event);
		if (name == null) {
			return;
		}
		// Config names use &; swapping it for § lets the name be compared with the colour-coded
		// display name. The leave item acts only for someone in a game.
		if (name.equals(RedAlert.instance.getConfig().getString("Items.Leave.Name").replace("&", "§")) && inGame(p)) {
			event.setCancelled(true);
			um.leaveGame(p);
		} else if (name.equals(RedAlert.instance.getConfig().getString("Items.Kits-Selector.Name").replace("&", "§"))) {
			User u = um.getUser(p.getName());
			// Kits are chosen only while the arena waits or counts down; otherwise the click goes
			// on uncancelled.
			if (u != null && (u.getArena().getState() == ArenaState.WAITING || u.getArena().getState() == ArenaState.STARTING)) {
				event.setCancelled(true);
				new KitGUI(p, u.getArena()).openGUI();
			}
		}
	}

	@EventHandler
	public void onMove(PlayerMoveEvent event) {
		User u = um.getUser(event.getPlayer().getName());
		if (u == null) {
			return;
		}
		Arena arena = u.getArena();
		// isFinishing stops kills once the round's end has begun; a fall below the region, like
		// the test's move to y 30, kills during INGAME.
		if (arena.getState() == ArenaState.INGAME && !arena.isFinishing() && !arena.containsBlock(event.getTo())) {
			arena.getIngamePhase().killUser(u);
		}
	}

	@EventHandler
	public void onDamage(EntityDamageEvent event) {
		if (event.getEntity() instanceof Player && inGame((Player) event.getEntity())) {
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent event) {
		if (!inGame(event.getPlayer())) {
			return;
		}
		// Only the first word, slash included, is compared and case is ignored, so arguments never
		// matter; the test's /REDALERT leave passes this way.
		String command = event.getMessage().split(" ")[0];
		for (String allowed : RedAlert.instance.getConfig().getStringList("Allowed-Commands")) {
			if (allowed.equalsIgnoreCase(command)) {
				return;
			}
		}
		event.setCancelled(true);
		event.getPlayer().sendMessage(MessageHandler.getMessage("Forbidden-Command"));
	}

	@EventHandler
	public void onBreak(BlockBreakEvent event) {
		if (inGame(event.getPlayer())) {
			event.setCancelled(true);
			event.getPlayer().sendMessage(MessageHandler.getMessage("Forbidden-Build"));
		}
	}

	@EventHandler
	public void onPlace(BlockPlaceEvent event) {
		if (inGame(event.getPlayer())) {
			event.setCancelled(true);
			event.getPlayer().sendMessage(MessageHandler.getMessage("Forbidden-Build"));
		}
	}
}
