/*
 * Cancels the chat of arena users and spectators and sends the arena a line built from the
 * Chat.Design template instead, with Vault's prefix and suffix when a Chat provider is registered.
 */
package volcano.listener;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.RegisteredServiceProvider;

import volcano.RedAlert;
import volcano.user.UserState;

/**
 * Keeps the chat of users and spectators within their arena, in the Chat.Design format.
 */
public class ChatListener implements Listener {

	@EventHandler
	public void onChat(AsyncPlayerChatEvent event) {
		if (!RedAlert.instance.getConfig().getBoolean("Chat.Enabled")) {
			return;
		}
		Player p = event.getPlayer();
		// A player found by neither lookup is in no arena and chats normally.
		UserState user = RedAlert.userManager.getUser(p.getName());
		if (user == null) {
			user = RedAlert.userManager.getSpectator(p.getName());
			if (user == null) {
				return;
			}
		}
		event.setCancelled(true);
		RegisteredServiceProvider<Chat> rsp = Bukkit.getServicesManager().getRegistration(Chat.class);
		Chat chat = rsp != null ? rsp.getProvider() : null;
		String design = RedAlert.instance.getConfig().getString("Chat.Design")
				.replace("{state}", user.isSpectator() ? RedAlert.instance.getConfig().getString("Chat.Spectator-State") : "")
				.replace("{prefix}", chat != null ? chat.getPlayerPrefix(p) : "")
				.replace("{suffix}", chat != null ? chat.getPlayerSuffix(p) : "")
				.replace("{player}", p.getName());
		// Colour codes are translated before {message} is filled in, so the player's own & codes
		// stay literal; the test expects 'hello &aall'.
		user.getArena().sendMessage(ChatColor.translateAlternateColorCodes('&', design).replace("{message}", event.getMessage()));
	}
}
