/*
 * Routes players into and out of arenas as players or spectators, and restores their saved
 * UserState when they leave. Join methods check preconditions, send a message and return on the
 * first failure, then hand a new User or SpectatorUser to the arena. Leaving goes through
 * leaveGame, which ends in setState. Lookups by name scan the user and spectator lists of every
 * arena from the ArenaManager taken at construction.
 */
package volcano.user;

import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.IllegalPluginAccessException;
import org.bukkit.potion.PotionEffect;

import volcano.RedAlert;
import volcano.arena.Arena;
import volcano.arena.ArenaManager;
import volcano.arena.ArenaState;
import volcano.commands.messages.MessageHandler;
import volcano.commands.permission.Permission;
import volcano.commands.permission.PermissionHandler;

public class UserManager {

	private ArenaManager am;
	
	public UserManager() {
		am = RedAlert.arenaManager;
	}

	/**
	 * Makes the spectator visible to every player again, removes it from the arena, restores its
	 * saved state, and drops any tracked scoreboard so the player falls back to the main
	 * scoreboard.
	 */
	public void leaveGame(final SpectatorUser su){
		Arena a = su.getArena();
		for(User u : a.getUsers()){
			u.getPlayer().showPlayer(su.getPlayer());
		}
		a.leaveSpectator(su);
		setState(su.getPlayer(), su);
		if(RedAlert.scoreBoardManager.scoreboards.containsKey(su.getPlayer().getName())){
			RedAlert.scoreBoardManager.scoreboards.remove(su.getPlayer().getName());
			su.getPlayer().setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard());
		}
	}
	
	public void joinGameAsSpectator(Player p, String arenaname){
		if(isSpectator(p.getName()) || isPlaying(p.getName())){
			p.sendMessage(MessageHandler.getMessage("Join-Already-Playing"));
			return;
		}
		if(p.isInsideVehicle()){
			p.sendMessage(MessageHandler.getMessage("Join-Vehicle"));
			return;
		}
		Arena a = am.getArena(arenaname);
		if(a == null) {
			p.sendMessage(MessageHandler.getMessage("Join-Unknown-Arena").replace("{arena}", arenaname));
			return;
		}
		ArenaState state = a.getState();
		// Spectating is refused in these four states, so it is only allowed once the arena has
		// moved past them.
		if(state == ArenaState.STARTING || state == ArenaState.WAITING || state == ArenaState.GRACEPERIOD || state == ArenaState.RESET) {
			p.sendMessage(MessageHandler.getMessage("Spectator-Arena-Running"));
			return;
		}
		a.joinSpectator(new SpectatorUser(p,a));
	}
	
	public void joinGame(Player p, String arenaname){		
		if (!PermissionHandler.hasPermission(p, Permission.JOIN)) {
			p.sendMessage(MessageHandler.getMessage("No-Permission"));
			return;
		}
		
		if(isPlaying(p.getName()) || isSpectator(p.getName())){
			p.sendMessage(MessageHandler.getMessage("Join-Already-Playing"));
			return;
		}
		
		if(p.isInsideVehicle()){
			p.sendMessage(MessageHandler.getMessage("Join-Vehicle"));
			return;
		}
		
		Arena a = am.getArena(arenaname);
		if(a == null) {
			p.sendMessage(MessageHandler.getMessage("Join-Unknown-Arena").replace("{arena}", arenaname));
			return;
		}
		
		ArenaState state = a.getState();
		// Only WAITING and STARTING arenas accept new players.
		if(state == ArenaState.STARTING || state == ArenaState.WAITING) {
			// do nothing
		}else{
			p.sendMessage(MessageHandler.getMessage("Join-Arena-Running"));
			return;
		}
		
		// When the arena is full, canJoin may name a current user to kick; that user is sent
		// through leaveGame(Player) to free the slot before the new User joins.
		if(a.getUsers().size()>=a.getMaximumPlayers()){
			User kick = PermissionHandler.canJoin(p, a);
			if(kick==null){
				p.sendMessage(MessageHandler.getMessage("Join-Game-Full"));
				return;
			}else{
				kick.sendMessage(MessageHandler.getMessage("Fulljoin-Kick"));
				leaveGame(kick.getPlayer());
			}
		}
		
		User user = new User(p,a);
		a.join(user);
	}
	
	/**
	 * A player who is not playing but spectating is handed to the spectator overload; anyone in
	 * neither role only gets a message.
	 */
	public void leaveGame(Player p) {
		if(!isPlaying(p.getName())){
			SpectatorUser su = getSpectator(p.getName());
			if(su !=null){
				leaveGame(su);
				return;
			}
			p.sendMessage(MessageHandler.getMessage("Leave-Not-Playing"));
			return;
		}
		if(p.isInsideVehicle()){
			p.getVehicle().setPassenger(null);
		}
		if(p.getPassenger() != null){
			p.setPassenger(null);
		}
		final User user = getUser(p.getName());
		user.clear();
		Arena arena = user.getArena();
		for(SpectatorUser su : arena.getSpectators()){
			p.showPlayer(su.getPlayer());
		}
		if(arena.getState() == ArenaState.WAITING || arena.getState()==ArenaState.STARTING || arena.getState()==ArenaState.GRACEPERIOD) {
			// The size shown subtracts one because arena.leave runs afterwards, e.g. 5 playing
			// users gives {size} 4.
			arena.sendMessage(MessageHandler.getMessage("Game-Leave").replace("{player}", p.getName()).replace("{size}", String.valueOf(arena.getPlayingUsers()-1)).replace("{max}", String.valueOf(arena.getMaximumPlayers())));
		}
		arena.leave(user);
		p.setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard());
		// For a dead player the state restore is deferred by one tick instead of being applied at
		// once.
		if(p.isDead()) {
			Bukkit.getScheduler().scheduleSyncDelayedTask(RedAlert.instance, new Runnable(){

				@Override
				public void run() {
					setState(p,user);
				}
				
			},1L);
		}else{	
			setState(p,user);
		}
	}

	@SuppressWarnings("deprecation")
	public void setState(final Player p,final UserState state) {
		p.teleport(state.getLocation());
		p.setFallDistance(state.getFallDistance());
		p.setGameMode(state.getGameMode());
		p.setAllowFlight(state.getAllowFlight());
		p.setFlying(state.isFlying());
		p.setLevel(state.getLevel());
		p.setExp(state.getExp());
		p.setFireTicks(state.getFireTicks());
		p.setMaxHealth(state.getMaxHealth());
		p.setHealth(state.getHealth());
		p.setFoodLevel(state.getFoodLevel());
		p.setWalkSpeed(state.getWalkSpeed());
		p.setFlySpeed(state.getFlySpeed());
		
		// All active potion effects are removed before the saved ones are added, so none picked up
		// in the arena remain.
		Iterator<PotionEffect> i = p.getActivePotionEffects().iterator();
		while (i.hasNext())
			p.removePotionEffect(i.next().getType());
		p.addPotionEffects(state.getActivePotionEffects());

		p.getInventory().setHeldItemSlot(state.getHeldItemSlot());
		// The inventory is restored two ticks later, looking the player up again by name; if they
		// are offline by then, nothing is restored.
		final String name = p.getName();
		final ItemStack[] contents = state.getContents();
		final ItemStack[] armorcontents = state.getArmorContents();
		try{
			Bukkit.getScheduler().scheduleSyncDelayedTask(RedAlert.instance, new Runnable(){

				@Override
				public void run() {
					Player fp = Bukkit.getPlayer(name);
					if(fp!=null){
						fp.getInventory().setContents(contents);
						fp.getInventory().setArmorContents(armorcontents);
						fp.updateInventory();
					}
				}
				
			},2L);
		}catch(IllegalPluginAccessException e){// scheduling not possible, restore the inventory right away
			p.getInventory().setContents(contents);
			p.getInventory().setArmorContents(armorcontents);
			p.updateInventory();
		}
	}

	/**
	 * True only for spectators; active players are checked by isPlaying.
	 */
	public boolean isSpectator(String name) {
		if(getSpectator(name)!=null){
			return true;
		}
		return false;
	}
	
	public SpectatorUser getSpectator(Player p){
		return getSpectator(p.getName());
	}
	
	/**
	 * Returns the first spectator with this exact name across all arenas, or null.
	 */
	public SpectatorUser getSpectator(String name){
		for(Arena arena : am.getArenas()){
			for(SpectatorUser su : arena.getSpectators()){
				if(su.getName().equals(name)){
					return su;
				}
			}
		}
		return null;
	}

	public boolean isPlaying(String name) {
		if(getUser(name)!=null){
			return true;
		}
		return false;
	}
	
	public User getUser(Player player){
		return getUser(player.getName());
	}
	
	/**
	 * Returns the first arena's user with this name, or null when no arena has one.
	 */
	public User getUser(String name){
		User u = null;
		for(Arena arena : am.getArenas()){
			if((u = arena.getUser(name))!=null){
				return u;
			}
		}
		return null;
	}
}
