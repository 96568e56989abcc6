/*
 * Constructing the phase resets the arena at once. Players are kicked, the state is set to RESET,
 * and the arena is unloaded and loaded again by name before the signs refresh.
 */
package volcano.arena.phases;

import volcano.RedAlert;
import volcano.arena.Arena;
import volcano.arena.ArenaState;

public class ResetPhase {

	private Arena arena;

	public ResetPhase(Arena arena) {
		this.arena = arena;
		this.start();
	}

	private void start(){
		this.arena.kickall();
		this.arena.setState(ArenaState.RESET);
		this.arena.onReset();

		// The name is kept first because the arena is loaded back from it after unload.
		String name = this.arena.getName();
		RedAlert.arenaManager.unload(this.arena);
		RedAlert.arenaManager.load(name);
		RedAlert.signManager.updateSigns();
	}
}
