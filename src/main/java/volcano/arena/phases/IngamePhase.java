package volcano.arena.phases;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import volcano.RedAlert;
import volcano.arena.Arena;
import volcano.arena.ArenaState;
import volcano.commands.messages.MessageHandler;
import volcano.statistics.FileStats;
import volcano.statistics.MySQL;
import volcano.user.User;
import volcano.user.UserManager;

public class IngamePhase {

	private Arena arena;

	private boolean running;

	/**
	 * These values are read once, when the phase is built. Config changes only apply to a new
	 * phase.
	 */
	private UserManager um = RedAlert.userManager;
	public boolean broadcastWin = RedAlert.instance.getConfig().getBoolean("Broadcast-Win");
	private boolean lightningOnDeath = RedAlert.instance.getConfig().getBoolean("Lightning-On-Death");

	public IngamePhase(Arena arena) {
		this.arena = arena;
	}

	/**
	 * Prepares the ingame phase
	 */
	public void load(){
		this.start();
	}

	/**
	 * Starts the game & gives the kit items to the players
	 */
	public void start(){
		arena.setState(ArenaState.INGAME);

		arena.sendMessage(MessageHandler.getMessage("Game-Start").replace("{players}", String.valueOf(arena.getPlayingUsers())));

		this.running = true;
		
		arena.redefinePlayerNavigatorInventory();

		// The start time is stored per arena, in milliseconds.
		RedAlert.getElapsedTimeMap().put(arena, System.currentTimeMillis());
		
		arena.onStart();
		
		for(User user : arena.getUsers()){
			RedAlert.kitManager.giveKitItems(user.getPlayer(), this.arena);
		}
	}

	/**
	 * Kills the user
	 * @param user User to be killed
	 */
	public void killUser(User user){
		// The loss is recorded while the player is still in the arena's user list.
		FileStats.set(user.getPlayer(), MySQL.StatsType.LOSES, 1);
		this.arena.sendMessage(MessageHandler.getMessage("Game-Player-Die").replace("{player}", user.getName()));
		
		if(lightningOnDeath){
			user.getPlayer().getWorld().strikeLightningEffect(user.getPlayer().getLocation());
		}

		Player p = user.getPlayer();
		// The player leaves as a user and then rejoins as a spectator. The eliminated count is
		// raised between the two steps.
		this.um.leaveGame(p);
		// leaveGame gives the inventory back two ticks later; it is given back now as well, so the
		// spectator's saved state holds it.
		p.getInventory().setContents(user.getContents());
		p.getInventory().setArmorContents(user.getArmorContents());
		this.arena.setEliminatedAmount(arena.getEliminatedAmount() + 1);
		this.um.joinGameAsSpectator(p, this.arena.getName());

		// The win check runs after the removal and only when exactly one user remains.
		if(this.arena.getUsers().size() == 1){
			User winner = this.arena.getUsers().get(0);
			FileStats.set(winner.getPlayer(), MySQL.StatsType.VICTORIES, 1);
			
			if(broadcastWin){
				Bukkit.broadcastMessage(MessageHandler.getMessage("Game-Win").replace("{winner}", winner.getName()).replace("{arena}", this.arena.getName()));
			}
			
			// The reward is read at each win. It is paid and announced only when it is positive
			// and an economy is present. Otherwise nothing is sent.
			double winMoney = RedAlert.instance.getConfig().getDouble("Win-Money-Reward");
			
			if(winMoney > 0){
				if(RedAlert.econ != null){
					RedAlert.econ.depositPlayer(winner.getName(), winMoney);
					winner.sendMessage(MessageHandler.getMessage("Arena-Money-Win").replace("{money}", String.valueOf(winMoney)));
				}
			}
			this.running = false;
			this.arena.startFinish(winner);
		}
	}

	/**
	 * Cancels the arena task
	 */
	public void cancelTask(){
		this.running = false;
		this.arena.onFinish();
	}

	/**
	 * Checks if the game still runs
	 * @return True if it's playing, otherwise false
	 */
	public boolean isRunning(){
		return this.running;
	}
}
