package volcano.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

import volcano.arena.Arena;

/**
 * Event pairing a player with the arena they left; both values are stored exactly as passed.
 */
public class UserLobbyLeftEvent extends Event
{
  private static final HandlerList handlers = new HandlerList();
  
  private Player player;
  private Arena arena;
  
  public HandlerList getHandlers()
  {
    return handlers;
  }
  
  public static HandlerList getHandlerList()
  {
    return handlers;
  }
  
  public UserLobbyLeftEvent(Player player, Arena arena)
  {
    this.player = player;
    this.arena = arena;
  }
  
  public Player getPlayer()
  {
    return this.player;
  }
  
  public Arena getArena()
  {
    return this.arena;
  }
}
