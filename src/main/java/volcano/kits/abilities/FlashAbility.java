/*
 * Gives in-game Flash-kit players speed and jump boost when they right-click with a feather in the
 * main hand, then blocks reuse until a configured cooldown has passed. Use times live in a
 * per-listener map keyed by player name. A right-click during the cooldown sends the remaining
 * seconds and cancels the interaction.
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
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import volcano.RedAlert;
import volcano.arena.ArenaState;
import volcano.user.User;
import volcano.user.UserManager;

public class FlashAbility implements Listener
{
	private UserManager um = RedAlert.userManager;
	/**
	 * Player name to the millisecond time of that player's last successful use; each use replaces
	 * the entry.
	 */
	private Map<String, Long> flashCooldown = new HashMap<String, Long>();
	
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
				if(!RedAlert.kitManager.getKit(p, u.getArena()).equals("Flash"))
					return;
				if((event.getAction() == Action.LEFT_CLICK_AIR) || event.getAction()==Action.LEFT_CLICK_BLOCK){
					return;
				}
						
				if((event.getAction() == Action.RIGHT_CLICK_AIR) || (event.getAction() == Action.RIGHT_CLICK_BLOCK))
				{
					// The event fires once for each hand; only the main hand's click uses the ability.
					if(event.getHand() == EquipmentSlot.HAND && p.getItemInHand().getType()== Material.FEATHER)
					{
						if(this.flashCooldown.containsKey(p.getName()))
						{
							int time = RedAlert.kits.getInt("Kits.Flash.Ability-Cooldown");
							// Seconds are truncated before subtracting. Example: used at 10,999 ms
							// with cooldown 10 and now 20,000 ms gives 10 + 10 - 20 = 0, so the
							// ability is ready after just over 9 real seconds.
							long secondsLeft = (this.flashCooldown.get(p.getName()) / 1000) + time - (System.currentTimeMillis() / 1000);
							if(secondsLeft > 0)
							{
								String message = RedAlert.kits.getString("Kits.Flash.Ability-Cooldown-Message").replace("&", "§").replace("{time}", String.valueOf(secondsLeft));
								p.sendMessage(message);
								// Cancelling stops the click's normal item or block action while
								// the ability is cooling down.
								event.setCancelled(true);
								return;
							}
							// The entry is put again just below, so removing it first does not
							// change the map's contents.
							this.flashCooldown.remove(p.getName());
						}
						
						this.flashCooldown.put(p.getName(), System.currentTimeMillis());
						// Both effects share the configured duration, converted from seconds to
						// ticks by multiplying by 20, and the same amplifier.
						p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, RedAlert.kits.getInt("Kits.Flash.Ability-Duration")*20, RedAlert.kits.getInt("Kits.Flash.Ability-Amplifier")));
						p.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, RedAlert.kits.getInt("Kits.Flash.Ability-Duration")*20, RedAlert.kits.getInt("Kits.Flash.Ability-Amplifier")));
						p.sendMessage(RedAlert.kits.getString("Kits.Flash.Ability-Use-Message").replace("&", "§"));
						p.playSound(p.getLocation(), Sound.ENTITY_CHICKEN_EGG, 1, 1);
					}
				}		
			}
		}	
	}
}
