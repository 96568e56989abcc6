// Stand-in for the Spigot 1.12.2 API: org.bukkit.event.player.AsyncPlayerChatEvent.
package org.bukkit.event.player;

import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class AsyncPlayerChatEvent extends PlayerEvent implements Cancellable {
    private final String message;
    private final Set<Player> recipients;
    /**
     * Always the default format, and unlike Bukkit there is no setFormat or setMessage.
     */
    private final String format = "<%1$s> %2$s";

    public AsyncPlayerChatEvent(boolean async, Player who, String message, Set<Player> players) { super(who, async); this.message = message; this.recipients = players; }

    public String getMessage() { return message; }
    public String getFormat() { return format; }
    public Set<Player> getRecipients() { return recipients; }
}
