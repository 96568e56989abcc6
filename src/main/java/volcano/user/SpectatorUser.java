/*
 * Snapshot of a player's state taken when joining an arena as a spectator.
 */
package volcano.user;

import org.bukkit.entity.Player;

import volcano.arena.Arena;

public class SpectatorUser extends UserState {

	public SpectatorUser(Player p, Arena arena) {
		super(p,arena);
	}
	
	public boolean isSpectator() {
		return true;
	}

}
