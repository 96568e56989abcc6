package volcano.commands.permission;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import volcano.RedAlert;
import volcano.arena.Arena;
import volcano.user.User;

public class PermissionHandler {

	private static boolean usePermissions;
	private static List<String> joinFull;

	public static void reinitializeDatabase() {
		usePermissions = RedAlert.instance.getConfig().getBoolean("Use-Permissions");
		joinFull = RedAlert.instance.getConfig().getStringList("Donator-Permissions.Join-Full");
	}

	/**
	 * Without Use-Permissions everyone may join and list, and the rest needs an operator.
	 */
	public static boolean hasPermission(CommandSender sender, Permission permission) {
		if (usePermissions) {
			return sender.hasPermission(permission.getNode());
		}
		return permission == Permission.JOIN || permission == Permission.LIST || sender.isOp();
	}

	/**
	 * For a player who holds a Join-Full node, the first user of the arena who holds none, to be
	 * kicked; otherwise null.
	 */
	public static User canJoin(Player p, Arena arena) {
		if (!isDonator(p)) {
			return null;
		}
		for (User user : arena.getUsers()) {
			if (!isDonator(user.getPlayer())) {
				return user;
			}
		}
		return null;
	}

	private static boolean isDonator(Player p) {
		for (String node : joinFull) {
			if (p.hasPermission(node)) {
				return true;
			}
		}
		return false;
	}
}
