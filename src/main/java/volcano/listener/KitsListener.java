/*
 * Handles the kit-selection inventory and protects the kit-selector item. onInventoryClick acts
 * only on clicks inside an inventory titled with the configured Inventory-Title, and it matches
 * the clicked item's display name against each kit name. An owned kit is selected and the menu is
 * closed and reopened. An unowned kit is recorded in YesNoGUI's map under the player's name before
 * the confirmation screen opens. Two cancelMove handlers run at highest priority to stop the
 * selector item from being moved by a click or a drag.
 */
package volcano.listener;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import volcano.RedAlert;
import volcano.arena.Arena;
import volcano.arena.ArenaState;
import volcano.kits.KitGUI;
import volcano.kits.YesNoGUI;
import volcano.user.User;
import volcano.user.UserManager;

public class KitsListener implements Listener {
	private UserManager um = RedAlert.userManager;

	//Inventory
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		if (!(event.getWhoClicked() instanceof Player)) {
			return;
		}
		Player p = (Player) event.getWhoClicked();
		Inventory inv = event.getClickedInventory();
		if (inv == null) {
			return;
		}
		if (inv.getName() == null) {
			return;
		}
		// The configured title uses & for colour codes, so it is translated to § before being
		// compared with the shown title.
		if (!inv.getName().equals(RedAlert.kits.getString("Inventory-Title").replace("&", "§"))) {
			return;
		}
		ItemStack item = event.getCurrentItem();
		if (item == null) {
			return;
		}
		User u = this.um.getUser(p.getName());
		if (u != null) {
			Arena a = u.getArena();
			// Built before the state check but opened only after a successful selection, right
			// after the current inventory is closed.
			KitGUI gui = new KitGUI(p, a);
			// Kits can be picked only while the arena is waiting or starting; a click at another time
			// is cancelled.
			if ((a.getState() != ArenaState.WAITING) && (a.getState() != ArenaState.STARTING)) {
				event.setCancelled(true);
				p.sendMessage("§cKits aren't active right now!");
				return;
			}
			// Names are matched by substring in separate if blocks rather than else-if, so a
			// display name containing two kit names runs both blocks in turn.
			if ((item.hasItemMeta()) && (item.getItemMeta().hasDisplayName())
					&& (item.getItemMeta().getDisplayName().contains("Jumper"))) {
				event.setCancelled(true);
				p.playSound(p.getLocation(), Sound.BLOCK_WOOD_BUTTON_CLICK_ON, 1, 1);
				if (RedAlert.kitManager.purchasedKit(p, "Jumper")) {
					if (RedAlert.kitManager.getKit(p, a).equals("Jumper")) {
						p.sendMessage("§cYou have already selected this kit!");
					} else {
						RedAlert.kitManager.setKit(p, "Jumper", a);
						p.closeInventory();
						gui.openGUI();
						p.sendMessage("§6You selected §aJumper Kit§6!");
						p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1, 1);
					}
					
				}else {
					// Records the pending kit under the player's name, where the confirmation
					// screen can read it.
					YesNoGUI.getYesNoMap().put(p.getName(), "Jumper");
					YesNoGUI.openGUI(p);
				}
			}

			if ((item.hasItemMeta()) && (item.getItemMeta().hasDisplayName())
					&& (item.getItemMeta().getDisplayName().contains("Flash"))) {
				event.setCancelled(true);
				p.playSound(p.getLocation(), Sound.BLOCK_WOOD_BUTTON_CLICK_ON, 1, 1);
				if (RedAlert.kitManager.purchasedKit(p, "Flash")) {
					if (RedAlert.kitManager.getKit(p, a).equals("Flash")) {
						p.sendMessage("§cYou have already selected this kit!");
					} else {
						RedAlert.kitManager.setKit(p, "Flash", a);
						p.closeInventory();
						gui.openGUI();
						p.sendMessage("§6You selected §aFlash Kit§6!");
						p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1, 1);
					}				
				}else {
					YesNoGUI.getYesNoMap().put(p.getName(), "Flash");
					YesNoGUI.openGUI(p);
				}
			}

			if ((item.hasItemMeta()) && (item.getItemMeta().hasDisplayName())
					&& (item.getItemMeta().getDisplayName().contains("Blindball"))) {
				event.setCancelled(true);
				p.playSound(p.getLocation(), Sound.BLOCK_WOOD_BUTTON_CLICK_ON, 1, 1);
				if (RedAlert.kitManager.purchasedKit(p, "Blindball")) {
					if (RedAlert.kitManager.getKit(p, a).equals("Blindball")) {
						p.sendMessage("§cYou have already selected this kit!");
					} else {
						RedAlert.kitManager.setKit(p, "Blindball", a);
						p.closeInventory();
						gui.openGUI();
						p.sendMessage("§6You selected §aBlindball Kit§6!");
						p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1, 1);
					}			
				}else {
					YesNoGUI.getYesNoMap().put(p.getName(), "Blindball");
					YesNoGUI.openGUI(p);
				}
			}

			if ((item.hasItemMeta()) && (item.getItemMeta().hasDisplayName())
					&& (item.getItemMeta().getDisplayName().contains("Teleporter"))) {
				event.setCancelled(true);
				p.playSound(p.getLocation(), Sound.BLOCK_WOOD_BUTTON_CLICK_ON, 1, 1);
				if (RedAlert.kitManager.purchasedKit(p, "Teleporter")) {
					if (RedAlert.kitManager.getKit(p, a).equals("Teleporter")) {
						p.sendMessage("§cYou have already selected this kit!");
					} else {
						RedAlert.kitManager.setKit(p, "Teleporter", a);
						p.closeInventory();
						gui.openGUI();
						p.sendMessage("§6You selected §aTeleporter Kit§6!");
						p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1, 1);
					}
					
				}else {
					YesNoGUI.getYesNoMap().put(p.getName(), "Teleporter");
					YesNoGUI.openGUI(p);
				}
			}
			// The placeholder slot only cancels the click and plays the button sound.
			if ((item.hasItemMeta()) && (item.getItemMeta().hasDisplayName())
					&& (item.getItemMeta().getDisplayName().equals("§7???"))) {
				event.setCancelled(true);
				p.playSound(p.getLocation(), Sound.BLOCK_WOOD_BUTTON_CLICK_ON, 1, 1);
			}
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void cancelMove(InventoryClickEvent event) {
		Player p = (Player) event.getWhoClicked();
		User u = this.um.getUser(p.getName());
		if (u != null) {
			ArenaState as = u.getArena().getState();
			// Returns only when the state is none of the six listed states and the arena is not
			// finishing; otherwise it goes on to the item checks.
			if ((as != ArenaState.WAITING) && (as != ArenaState.STARTING) && (as != ArenaState.GRACEPERIOD)
					&& (as != ArenaState.INGAME) && (as != ArenaState.RESET) && (!u.getArena().isFinishing())) {
				return;
			}
			// When both the clicked slot and the cursor are empty or air, the click is cancelled
			// outright. Otherwise it is cancelled only when the clicked item's display name equals
			// the configured Kits-Selector name.
			if (!(((event.getCurrentItem() == null) || (event.getCurrentItem().getType() == Material.AIR))
					&& ((event.getCursor() == null) || (event.getCursor().getType() == Material.AIR)))) {
				if ((event.getCurrentItem() != null) && (event.getCurrentItem().hasItemMeta())
						&& (event.getCurrentItem().getItemMeta().hasDisplayName()) && (event.getCurrentItem()
								.getItemMeta().getDisplayName().equals(RedAlert.instance.getConfig()
										.getString("Items.Kits-Selector.Name").replace("&", "§")))) {
					event.setCancelled(true);
					// Resends the inventory so the client shows the item back in its original slot
					// after the cancel.
					p.updateInventory();
				}
			} else {
				event.setCancelled(true);
				p.updateInventory();
			}
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void cancelMove(InventoryDragEvent event) {
		for (ItemStack item : event.getNewItems().values()) {
			if ((item != null) && (item.hasItemMeta()) && (item.getItemMeta().hasDisplayName())
					&& (item.getItemMeta().getDisplayName().equals(
							RedAlert.instance.getConfig().getString("Items.Kits-Selector.Name").replace("&", "§")))) {
				event.setCancelled(true);
				((Player) event.getWhoClicked()).updateInventory();
				return;
			}
		}
	}
}
