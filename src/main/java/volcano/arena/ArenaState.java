/*
 * Names the possible lifecycle states of an arena, from waiting through reset.
 */
package volcano.arena;

public enum ArenaState
{
	WAITING,
	STARTING,
	GRACEPERIOD,
	INGAME,
	RESET
}
