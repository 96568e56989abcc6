/*
 * Keeps a registry of join signs that maps block locations to arena names, and renders those signs
 * from templates in the signs config. reload reads the four join and leave line templates, the
 * display text for each state and the stored Sign.List entries. addSign and removeSign edit both
 * the in-memory map and that list, then save it. updateSign and updateSigns rewrite sign blocks
 * with the arena's name, translated state and player counts, or with an error text when the arena
 * manager lacks the arena.
 */
package volcano.sign;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import volcano.RedAlert;
import volcano.Util;
import volcano.arena.Arena;
import volcano.arena.ArenaState;

public class SignManager
{
  private String[] design = new String[4];
  
  private String[] leaveDesign = new String[4];
  
  private HashMap<Location, String> signs = new HashMap<Location, String>();
  
  /**
   * Display text for each arena state; keys come from the Translations section and must be exact
   * ArenaState constant names, since valueOf throws on anything else.
   */
  private HashMap<ArenaState, String> translations = new HashMap<ArenaState, String>();
  
  public SignManager()
  {
    reload();
  }
  
  public void reload()
  {
    FileConfiguration config = RedAlert.signs;
    for (int i = 1; i <= 4; i++) {
      this.design[i - 1] = ChatColor.translateAlternateColorCodes('&', config.getString("Sign.Join.Line." + i));
    }
    for (int i = 1; i <= 4; i++) {
      this.leaveDesign[i - 1] = ChatColor.translateAlternateColorCodes('&', config.getString("Sign.Leave.Line." + i));
    }
    for (String key : config.getConfigurationSection("Translations.").getKeys(false)) {
      this.translations.put(ArenaState.valueOf(key), ChatColor.translateAlternateColorCodes('&', config.getString("Translations." + key)));
    }
    // For each entry, split[0] is parsed as the location and split[1] is taken as the arena name;
    // any further ':'-separated parts are dropped.
    List<String> list = config.getStringList("Sign.List");
    this.signs.clear();
    
    int count = 0;
    for (String key : list)
    {
      String[] split = key.split(":");
      Location loc = Util.parseLocation(split[0]);
      if (loc != null)
      {
        this.signs.put(loc, split[1]);
      }
      // The count includes entries whose location failed to parse, so it reports entries read, not
      // signs registered.
      count++;
    }
    System.out.println("[RedAlert] " + count + " Signs Loaded!");
  }
  
  public void addSign(Player p, final Location loc, final String arena)
  {
    // A location that is already registered is ignored silently, with no config change and no
    // message.
    if (!this.signs.containsKey(loc))
    {
      List<String> signs = RedAlert.signs.getStringList("Sign.List");
      signs.add(Util.serializeLocation(loc, false) + ":" + arena);
      
      RedAlert.signs.set("Sign.List", signs);
      RedAlert.saveSigns();
      this.signs.put(loc, arena);
      
      // The first render runs one tick later instead of immediately.
      Bukkit.getScheduler().scheduleSyncDelayedTask(RedAlert.instance, new Runnable()
      {
        public void run()
        {
          updateSign(loc, arena);
        }
      }, 1L);
      p.sendMessage("§aYou've created the join sign successfully!");
      p.playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 1.0F, 1.0F);
    }
  }
  
  public boolean isSign(Location loc)
  {
    return this.signs.containsKey(loc);
  }
  
  public void removeSign(Player p, Location loc)
  {
    if (this.signs.containsKey(loc))
    {
      String arena = this.signs.get(loc);
      this.signs.remove(loc);
      List<String> signs = RedAlert.signs.getStringList("Sign.List");
      // Removal matches the exact string addSign builds, so an entry written in another form stays
      // in the file even though the sign is unregistered.
      signs.remove(Util.serializeLocation(loc, false) + ":" + arena);
      RedAlert.signs.set("Sign.List", signs);
      RedAlert.saveSigns();
      p.sendMessage("§aYou've removed the join sign successfully!");
      p.playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 1.0F, 1.0F);
    }
  }
  
  public String[] getLeaveSignDesign()
  {
    return this.leaveDesign;
  }
  
  public String getArena(Location loc)
  {
    // Returns null for a location that is not a registered sign.
    if (this.signs.containsKey(loc)) {
      return this.signs.get(loc);
    }
    return null;
  }
  
  public void updateSigns()
  {
    for (Map.Entry<Location, String> entry : this.signs.entrySet())
    {
      Location loc = entry.getKey();
      // Locations whose world is not loaded are skipped.
      if ((loc != null) && (loc.getWorld() != null)) {
        updateSign(loc, entry.getValue());
      }
    }
  }
  
  public void updateSign(Location loc, String arena)
  {
    Block block = loc.getBlock();
    // Blocks that are no longer sign posts or wall signs are left unchanged but stay registered.
    if ((block.getType() == Material.SIGN_POST) || (block.getType() == Material.WALL_SIGN))
    {
      Sign sign = (Sign)block.getState();
      Arena current = RedAlert.arenaManager.getArena(arena);
      if (current != null)
      {
        String state = this.translations.get(current.getState());
        for (int i = 0; i < 4; i++) {
          sign.setLine(i, this.design[i].replace("{arena}", current.getName()).replace("{state}", state).replace("{size}", String.valueOf(current.getPlayingUsers())).replace("{max}", String.valueOf(current.getMaximumPlayers())));
        }
        sign.update();
        return;
      }
      // An arena missing from the arena manager is shown as not loaded when the database still has
      // an Arenas entry for it, and as not found otherwise.
      if (RedAlert.database.contains("Arenas." + arena))
      {
        sign.setLine(0, " ");
        sign.setLine(1, "§c§lArena not");
        sign.setLine(2, "§c§lloaded!");
        sign.setLine(3, " ");
      }
      else
      {
        sign.setLine(0, " ");
        sign.setLine(1, "§c§lArena not");
        sign.setLine(2, "§c§lfound!");
        sign.setLine(3, " ");
      }
      sign.update();
    }
  }
}
