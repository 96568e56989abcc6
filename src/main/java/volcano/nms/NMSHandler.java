/*
 * Contract for sending a player title and subtitle text with fade-in, stay and fade-out values,
 * and action messages.
 */
package volcano.nms;

import org.bukkit.entity.Player;

public interface NMSHandler
{
  public void sendTitle(Player player, String title, int fadeIn, int stay, int fadeOut);
  
  public void sendSubtitle(Player player, String subtitle, int fadeIn, int stay, int fadeOut);
  
  public void sendActionMessage(Player player, String message);
}
