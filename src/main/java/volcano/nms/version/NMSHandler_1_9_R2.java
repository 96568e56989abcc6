package volcano.nms.version;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

import volcano.nms.NMSHandler;

/**
 * Titles without timings, as the 1.9 API offers them; the action bar through the Spigot chat API.
 */
public class NMSHandler_1_9_R2 implements NMSHandler
{
  @SuppressWarnings("deprecation")
  public void sendTitle(Player player, String title, int fadeIn, int stay, int fadeOut)
  {
    player.sendTitle(title, null);
  }
  
  @SuppressWarnings("deprecation")
  public void sendSubtitle(Player player, String subtitle, int fadeIn, int stay, int fadeOut)
  {
    player.sendTitle(null, subtitle);
  }
  
  public void sendActionMessage(Player player, String message)
  {
    player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(message));
  }
}
