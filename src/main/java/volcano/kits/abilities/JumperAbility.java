/*
 * Launches in-game Jumper-kit players along their line of sight when they right-click with an iron
 * axe in the main hand. After each leap, a cooldown stored per player name blocks reuse and
 * reports the remaining seconds. getFront gives a location ahead of the eye, and the leap takes
 * its direction from it.
 */
package volcano.kits.abilities;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.util.Vector;

import volcano.RedAlert;
import volcano.arena.ArenaState;
import volcano.user.User;
import volcano.user.UserManager;

public class JumperAbility implements Listener 
{
	private UserManager um = RedAlert.userManager;
	/**
	 * Player name to the millisecond time of that player's last leap; the cooldown arithmetic
	 * below works on whole seconds.
	 */
	private Map<String, Long> leapCooldown = new HashMap<String, Long>();
	
	@EventHandler
	public void onPlayerInteractEvent(PlayerInteractEvent event)
	{
		Player p = event.getPlayer();
		User u = this.um.getUser(p.getName());
		if(u != null)
		{
			ArenaState as = u.getArena().getState();
			if(as == ArenaState.INGAME)
			{
				if(!RedAlert.kitManager.getKit(p, u.getArena()).equals("Jumper"))
					return;
				if((event.getAction() == Action.LEFT_CLICK_AIR) || event.getAction()==Action.LEFT_CLICK_BLOCK){
					return;
				}
				
				if((event.getAction() == Action.RIGHT_CLICK_AIR) || (event.getAction() == Action.RIGHT_CLICK_BLOCK))
				{
					// The event fires once for each hand; only the main hand's click uses the ability.
					if(event.getHand() == EquipmentSlot.HAND && p.getItemInHand().getType()==Material.IRON_AXE)
					{
						if(this.leapCooldown.containsKey(p.getName()))
						{
							int time = RedAlert.kits.getInt("Kits.Jumper.Leap-Cooldown");
							// Example: leap at 50,000 ms, cooldown 3, now 52,400 ms gives 50 + 3 -
							// 52 = 1, so the player is told 1 second is left.
							long secondsLeft = (this.leapCooldown.get(p.getName()) / 1000) + time - (System.currentTimeMillis() / 1000);
							if(secondsLeft > 0)
							{
								String message = RedAlert.kits.getString("Kits.Jumper.Leap-Cooldown-Message").replace("&", "§").replace("{time}", String.valueOf(secondsLeft));
								p.sendMessage(message);
								event.setCancelled(true);
								return;
							}
							this.leapCooldown.remove(p.getName());
						}
						
						this.leapCooldown.put(p.getName(), System.currentTimeMillis());
						// Clears any fall already counted, so landing damage is measured from the
						// moment of the leap.
						p.setFallDistance(0.0F);
						// Only the direction of getFront's location is used, which equals the
						// eye's look direction; the distance of 10 has no effect on the velocity,
						// which is that unit vector times 1.3.
						Vector v = this.getFront(p, 10).getDirection().multiply(1.3F);
						p.setVelocity(v);
						p.sendMessage(RedAlert.kits.getString("Kits.Jumper.Leap-Use-Message").replace("&", "§"));
						p.playSound(p.getLocation(), Sound.ENTITY_GHAST_SHOOT, 1, 1);
					}
				}	
			}
		}
	}
	
	  @SuppressWarnings("deprecation")
	public Location getFront(Player p, int size)
	  {
	    Location loc = p.getEyeLocation();
	    Vector vector = loc.getDirection().normalize();
	    for (int i = 0; i <= size; i++) {
	      loc.add(vector).getBlock();
	    }
	    return loc;
	  }
}
