/*
 * Builds and shows a 27-slot chest menu of four kits for one player in one arena. openGUI reads
 * each kit's Enabled flag from the kits configuration. It puts either that kit's icon or a
 * placeholder pane into slots 10, 12, 14 and 16, then opens the menu with a sound. Each icon
 * builder asks KitManager whether the player bought the kit and which kit is chosen in the arena,
 * then picks one of three looks: selected, purchased, or for sale with its configured cost. The
 * inventory field stays null until openGUI runs.
 */
package volcano.kits;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import volcano.RedAlert;
import volcano.arena.Arena;

public class KitGUI
{
  /**
   * Player the menu is built for; the four kit icon builders use this player for both the purchase
   * check and the selection check.
   */
  private Player p;
  /**
   * Arena passed to KitManager.getKit; when it is null that lookup yields "None", so no icon is
   * marked as selected.
   */
  private Arena arena;
  private Inventory inventory;
  
  public KitGUI(Player p, Arena arena)
  {
    this.p = p;
    this.arena = arena;
  }
  
  public void openGUI()
  {
    // The title comes from Inventory-Title with '&' turned into the '§' formatting prefix the
    // client renders, so a title written with & codes shows its colors.
    this.inventory = Bukkit.createInventory(null, 27, RedAlert.kits.getString("Inventory-Title").replace("&", "§"));
    // Slots 10, 12, 14 and 16 are the 2nd, 4th, 6th and 8th cells of the middle row of the 3x9
    // grid; a disabled kit keeps its slot but shows the placeholder, so the layout does not shift.
    if (RedAlert.kits.getBoolean("Kits.Jumper.Enabled")) {
      this.inventory.setItem(10, jumper());
    } else {
      this.inventory.setItem(10, disabled());
    }
    if (RedAlert.kits.getBoolean("Kits.Flash.Enabled")) {
      this.inventory.setItem(12, flash());
    } else {
      this.inventory.setItem(12, disabled());
    }
    if (RedAlert.kits.getBoolean("Kits.Blindball.Enabled")) {
      this.inventory.setItem(14, blindballs());
    } else {
      this.inventory.setItem(14, disabled());
    }
    if (RedAlert.kits.getBoolean("Kits.Teleporter.Enabled")) {
      this.inventory.setItem(16, teleporter());
    } else {
      this.inventory.setItem(16, disabled());
    }
    // The menu is opened only after all four slots are filled, so the player sees the finished
    // layout.
    this.p.openInventory(this.inventory);
    this.p.playSound(this.p.getLocation(), Sound.BLOCK_NOTE_PLING, 1.0F, 1.0F);
  }
  
  public Player getPlayer()
  {
    return this.p;
  }
  
  public Arena getArena()
  {
    return this.arena;
  }
  
  /**
   * Returns null if openGUI has not been called yet.
   */
  public Inventory getInventory()
  {
    return this.inventory;
  }
  
  /**
   * Iron axe icon for the Jumper kit. A green name means the Players.<name>.Jumper flag is true;
   * the SELECTED line is added only when the arena's chosen kit for this player is exactly
   * "Jumper". A red name plus a Cost line marks it as not yet bought.
   */
  public ItemStack jumper()
  {
    ItemStack is = new ItemStack(Material.IRON_AXE);
    ItemMeta im = is.getItemMeta();
    if (RedAlert.kitManager.purchasedKit(this.p, "Jumper"))
    {
      im.setDisplayName("§aJumper");
      // getKit falls back to "None" when no choice is stored, so this comparison runs on a string
      // in either case.
      if (RedAlert.kitManager.getKit(this.p, this.arena).equals("Jumper"))
      {
        List<String> lore = new ArrayList<>();
        lore.add("§a");
        lore.add("§7Right-clicking your Iron Axe");
        lore.add("§7lets you take a large jump in");
        lore.add("§7the direction you look.");
        lore.add("§b");
        lore.add("§b- Click to select!");
        lore.add("§c");
        lore.add("§a§lSELECTED");
        im.setLore(lore);
      }
      else
      {
        List<String> lore = new ArrayList<>();
        lore.add("§a");
        lore.add("§7Right-clicking your Iron Axe");
        lore.add("§7lets you take a large jump in");
        lore.add("§7the direction you look.");
        lore.add("§b");
        lore.add("§b- Click to select!");
        im.setLore(lore);
      }
    }
    else
    {
      im.setDisplayName("§cJumper");
      List<String> lore = new ArrayList<>();
      lore.add("§a");
      lore.add("§7Right-clicking your Iron Axe");
      lore.add("§7lets you take a large jump in");
      lore.add("§7the direction you look.");
      lore.add("§b");
      lore.add("§a§lCost");
      // The {cost} placeholder is replaced by Kits.Jumper.Cost; with a configured cost of 250 the
      // line reads "§7250", and a missing key gives 0.
      lore.add("§7{cost}".replace("{cost}", String.valueOf(RedAlert.kits.getInt("Kits.Jumper.Cost"))));
      lore.add("§c");
      lore.add("§b- Click to purchase");
      im.setLore(lore);
    }
    is.setItemMeta(im);
    return is;
  }
  
  /**
   * Feather icon for the Flash kit, following the same three-way choice as jumper with keys under
   * Kits.Flash and the selection string "Flash".
   */
  public ItemStack flash()
  {
    ItemStack is = new ItemStack(Material.FEATHER);
    ItemMeta im = is.getItemMeta();
    if (RedAlert.kitManager.purchasedKit(this.p, "Flash"))
    {
      im.setDisplayName("§aFlash");
      if (RedAlert.kitManager.getKit(this.p, this.arena).equals("Flash"))
      {
        List<String> lore = new ArrayList<>();
        lore.add("§a");
        lore.add("§7Right-clicking your Feather");
        lore.add("§7gives you Speed and Jump Boost");
        lore.add("§7for couple of seconds.");
        lore.add("§b");
        lore.add("§b- Click to select!");
        lore.add("§c");
        lore.add("§a§lSELECTED");
        im.setLore(lore);
      }
      else
      {
        List<String> lore = new ArrayList<>();
        lore.add("§a");
        lore.add("§7Right-clicking your Feather");
        lore.add("§7gives you Speed and Jump Boost");
        lore.add("§7for couple of seconds.");
        lore.add("§b");
        lore.add("§b- Click to select!");
        im.setLore(lore);
      }
    }
    else
    {
      im.setDisplayName("§cFlash");
      List<String> lore = new ArrayList<>();
      lore.add("§a");
      lore.add("§7Right-clicking your Feather");
      lore.add("§7gives you Speed and Jump Boost");
      lore.add("§7for couple of seconds.");
      lore.add("§b");
      lore.add("§a§lCost");
      lore.add("§7{cost}".replace("{cost}", String.valueOf(RedAlert.kits.getInt("Kits.Flash.Cost"))));
      lore.add("§c");
      lore.add("§b- Click to purchase");
      im.setLore(lore);
    }
    is.setItemMeta(im);
    return is;
  }
  
  /**
   * Snowball icon for the Blindball kit; unlike the other builders it sets the green name inside
   * each purchased branch, and every variant also shows the refill interval and cap from
   * Kits.Blindball.Receive-Every and Maximum-Balls.
   */
  public ItemStack blindballs()
  {
    ItemStack is = new ItemStack(Material.SNOW_BALL);
    ItemMeta im = is.getItemMeta();
    if (RedAlert.kitManager.purchasedKit(this.p, "Blindball")) {
      if (RedAlert.kitManager.getKit(this.p, this.arena).equals("Blindball"))
      {
        im.setDisplayName("§aBlindball");
        List<String> lore = new ArrayList<>();
        lore.add("§a");
        lore.add("§7You receive 1 snowball every");
        // With Receive-Every set to 10 this line becomes "§710 seconds that can be thrown"; this
        // only builds display text.
        lore.add("§7{time} seconds that can be thrown".replace("{time}", String.valueOf(RedAlert.kits.getInt("Kits.Blindball.Receive-Every"))));
        lore.add("§7at other players to blind them.");
        lore.add("§7Maximum of {max}.".replace("{max}", String.valueOf(RedAlert.kits.getInt("Kits.Blindball.Maximum-Balls"))));
        lore.add("§b");
        lore.add("§b- Click to select!");
        lore.add("§c");
        lore.add("§a§lSELECTED");
        im.setLore(lore);
      }
      else
      {
        im.setDisplayName("§aBlindball");
        List<String> lore = new ArrayList<>();
        lore.add("§a");
        lore.add("§7You receive 1 snowball every");
        lore.add("§7{time} seconds that can be thrown".replace("{time}", String.valueOf(RedAlert.kits.getInt("Kits.Blindball.Receive-Every"))));
        lore.add("§7at other players to blind them.");
        lore.add("§7Maximum of {max}.".replace("{max}", String.valueOf(RedAlert.kits.getInt("Kits.Blindball.Maximum-Balls"))));
        lore.add("§b");
        lore.add("§b- Click to select!");
        im.setLore(lore);
      }
    }
    else
    {
      im.setDisplayName("§cBlindball");
      List<String> lore = new ArrayList<>();
      lore.add("§a");
      lore.add("§7You receive 1 snowball every");
      lore.add("§7{time} seconds that can be thrown".replace("{time}", String.valueOf(RedAlert.kits.getInt("Kits.Blindball.Receive-Every"))));
      lore.add("§7at other players to blind them.");
      lore.add("§7Maximum of {max}.".replace("{max}", String.valueOf(RedAlert.kits.getInt("Kits.Blindball.Maximum-Balls"))));
      lore.add("§b");
      lore.add("§a§lCost");
      lore.add("§7{cost}".replace("{cost}", String.valueOf(RedAlert.kits.getInt("Kits.Blindball.Cost"))));
      lore.add("§c");
      lore.add("§b- Click to purchase");
      im.setLore(lore);
    }
    is.setItemMeta(im);
    return is;
  }
  
  /**
   * Magma cream icon for the Teleporter kit, using the same purchased, selected and for-sale looks
   * with Kits.Teleporter.Cost.
   */
  public ItemStack teleporter()
  {
    ItemStack is = new ItemStack(Material.MAGMA_CREAM);
    ItemMeta im = is.getItemMeta();
    if (RedAlert.kitManager.purchasedKit(this.p, "Teleporter"))
    {
      im.setDisplayName("§aTeleporter");
      if (RedAlert.kitManager.getKit(this.p, this.arena).equals("Teleporter"))
      {
        List<String> lore = new ArrayList<>();
        lore.add("§a");
        lore.add("§7Right-clicking your Magma Cream");
        lore.add("§7teleports you to the direction you");
        lore.add("§7look.");
        lore.add("§b");
        lore.add("§b- Click to select!");
        lore.add("§c");
        lore.add("§a§lSELECTED");
        im.setLore(lore);
      }
      else
      {
        List<String> lore = new ArrayList<>();
        lore.add("§a");
        lore.add("§7Right-clicking your Magma Cream");
        lore.add("§7teleports you to the direction you");
        lore.add("§7look.");
        lore.add("§b");
        lore.add("§b- Click to select!");
        im.setLore(lore);
      }
    }
    else
    {
      im.setDisplayName("§cTeleporter");
      List<String> lore = new ArrayList<>();
      lore.add("§a");
      lore.add("§7Right-clicking your Magma Cream");
      lore.add("§7teleports you to the direction you");
      lore.add("§7look.");
      lore.add("§b");
      lore.add("§a§lCost");
      lore.add("§7{cost}".replace("{cost}", String.valueOf(RedAlert.kits.getInt("Kits.Teleporter.Cost"))));
      lore.add("§c");
      lore.add("§b- Click to purchase");
      im.setLore(lore);
    }
    is.setItemMeta(im);
    return is;
  }
  
  /**
   * Placeholder pane named "§7???" placed in the slot of any kit whose Enabled flag is false; the
   * durability value selects the pane's variant.
   */
  public ItemStack disabled()
  {
    ItemStack is = new ItemStack(Material.STAINED_GLASS_PANE);
    is.setDurability((short)15);
    ItemMeta im = is.getItemMeta();
    im.setDisplayName("§7???");
    is.setItemMeta(im);
    return is;
  }
}
