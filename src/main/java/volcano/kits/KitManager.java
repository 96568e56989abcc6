/*
 * Tracks per-arena kit choices and per-player kit ownership. Choices live in the arena's
 * name-keyed map through getKit and setKit. Ownership lives in the kits configuration under
 * Players.<name>.<kit>, which createStats seeds and purchasedKit reads. giveKitItems turns the
 * arena choice into inventory items.
 */
package volcano.kits;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import volcano.RedAlert;
import volcano.arena.Arena;
import volcano.kits.abilities.BlindballAbility;

public class KitManager
{
  /**
   * Single BlindballAbility shared by giveKitItems, which writes its cooldown map, and
   * getBlindballAbility.
   */
  private BlindballAbility blindball = new BlindballAbility();
  
  public String getKit(Player p, Arena arena)
  {
    // A null arena and a player without an entry both give "None", so callers can always compare
    // the result with equals.
    if (arena != null)
    {
      if (arena.getPlayersKit().containsKey(p.getName())) {
        return arena.getPlayersKit().get(p.getName());
      }
      return "None";
    }
    return "None";
  }
  
  /**
   * Does nothing when arena is null; a later call for the same player name overwrites the earlier
   * choice.
   */
  public void setKit(Player p, String kit, Arena arena)
  {
    if (arena != null) {
      arena.getPlayersKit().put(p.getName(), kit);
    }
  }
  
  public void giveKitItems(Player p, Arena arena)
  {
    if (arena != null)
    {
      String playerKit = arena.getPlayersKit().get(p.getName());
      // Jumper, Flash and Teleporter items go into hotbar slot 0, replacing what was there; the
      // Blindball snowball uses addItem, which fills the first slot with room.
      if (playerKit.equals("Jumper")) {
        p.getInventory().setItem(0, new ItemStack(Material.IRON_AXE));
      }
      if (playerKit.equals("Flash")) {
        p.getInventory().setItem(0, new ItemStack(Material.FEATHER));
      }
      if (playerKit.equals("Blindball"))
      {
        p.getInventory().addItem(new ItemStack(Material.SNOW_BALL));
        // Records the time the first snowball was given under the player's name in the shared
        // cooldown map.
        this.blindball.getCooldown().put(p.getName(), System.currentTimeMillis());
      }
      if (playerKit.equals("Teleporter"))
      {
        ItemStack is = new ItemStack(Material.MAGMA_CREAM);
        ItemMeta im = is.getItemMeta();
        im.setDisplayName(ChatColor.GREEN + "Teleporter");
        is.setItemMeta(im);
        p.getInventory().setItem(0, is);
      }
      if (playerKit.equals("None")) {
        return;
      }
    }
  }
  
  public boolean purchasedKit(Player p, String kit)
  {
    if (!RedAlert.kits.isSet("Players." + p.getName() + "." + kit)) {
      return false;
    }
    return RedAlert.kits.getBoolean("Players." + p.getName() + "." + kit);
  }
  
  /**
   * Writes false only for kits the player has no entry for, so existing true flags are kept, then
   * saves the file.
   */
  public void createStats(Player p)
  {
    FileConfiguration c = RedAlert.kits;
    if (!c.contains("Players." + p.getName() + "." + "Jumper"))
    {
      c.set("Players." + p.getName() + "." + "Jumper", false);
      RedAlert.saveKits();
    }
    if (!c.contains("Players." + p.getName() + "." + "Flash"))
    {
      c.set("Players." + p.getName() + "." + "Flash", false);
      RedAlert.saveKits();
    }
    if (!c.contains("Players." + p.getName() + "." + "Blindball"))
    {
      c.set("Players." + p.getName() + "." + "Blindball", false);
      RedAlert.saveKits();
    }
    if (!c.contains("Players." + p.getName() + "." + "Teleporter"))
    {
      c.set("Players." + p.getName() + "." + "Teleporter", false);
      RedAlert.saveKits();
    }
    RedAlert.saveKits();
  }
  
  public BlindballAbility getBlindballAbility()
  {
    return this.blindball;
  }
}
