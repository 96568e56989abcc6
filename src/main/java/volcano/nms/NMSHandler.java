package volcano.nms;

import org.bukkit.entity.Player;

/**
 * Sends title, subtitle and action messages to a single player through a server-specific
 * implementation.
 */
public abstract interface NMSHandler
{
  public abstract void sendTitle(Player paramPlayer, String paramString, int paramInt1, int paramInt2, int paramInt3);
  
  public abstract void sendSubtitle(Player paramPlayer, String paramString, int paramInt1, int paramInt2, int paramInt3);
  
  public abstract void sendActionMessage(Player paramPlayer, String paramString);
}
