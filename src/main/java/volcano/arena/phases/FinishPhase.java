/*
 * Ends a match. load runs the arena's finish hook, then starts a timer that fires a firework at
 * the winner once a second for ten seconds and then ends the arena.
 */
package volcano.arena.phases;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitTask;

import volcano.RedAlert;
import volcano.Util;
import volcano.arena.Arena;
import volcano.user.User;

public class FinishPhase {

	private Arena arena;
	private User winner;
	private int time = 10;
	private BukkitTask task;

	public FinishPhase(Arena arena, User winner) {
		this.arena = arena;
		this.winner = winner;
	}

	public void load(){
		arena.onFinish();
		// The first run waits 20 ticks. time counts 10 to 1 with fireworks while users remain, and
		// the eleventh run calls end, about 11 seconds after load.
		this.task = Bukkit.getScheduler().runTaskTimer(RedAlert.instance, new Runnable() {

			@Override
			public void run() {
				if(time == 0){
					task.cancel();
					arena.end();
					return;
				}
				
				if(arena.getUsers().size() > 0){
					Util.shootRandomFirework(winner.getPlayer().getLocation(), 1);
				}
				time--;
			}
		}, 20, 20);
	}

	public void cancel(){
		if(this.task != null){
			this.task.cancel();
		}
	}
}
