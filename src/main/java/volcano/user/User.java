/*
 * Snapshot of a player's state taken when joining an arena as an active player, plus the spawn
 * index assigned there.
 */
package volcano.user;

import org.bukkit.entity.Player;

import volcano.arena.Arena;

public class User extends UserState{
	
	/**
	 * Holds Integer.MIN_VALUE until setSpawnIndex is called.
	 */
	private int spawnIndex = Integer.MIN_VALUE;

	public User(Player player, Arena arena) {
		super(player,arena);
	}
	
	public void setSpawnIndex(int index){
		spawnIndex = index;
	}
	
	public int getSpawnIndex(){
		return spawnIndex;
	}
	
	public boolean isSpectator() {
		return false;
	}
}
