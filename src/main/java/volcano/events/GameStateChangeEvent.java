/*
 * Bukkit event that pairs an Arena with an ArenaState for listeners; the one static HandlerList is
 * returned by both getHandlers and getHandlerList, as Bukkit's event registration requires.
 */
package volcano.events;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

import volcano.arena.Arena;
import volcano.arena.ArenaState;

public class GameStateChangeEvent extends Event
{
  private static final HandlerList handlers = new HandlerList();
  
  private Arena arena;
  private ArenaState state;
  
  public HandlerList getHandlers()
  {
    return handlers;
  }
  
  public static HandlerList getHandlerList()
  {
    return handlers;
  }
  
  public GameStateChangeEvent(Arena arena, ArenaState state)
  {
    this.arena = arena;
    this.state = state;
  }
  
  public Arena getArena()
  {
    return arena;
  }
  
  public ArenaState getState()
  {
    return state;
  }
}
