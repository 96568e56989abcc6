/*
 * Teleports in-game Teleporter-kit players onto the block they look at when they right-click with
 * magma cream in the main hand. The range comes from config, and a per-name cooldown blocks reuse
 * and reports the seconds left. The cooldown check and its messages follow the same pattern as the
 * other click abilities.
 */
package volcano.kits.abilities;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;

import volcano.RedAlert;
import volcano.arena.ArenaState;
import volcano.user.User;
import volcano.user.UserManager;

public class TeleporterAbility implements Listener 
{
	private UserManager um = RedAlert.userManager;
	/**
	 * Player name to the millisecond time of that player's last teleport.
	 */
	private Map<String, Long> teleportCooldown = new HashMap<String, Long>();
	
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
				if(!RedAlert.kitManager.getKit(p, u.getArena()).equals("Teleporter"))
					return;
				if((event.getAction() == Action.LEFT_CLICK_AIR) || event.getAction()==Action.LEFT_CLICK_BLOCK){
					return;
				}
				
				if((event.getAction() == Action.RIGHT_CLICK_AIR) || (event.getAction() == Action.RIGHT_CLICK_BLOCK))
				{
					// The event fires once for each hand; only the main hand's click uses the ability.
					if(event.getHand() == EquipmentSlot.HAND && p.getItemInHand().getType() == Material.MAGMA_CREAM)
					{
						if(this.teleportCooldown.containsKey(p.getName()))
						{
							int time = RedAlert.kits.getInt("Kits.Teleporter.Teleport-Cooldown");
							// Example: teleport at 30,000 ms, cooldown 5, now 33,900 ms gives 30 +
							// 5 - 33 = 2 seconds left.
							long secondsLeft = (this.teleportCooldown.get(p.getName()) / 1000) + time - (System.currentTimeMillis() / 1000);
							if(secondsLeft > 0)
							{
								String message = RedAlert.kits.getString("Kits.Teleporter.Teleport-Cooldown-Message").replace("&", "§").replace("{time}", String.valueOf(secondsLeft));
								p.sendMessage(message);
								event.setCancelled(true);
								return;
							}
							this.teleportCooldown.remove(p.getName());
						}
						this.teleportCooldown.put(p.getName(), System.currentTimeMillis());
						// With a null set, only air is treated as see-through, so this finds the
						// first solid block within range, or the last block at the range limit.
						// The block's corner plus one Y places the player on top of it. A block
						// location carries no yaw or pitch, so the player's facing is reset.
						p.teleport(p.getTargetBlock(null, RedAlert.kits.getInt("Kits.Teleporter.Teleport-Range")).getLocation().add(0, 1, 0));
						p.sendMessage(RedAlert.kits.getString("Kits.Teleporter.Teleport-Use-Message").replace("&", "§"));
						p.playSound(p.getLocation(), Sound.ENTITY_ENDERMEN_TELEPORT, 10, 10);
					}
				}
			}
		}
		
	}
}
