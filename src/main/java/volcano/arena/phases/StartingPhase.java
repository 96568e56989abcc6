/*
 * Runs the lobby countdown. load sets STARTING and reads the lobby time, then start launches a
 * timer that fires each second. At zero the timer clears inventories and calls
 * arena.startCooldown. Each run reads the shared time field, so setTime takes effect on the next
 * run.
 */
package volcano.arena.phases;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.scheduler.BukkitTask;

import volcano.RedAlert;
import volcano.arena.Arena;
import volcano.arena.ArenaState;
import volcano.commands.messages.MessageHandler;
import volcano.user.User;

public class StartingPhase {

	private Arena arena;
	private BukkitTask task;
	
	private boolean running = false;

	private int time;

	public StartingPhase(Arena arena) {
		this.arena = arena;
	}

	/**
	 * Prepares the StartingPhase
	 */
	public void load(){
		this.arena.setState(ArenaState.STARTING);
		this.time = this.arena.getLobbyTime();

		this.start();
	}

	public void start(){
		this.running = true;
		this.task = Bukkit.getScheduler().runTaskTimer(RedAlert.instance, new Runnable() {

			@Override
			public void run()
			{
				// Announcements and a sound happen only at 30, 10, and 5 down to 1; with a lobby
				// time of 20, the first message comes at 10.
				if(time == 30){
					arena.sendMessage(MessageHandler.getMessage("Game-Starting-Cooldown").replace("{time}", String.valueOf(time)));
					for(User user : arena.getUsers()){
						user.getPlayer().playSound(user.getPlayer().getLocation(), Sound.BLOCK_NOTE_HAT, 1, 1);
					}
				} else if(time == 10){
					arena.sendMessage(MessageHandler.getMessage("Game-Starting-Cooldown").replace("{time}", String.valueOf(time)));
					for(User user : arena.getUsers()){
						user.getPlayer().playSound(user.getPlayer().getLocation(), Sound.BLOCK_NOTE_HAT, 1, 1);
					}
				} else if(time <= 5 && time > 0)
				{
					arena.sendMessage(MessageHandler.getMessage("Game-Starting-Cooldown").replace("{time}", String.valueOf(time)));
					for(User user : arena.getUsers()){
						user.getPlayer().playSound(user.getPlayer().getLocation(), Sound.BLOCK_NOTE_HAT, 1, 1);
					}
				}
				else if(time == 0)
				{
					for(User user : arena.getUsers()){
						user.getPlayer().getInventory().clear();
						user.getPlayer().updateInventory();
					}
					// The timer stops and the counter goes back to the lobby time before
					// startCooldown, so a later load or getTime starts from the full value.
					task.cancel();
					running = false;
					time = arena.getLobbyTime();
					arena.startCooldown();
					return;
				}
				time--;
			}
		}, 0L, 20L);
	}

	/**
	 * Get the remaining time
	 * @return Starting time
	 */
	public int getTime(){
		return this.time;
	}

	/**
	 * Force the time
	 * @param time Force time
	 */
	public void setTime(int time){
		// Forcing 5 while running makes the next run announce 5, and the lobby hands over about 5
		// seconds later; forcing 0 hands over on the next run.
		this.time = time;
	}

	/**
	 * Gets if the countdown is still running
	 * @return True if it is running
	 */
	public boolean isRunning(){
		return this.running;
	}

	public void cancelTask(){
		if(this.task != null){
			this.task.cancel();
		}
		this.running = false;
		this.time = this.arena.getLobbyTime();
	}
}
