/*
 * Handles the setup subcommands typed after the main command, such as creating, loading,
 * unloading, reloading and deleting arenas and setting their lobby, spawns, spectator point, floor
 * type and floors. execute() checks that the sender is a player and holds the setup permission,
 * then matches args[1] case-insensitively against each subcommand name in one else-if chain. Most
 * branches only check that an arena name was given and pass the work to RedAlert.arenaManager. The
 * delete, unload, load, reload and addfloor branches do their own checks against the arena
 * manager, the database or the WorldEdit selection first. getArgs joins the trailing arguments
 * into one string for the subcommands that take a value after the arena name.
 */
package volcano.commands.arguments;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.Selection;

import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import volcano.RedAlert;
import volcano.arena.Arena;
import volcano.arena.ArenaState;
import volcano.commands.messages.MessageHandler;
import volcano.commands.permission.Permission;
import volcano.commands.permission.PermissionHandler;

public class SetupArgument {

	// Variables
	private CommandSender sender;
	/**
	 * Arguments after the command label: args[1] is the subcommand, args[2] the arena name, and
	 * args[3] onward an extra value.
	 */
	private String[] args;

	// Constructor
	public SetupArgument(CommandSender sender, String[] args){
		this.sender = sender;
		this.args = args;
	}

	// Execute
	public boolean execute(){

		// Check player
		if(!(sender instanceof Player)){
			sender.sendMessage("§cThe setup argument can only execute as a Player!");
			return true;
		}
		Player player = (Player) sender;

		// Check permission
		if(!PermissionHandler.hasPermission(player, Permission.SETUP)){
			player.sendMessage(MessageHandler.getMessage("No-Permission"));
			return true;
		}

		// Send Help
		if(args.length==1){
			player.sendMessage("§7§m-------§c Red §fAlert §bSetup §7§m-------");
			player.sendMessage("§7/ra setup create [NAME] §8- §fCreates a new arena");
			player.sendMessage("§7/ra setup setlobby [ARENA] §8- §fSets the lobby of the arena");
			player.sendMessage("§7/ra setup setfloortype [ARENA] [TYPE] §8- §fSets the arena floor type");
			player.sendMessage("§7/ra setup addfloor [ARENA] §8- §fAdd floors, Select Point 1 and 2");
			player.sendMessage("§7/ra setup addspawn [ARENA] §8- §fAdds a spawn for the arena");
			player.sendMessage("§7/ra setup removespawn [ARENA] [SPAWNID] §8- §fRemoves a spawn from the arena");
			player.sendMessage("§7/ra setup setspec [ARENA] §8- §fSets the spectator spawn");
			player.sendMessage("§7/ra setup finish [ARENA] §8- §fFinished the create-setup for the arena");
			player.sendMessage("§7/ra setup unload [ARENA] §8- §fUnload a arena");
			player.sendMessage("§7/ra setup load [ARENA] §8- §fLoad a arena");
			player.sendMessage("§7/ra setup reload [ARENA] §8- §fUnload and load a arena");
			player.sendMessage("§7/ra setup delete [ARENA] §8- §fRemoves an arena");
			return true;
		}

		// Each matching branch returns true itself, so only an unknown subcommand falls through to
		// the "Command not found" message at the end.
		if(args[1].equalsIgnoreCase("delete")){
			if(args.length==2){
				player.sendMessage("§cYou must enter a name: §7/ra setup delete [ARENA]");
				return true;
			}
			
			// The loaded check runs before the existence check, so a loaded arena is always
			// refused, even if its database entry is missing.
			if(RedAlert.arenaManager.getArena(args[2])!=null){
				player.sendMessage("§cYou must unload the arena first! §7/ra setup unload "+args[2]);
				return true;
			}
			
			if(!RedAlert.database.contains("Arenas."+args[2])){
				player.sendMessage("§cArena §7"+args[2]+" §cdoes not exist!");
				return true;
			}
			
			// Setting the section path to null removes the arena's whole block under "Arenas", and
			// saveDataBase writes that change to disk.
			RedAlert.database.set("Arenas."+args[2], null);
			RedAlert.saveDataBase();
			player.sendMessage("§aYou've removed arena §7"+args[2]+" §asuccessfully!");
			player.playSound(player.getLocation(), Sound.UI_BUTTON_CLICK, 1, 1);
			return true;
		} else

			// Create an Arena
		if(args[1].equalsIgnoreCase("create")){
			if(args.length==2){
				player.sendMessage("§cYou must enter a name: §7/ra setup create [NAME]");
				return true;
			}

			RedAlert.arenaManager.createArena(player, args[2]);
			return true;
		} else
			// Set the Lobby
			if(args[1].equalsIgnoreCase("setlobby")){
				if(args.length==2){
					player.sendMessage("§cYou must enter a name: §7/ra setup setlobby [ARENA]");
					return true;
				}

				RedAlert.arenaManager.setLobby(player, args[2]);
				return true;
			} else

				// Unload the arena
				if(args[1].equalsIgnoreCase("unload")){
					if(args.length==2){
						player.sendMessage("§cYou must enter a name: §7/ra setup unload [ARENA]");
						return true;
					}

					Arena arena = RedAlert.arenaManager.getArena(args[2]);
					if(arena==null){
						player.sendMessage("§cLobby §7"+args[2]+" §cisn't loaded!");
						return true;
					}

					// The stop notice goes to the arena's own players before it is unloaded.
					arena.sendMessage("§c§lYour arena was stopped by an admin!");

					// An arena that is mid-game may still have broken floor blocks; the message
					// tells the admin they are restored when the arena loads again.
					if(arena.getState()==ArenaState.INGAME){
						player.sendMessage("§cIt my can be that the blocks of arena §7"+arena.getName()+" §caren't reseted yet. It will reset while loading arena.");
					}

					RedAlert.arenaManager.unload(arena);
					player.sendMessage("§aLobby §7"+args[2]+" §aunloaded successfully!");
					// Signs are refreshed after the unload so they no longer show the arena as
					// active.
					RedAlert.signManager.updateSigns();

					return true;
				} else

					// Load the arena
					if(args[1].equalsIgnoreCase("load")){
						if(args.length==2){
							player.sendMessage("§cYou must enter a name: §7/ra setup load [ARENA]");
							return true;
						}

						Arena arena = RedAlert.arenaManager.getArena(args[2]);
						if(arena!=null){
							player.sendMessage("§cArena §7"+args[2]+" §cis already loaded!");
							return true;
						}

						// load returns false on failure, with the details logged to the console,
						// and signs are refreshed only after a successful load.
						boolean success = RedAlert.arenaManager.load(args[2]);
						if(!success){
							player.sendMessage("§cCan't load arena §7"+args[2]+"§c! §7See console for informations!");
						}else{
							player.sendMessage("§aArena §7"+args[2]+" §aloaded successfully!");
							RedAlert.signManager.updateSigns();
						}

						return true;
					} else

						// Reload the arena
						if(args[1].equalsIgnoreCase("reload")){
							if(args.length==2){
								player.sendMessage("§cYou must enter a name: §7/ra setup reload [ARENA]");
								return true;
							}

							// Reload sends both steps back through performCommand, so each gets
							// its own permission check and messages, and the load still runs when
							// the unload reports that the arena wasn't loaded.
							player.performCommand("ra setup unload "+args[2]);
							player.performCommand("ra setup load "+args[2]);

							return true;
						} else 

							// Add Spawn for the arena
							if(args[1].equalsIgnoreCase("addspawn")){
								if(args.length==2){
									player.sendMessage("§cYou must enter a name: §7/ra setup addspawn [ARENA]");
									return true;
								}

								RedAlert.arenaManager.addSpawn(player, args[2]);
								return true;
							} else

								// Remove a spawn
								if(args[1].equalsIgnoreCase("removespawn")){
									// Fewer than four arguments means the spawn id is missing.
									if(args.length<4){
										player.sendMessage("§cError: §7You must specify a arenaname: /ra setup removespawn [ARENA] [SPAWN]");
										return true;
									}

									int id = 0;
									try {
										// getArgs joins everything from index 3, so "removespawn a
										// 1" parses to 1, while "removespawn a 1 2" joins to "1 2"
										// and is rejected as not a number.
										id = Integer.parseInt(getArgs(3));
									} catch (NumberFormatException e) {
										player.sendMessage("§cError: §7"+getArgs(3)+" isn't a valid number!");
										return true;
									}

									RedAlert.arenaManager.removeSpawn(player, args[2], id);
									return true;
								}  else

									// Set spectator spawn point
									if(args[1].equalsIgnoreCase("setspec")){
										if(args.length==2){
											player.sendMessage("§cYou must enter a name: §7/ra setup setspec [ARENA]");
											return true;
										}

										RedAlert.arenaManager.setSpectator(player, args[2]);
										return true;
									} else

										// Set Arena Floor Type
										if(args[1].equalsIgnoreCase("setfloortype")){
											if(args.length<4){
												player.sendMessage("§cError: §7You must specify a arenaname: /ra setup setfloortype [ARENA] [TYPE]");
												return true;
											}

											// The type may span several words: "setfloortype a
											// snow block" passes "snow block".
											String type = getArgs(3);
											String arenaname = args[2];

											// Handle Change
											RedAlert.arenaManager.setType(player, arenaname, type);
											return true;
										} else

											// Finish the arena setup
											if(args[1].equalsIgnoreCase("finish")){
												if(args.length==2){
													player.sendMessage("§cYou must enter a name: §7/ra setup finish [ARENA]");
													return true;
												}

												RedAlert.arenaManager.finishSetup(player, args[2]);
												return true;
											}
											else

												// Add the arena floor
												if(args[1].equalsIgnoreCase("addfloor")){
													if(args.length==2){
														player.sendMessage("§cYou must enter a name: §7/ra setup addfloor [ARENA]");
														return true;
													}

													WorldEditPlugin we = RedAlert.getWorldEdit();
													Selection sel = we.getSelection(player);
													// Both corners must be set, and the minimum and
													// maximum points are passed rather than the corners
													// in the order they were clicked.
													if(sel==null || sel.getMinimumPoint()==null || sel.getMaximumPoint()==null){
														player.sendMessage("§cPlease select two points with the WorldEdit selection wand!");
														return true;
													}

													RedAlert.arenaManager.addFloor(player, args[2], sel.getMinimumPoint(), sel.getMaximumPoint());
													return true;
												}

		// Command not found!
		player.sendMessage("§cCommand not found! Type /ra setup for help!");
		return true;
	}

	/**
	 * Returns the given arguments as a String
	 * 
	 * @param start, which argument the string should 
	 * start
	 * @return String of merged arguments
	 */
	private String getArgs(int start){
		// Appends each argument plus a space from start until indexing past the end throws and
		// ends the loop, then drops the trailing space; for
		// {"setup","setfloortype","a","snow","block"} with start 3 this returns "snow block". Both
		// callers first check that args.length is at least 4, so start is always a valid index.
		String string = "";
		int index = start;
		while(true){
			try {
				string += args[index]+" ";
				index++;
			}catch(ArrayIndexOutOfBoundsException e){break;}
		}
		return string.substring(0, string.length()-1);
	}

}
