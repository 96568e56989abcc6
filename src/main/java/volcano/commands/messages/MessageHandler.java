package volcano.commands.messages;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

import volcano.RedAlert;

/**
 * Reads the texts of messages.yml with their & colour codes translated.
 */
public class MessageHandler {

	private static FileConfiguration messages;

	public static void reload() {
		messages = RedAlert.messages;
	}

	public static String getMessage(String key) {
		return ChatColor.translateAlternateColorCodes('&', messages.getString(key));
	}
}
