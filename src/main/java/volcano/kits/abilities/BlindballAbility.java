/*
 * Hands Blindball-kit players a snowball on a repeating timer and blinds players hit by those
 * snowballs. startTimer schedules a task that walks the arena's users and refills only players
 * whose name is already in the cooldown map, so that map must be seeded through getCooldown before
 * any refills happen. Each refill resets the player's timestamp. stop cancels the task id saved by
 * the latest startTimer call. The damage handler needs both the shooter and the target to be
 * playing.
 */
package volcano.kits.abilities;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import volcano.RedAlert;
import volcano.arena.Arena;
import volcano.user.User;
import volcano.user.UserManager;

public class BlindballAbility implements Listener 
{
	private UserManager um = RedAlert.userManager;
	/**
	 * Maps a player name to the millisecond time of their last refill or seed; the timer both
	 * reads and rewrites it.
	 */
	private Map<String, Long> cooldown = new HashMap<String, Long>();
	/**
	 * Id of the task from the latest startTimer call; a second call overwrites it, so stop then
	 * cancels only the newest task.
	 */
	private int task;
	
	@SuppressWarnings("deprecation")
	public void startTimer(final Arena arena) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				for (User user : arena.getUsers()) {
					Player player = user.getPlayer();
					if ((RedAlert.kitManager.getKit(player, arena).equals("Blindball"))
							&& cooldown.containsKey(player.getName())) {
						int time = RedAlert.kits.getInt("Kits.Blindball.Receive-Every");
						// Whole seconds until the next ball. Example: last refill at 100,500 ms,
						// interval 5, now 105,200 ms gives 100 + 5 - 105 = 0, so a ball is due.
						long secondsLeft = (cooldown.get(player.getName()) / 1000) + time - (System.currentTimeMillis() / 1000);
						if (secondsLeft < 1L) {
							// contains(material, amount) is true once the inventory holds at least
							// that many snowballs in total, so a ball is added only below the
							// configured maximum.
							if (!player.getInventory().contains(Material.SNOW_BALL,
									RedAlert.kits.getInt("Kits.Blindball.Maximum-Balls"))) {
								player.getInventory().addItem(new ItemStack(Material.SNOW_BALL));
								player.playSound(player.getLocation(), Sound.ENTITY_ITEM_PICKUP, 1, 1);
							}
							// The timestamp resets even when the player was full, so a new
							// interval starts either way.
							cooldown.put(player.getName(), System.currentTimeMillis());
						}
					}
				}
			}
		};
		// Delay 0 and period 1 make the task run every server tick.
		task = RedAlert.instance.getServer().getScheduler().scheduleSyncRepeatingTask(RedAlert.instance, runnable, 0,
				1);
	}
	
	public void stop() {
		Bukkit.getScheduler().cancelTask(task);
	}
	
	public Map<String, Long> getCooldown() {
		return cooldown;
	}
	
	//Snowballs
	@EventHandler
	public void onEntityDamageByEntityEvent(EntityDamageByEntityEvent event)
	{
		if(event.getDamager() instanceof Snowball)
		{
			Snowball s = (Snowball) event.getDamager();
			if(s.getShooter() instanceof Player)
			{
				Player shooter = (Player) s.getShooter();
				if(this.um.isPlaying(shooter.getName()))
				{
					User user = this.um.getUser(shooter.getName());
					if(user != null)
					{
						if(!RedAlert.kitManager.getKit(shooter, user.getArena()).equals("Blindball"))
							return;
						if(event.getEntity() instanceof Player)
						{
							Player p = (Player)event.getEntity();
							if(this.um.isPlaying(p.getName()))
							{
								// The configured duration is in seconds and is multiplied by 20 to
								// get ticks; amplifier 4 is effect level five.
								p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, RedAlert.kits.getInt("Kits.Blindball.Blindness-Duration")*20, 4));
							}
						}
					}
				}
			}
		}
	}
}
