/*
 * Runs the grace-period countdown that follows the lobby. load resets the counter from the arena's
 * grace period, sets GRACEPERIOD and calls start. start places each user on a spawn and launches a
 * one-second timer, which hands over to arena.startIngame when the counter reaches zero. The
 * running flag and time field are shared by the timer, cancelTask and the getters, so both the
 * timer and cancelTask put them back to their idle values.
 */
package volcano.arena.phases;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.scheduler.BukkitTask;

import volcano.RedAlert;
import volcano.Util;
import volcano.arena.Arena;
import volcano.arena.ArenaState;
import volcano.statistics.FileStats;
import volcano.statistics.MySQL;
import volcano.user.User;

public class CooldownPhase {

	private Arena arena;
	private BukkitTask task;
	private boolean running;

	private int time;

	public CooldownPhase(Arena arena) {
		this.arena = arena;
	}

	/**
	 * Prepares the cooldown
	 */
	public void load(){
		this.time = this.arena.getGracePeriod();		
		this.arena.setState(ArenaState.GRACEPERIOD);	
		this.start();
	}

	/**
	 * Starts the cooldown
	 */
	public void start(){
		this.running = true;

		// User i is sent to spawn i, so the arena needs at least as many spawns as users or get(i)
		// throws; the index is also stored on the user.
		for(int i = 0; i < this.arena.getUsers().size(); i++){
			User user = this.arena.getUsers().get(i);
			user.setSpawnIndex(i);
			user.getPlayer().teleport(this.arena.getSpawns().get(i));

			// Each player is shown every user in the arena, undoing any earlier hide between them.
			for(User ouser : arena.getUsers()){
				user.getPlayer().showPlayer(ouser.getPlayer());
			}
		}
		arena.sendMessage(" ");	
		arena.sendMessage("§e§lYou have " + this.time + "s to spread out before it starts!");
		arena.sendMessage(" ");	
		arena.sendMessage(" ");	
		
		// Played is counted here, once per start, not when the countdown finishes.
		for(User user : arena.getUsers()){
			FileStats.set(user.getPlayer(), MySQL.StatsType.PLAYED, 1);
		}
		// Runs at once and then every 20 ticks. With a grace period of 10, the level shows 10 down
		// to 1, with titles on the last five. The run that sees 0 starts the game about 10 seconds
		// in.
		this.task = Bukkit.getScheduler().runTaskTimer(RedAlert.instance, new Runnable() {

			@Override
			public void run() {
				for(User user : arena.getUsers())
				{
					user.getPlayer().setLevel(time);
					user.getPlayer().setExp(Util.getExpPercent(time, arena.getGracePeriod()));
				}

				// During the last 5 seconds, plays a sound and sends the title and subtitle
				if(time <= 5 && time > 0)
				{
					for(User user : arena.getUsers()){

						user.getPlayer().playSound(user.getPlayer().getLocation(), Sound.BLOCK_NOTE_HAT, 1, 1);
						RedAlert.getNMSHandler().sendTitle(user.getPlayer(), "§c" + time, 5, 5, 1);
						RedAlert.getNMSHandler().sendSubtitle(user.getPlayer(), "§eUntil game starts!", 5, 5, 1);
					}
				}
				// Starts the game
				else if(time == 0)
				{
					for(User user : arena.getUsers())
					{
						user.getPlayer().playSound(user.getPlayer().getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1, 1);
					}
					task.cancel();
					running = false;
					// The counter is reset before startIngame, so getTime reads the full grace
					// period again afterwards.
					time = arena.getGracePeriod();
					arena.startIngame();
					return;
				}
				time = time-1;
			}
		}, 0, 20);
	}
	
	/**
	 * Retrieves the time in seconds of the cooldown
	 * @return Time in seconds
	 */
	public int getTime(){
		return this.time;
	}

	/**
	 * A null task, before start has run, is skipped; the counter still returns to the grace
	 * period.
	 */
	public void cancelTask(){
		if(this.task != null){
			this.task.cancel();
		}
		this.running = false;
		this.time = arena.getGracePeriod();
	}
	
	/**
	 * Check if the cooldown is still running
	 * @return True if it is running
	 */
	public boolean isRunning(){
		return this.running;
	}
}
