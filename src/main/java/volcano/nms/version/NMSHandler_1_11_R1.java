/*
 * Overrides both title methods so the fade-in, stay and fade-out times reach the player through
 * the 1.11 sendTitle; the action bar stays inherited.
 */
package volcano.nms.version;

import org.bukkit.entity.Player;

/**
 * From 1.11 on titles carry their fade-in, stay and fade-out.
 */
public class NMSHandler_1_11_R1 extends NMSHandler_1_10_R1
{
  public void sendTitle(Player player, String title, int fadeIn, int stay, int fadeOut)
  {
    player.sendTitle(title, null, fadeIn, stay, fadeOut);
  }
  
  public void sendSubtitle(Player player, String subtitle, int fadeIn, int stay, int fadeOut)
  {
    player.sendTitle(null, subtitle, fadeIn, stay, fadeOut);
  }
}
