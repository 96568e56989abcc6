/*
 * Lets spectators open their arena's navigator inventory with the navigator item, and turns a
 * click on a named item there into a teleport to the living user of that name, or a message when
 * no such user lives. Every click in an inventory bearing the navigator title is cancelled, so
 * nothing can be taken out.
 */
package volcano.listener;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

import volcano.RedAlert;
import volcano.arena.Arena;
import volcano.commands.messages.MessageHandler;
import volcano.user.SpectatorUser;
import volcano.user.User;

/**
 * The spectators' player navigator: opening it and teleporting to a living user.
 */
public class SpectatorListener implements Listener {

	@EventHandler
	public void onInteract(PlayerInteractEvent event) {
		SpectatorUser su = RedAlert.userManager.getSpectator(event.getPlayer());
		String name = PlayerListener.rightClickedItemName(event);
		if (su != null && name != null && name.equals(RedAlert.instance.getConfig().getString("Items.Player-Navigator.Name").replace("&", "§"))) {
			event.setCancelled(true);
			event.getPlayer().openInventory(su.getArena().getPlayerNavigatorInventory());
		}
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		if (event.getClickedInventory() == null || !event.getClickedInventory().getName().equals(Arena.getPlayerNavigatorInventoryTitle())) {
			return;
		}
		event.setCancelled(true);
		Player p = (Player) event.getWhoClicked();
		SpectatorUser su = RedAlert.userManager.getSpectator(p);
		ItemStack item = event.getCurrentItem();
		if (su == null || item == null || !item.hasItemMeta() || !item.getItemMeta().hasDisplayName()) {
			return;
		}
		// Colour codes are stripped so the display name matches a user's plain name; getUser
		// finding nobody means no living user of the arena has that name.
		String name = ChatColor.stripColor(item.getItemMeta().getDisplayName());
		User target = su.getArena().getUser(name);
		if (target != null) {
			p.teleport(target.getPlayer().getLocation());
		} else {
			p.sendMessage(MessageHandler.getMessage("Spectator-Not-Living").replace("{player}", name));
		}
	}
}
