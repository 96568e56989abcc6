/*
 * Handles the /ra command by dispatching on the first argument to setup, join, leave, list, start
 * or debug. With no argument it prints a help page filtered by permission. Join, leave and start
 * act on the sending player through refusesNonPlayer. List, start and debug check a permission
 * first, and setup passes the whole argument array to SetupArgument.
 */
package volcano.commands;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import volcano.RedAlert;
import volcano.Util;
import volcano.arena.Arena;
import volcano.commands.arguments.SetupArgument;
import volcano.commands.messages.MessageHandler;
import volcano.commands.permission.Permission;
import volcano.commands.permission.PermissionHandler;
import volcano.user.User;
import volcano.user.UserState;

public class CommandRA implements CommandExecutor{
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// Only the ra command is answered; any other name falls through to return false.
		if(cmd.getName().equalsIgnoreCase("ra")){
			if(args.length != 0){
				if(args[0].equalsIgnoreCase("setup")){
					 // No player or permission check is made here; SetupArgument receives the
					 // sender and every argument, and its result is returned.
					 return new SetupArgument(sender, args).execute();
				}else if(args[0].equalsIgnoreCase("join")){
					if(refusesNonPlayer(sender, "join"))
						return true;
					Player p = (Player) sender;

					// With no arena name and exactly one arena loaded, the player joins it. With a
					// name, the named arena is used. With no name and zero or several arenas, a
					// usage line is sent.
					if(args.length == 1 && RedAlert.arenaManager.getArenas().size() == 1){
						RedAlert.userManager.joinGame(p, RedAlert.arenaManager.getArenas().get(0).getName());
						return true;
					}

					if(args.length != 1){
						RedAlert.userManager.joinGame(p, args[1]);
						return true;
					}
					p.sendMessage("§cYou must enter a name: §7/ra join [ARENA]");
					return true;
				}else if(args[0].equalsIgnoreCase("leave")){
					if(refusesNonPlayer(sender, "leave"))
						return true;
					Player p = (Player) sender;
					// The sender must be a playing user or, failing that, a spectator; otherwise
					// the not-playing message is sent and leaveGame is not called.
					UserState user = RedAlert.userManager.getUser(p.getName());
					if(user == null){
						user = RedAlert.userManager.getSpectator(p.getName());
						if(user == null){
							p.sendMessage(MessageHandler.getMessage("Leave-Not-Playing"));
							return true;
						}
					}

					RedAlert.userManager.leaveGame(p);
					return true;
				}else if(args[0].equalsIgnoreCase("list")){
					if(PermissionHandler.hasPermission(sender, Permission.LIST)){
						List<Arena> arenas = RedAlert.arenaManager.getArenas();
						sender.sendMessage("§eList of all loaded arenas: (§b" + arenas.size() + "§e)");
						for(Arena arena : arenas){
							sender.sendMessage("§7- §6" + arena.getName() + ": §b" + arena.getState().toString() + " §e(§b" + arena.getPlayingUsers() + "§e/§b" + arena.getMaximumPlayers() + "§e)");
						}
						return true;
					}else{
						sender.sendMessage(MessageHandler.getMessage("No-Permission"));
						return true;
					}
				}else if(args[0].equalsIgnoreCase("start")){
					// The permission is checked before the player check, so a console without
					// START gets the permission message.
					if(PermissionHandler.hasPermission(sender, Permission.START)){
						if(refusesNonPlayer(sender, "start"))
							return true;
						Player p = (Player) sender;
						Arena arena = null;

						// The target is the named arena, or else the arena the sender plays in. A
						// sender who is not in a game and names none gets the does-not-exist
						// message with an empty name.
						if(args.length > 1){
							arena = RedAlert.arenaManager.getArena(args[1]);
						}else{
							User u = RedAlert.userManager.getUser(p.getName());
							if(u != null){
								arena = u.getArena();
							}
						}

						if(arena == null){
							p.sendMessage("§cThe arena §7" + (args.length > 1 ? args[1] : "") + " §cdoes not exists!");
							return true;
						}
						arena.forcedStart(p);
						return true;
					}else{
						sender.sendMessage(MessageHandler.getMessage("No-Permission"));
						return true;
					}
				}else if(args[0].equalsIgnoreCase("debug")){
					if(PermissionHandler.hasPermission(sender, Permission.SETUP)){
						// The flag is a global static switch, gated by the setup permission and
						// flipped on each call.
						Util.debug = !Util.debug;
						sender.sendMessage("§eDebug Mode: " + (Util.debug ? "§aENABLED" : "§cDISABLED"));
						return true;
					} else{
						sender.sendMessage(MessageHandler.getMessage("No-Permission"));
						return true;
					}
				} else{
					// Returning true keeps Bukkit from also printing the usage text.
					sender.sendMessage("§cCommand not found! Type /ra for help!");
					return true;
				}
			}
			else {
				sender.sendMessage("§7§m-------§c Red §fAlert §7§m-------");
				if(PermissionHandler.hasPermission(sender, Permission.JOIN)){
					sender.sendMessage("§7/ra join [ARENA] §8- §fJoin a game");
					sender.sendMessage("§7/ra leave §8- §fLeave a game");
				}
				if(PermissionHandler.hasPermission(sender, Permission.LIST)){
					sender.sendMessage("§7/ra list §8- §fList of all available arenas");
				}
				if(PermissionHandler.hasPermission(sender, Permission.START)){
					sender.sendMessage("§7/ra start §8- §fForce a arena to start");
				}
				if(PermissionHandler.hasPermission(sender, Permission.SETUP)){
					sender.sendMessage("§7/ra setup §8- §fShows the setup helpsite");
				}
				// Returning false after the help page makes Bukkit send the command's usage
				// message as well.
				return false;
			}
		}
		return false;
	}

	/** Join, leave and start need the sender to be a Player; any other sender is told so. */
	private boolean refusesNonPlayer(CommandSender sender, String argument){
		// Returns true when the sender was refused, so each caller returns at once; the argument
		// name only fills the message.
		if(sender instanceof Player)
			return false;
		sender.sendMessage("§cThe " + argument + " argument can only execute as a Player!");
		return true;
	}
}
