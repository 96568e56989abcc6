/*
 * Confirmation dialog for buying a kit with Vault money. openGUI shows a 27-slot "Are you sure?"
 * inventory with a Yes block in slot 11 and a No block in slot 15. The click handler recognises
 * that inventory by its title and the buttons by their display names. The kit being bought is
 * looked up in the static pendingKits map by player name. On Yes, handleBuy withdraws the
 * configured cost and sets the ownership flag that KitManager.purchasedKit reads.
 */
package volcano.kits;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import volcano.RedAlert;
import volcano.arena.Arena;
import volcano.arena.ArenaState;
import volcano.user.User;

public class YesNoGUI implements Listener
{
  /**
   * Maps a player name to the kit name awaiting confirmation; this class only removes entries, and
   * getYesNoMap hands out the live map.
   */
  private static Map<String, String> pendingKits = new HashMap<>();
  
  @EventHandler
  public void onInventoryClick(InventoryClickEvent event)
  {
    if (!(event.getWhoClicked() instanceof Player)) {
      return;
    }
    Player p = (Player)event.getWhoClicked();
    Inventory inv = event.getClickedInventory();
    if (inv == null) {
      return;
    }
    if (inv.getName() == null) {
      return;
    }
    // Must stay equal to the title given in openGUI; any other inventory is ignored before
    // anything is cancelled.
    if (!inv.getName().equals("Are you sure?")) {
      return;
    }
    ItemStack item = event.getCurrentItem();
    if (item == null) {
      return;
    }
    User u = RedAlert.getUserManager().getUser(p.getName());
    if (u != null)
    {
      Arena a = u.getArena();
      // The buttons react only while the player's arena is WAITING or STARTING; in any other state
      // the click is left uncancelled.
      if ((a.getState() == ArenaState.WAITING) || (a.getState() == ArenaState.STARTING))
      {
        if ((item.hasItemMeta()) && (item.getItemMeta().hasDisplayName()) && 
          (item.getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Yes")))
        {
          event.setCancelled(true);
          p.playSound(p.getLocation(), Sound.BLOCK_WOOD_BUTTON_CLICK_ON, 1.0F, 1.0F);
          // The pending kit name selects the purchase; a name outside the four kits closes the
          // menu without charging.
          switch (pendingKits.get(p.getName()))
          {
          case "Blindball":
            handleBuy(p, "Blindball");
            break;
          case "Jumper":
            handleBuy(p, "Jumper");
            break;
          case "Flash":
            handleBuy(p, "Flash");
            break;
          case "Teleporter":
            handleBuy(p, "Teleporter");
            break;
          default: 
            p.closeInventory();
          }
        }
        if ((item.hasItemMeta()) && (item.getItemMeta().hasDisplayName()) && 
          (item.getItemMeta().getDisplayName().equals(ChatColor.RED + "No")))
        {
          event.setCancelled(true);
          p.playSound(p.getLocation(), Sound.BLOCK_WOOD_BUTTON_CLICK_ON, 1.0F, 1.0F);
          // No discards the pending kit before the menu closes.
          pendingKits.remove(p.getName());
          p.closeInventory();
        }
      }
    }
  }
  
  public static void openGUI(Player p)
  {
    Inventory inventory = Bukkit.createInventory(null, 27, "Are you sure?");
    inventory.setItem(11, yes());
    inventory.setItem(15, no());
    p.openInventory(inventory);
    p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1.0F, 1.0F);
  }
  
  /**
   * Charges Kits.<kit>.Cost through Vault. For example, kit "Flash" with cost 300 withdraws 300
   * and, if the transaction succeeds, sets Players.<name>.Flash to true and saves. Every outcome
   * except a missing pending entry clears the entry and closes the menu.
   */
  public void handleBuy(Player p, String kit)
  {
    if (pendingKits.containsKey(p.getName()))
    {
      int cost = RedAlert.kits.getInt("Kits." + kit + ".Cost");
      if (RedAlert.econ != null)
      {
        EconomyResponse r = RedAlert.econ.withdrawPlayer(p.getName(), cost);
        if (r.transactionSuccess())
        {
          RedAlert.kits.set("Players." + p.getName() + "." + kit, true);
          RedAlert.saveKits();
          p.sendMessage("§aPurchased §7" + kit + " Kit§a!");
          p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1.0F, 1.0F);
          p.closeInventory();
          pendingKits.remove(p.getName());
        }
        else
        {
          pendingKits.remove(p.getName());
          p.closeInventory();
          p.sendMessage("§cYou don't have enough money!");
        }
      }
      else
      {
        pendingKits.remove(p.getName());
        p.closeInventory();
        p.sendMessage("§cKits are disabled due to no Vault dependency found!");
      }
    }
    else
    {
      p.sendMessage("§cNo kit selected!");
    }
  }
  
  /**
   * Yes and No are identified only by their colored display names, which onInventoryClick compares
   * exactly; the durability values choose the clay variants.
   */
  private static ItemStack yes()
  {
    ItemStack is = new ItemStack(Material.STAINED_CLAY);
    is.setDurability((short)5);
    ItemMeta im = is.getItemMeta();
    im.setDisplayName(ChatColor.GREEN + "Yes");
    is.setItemMeta(im);
    return is;
  }
  
  private static ItemStack no()
  {
    ItemStack is = new ItemStack(Material.STAINED_CLAY);
    is.setDurability((short)14);
    ItemMeta im = is.getItemMeta();
    im.setDisplayName(ChatColor.RED + "No");
    is.setItemMeta(im);
    return is;
  }
  
  public static Map<String, String> getYesNoMap()
  {
    return pendingKits;
  }
}
