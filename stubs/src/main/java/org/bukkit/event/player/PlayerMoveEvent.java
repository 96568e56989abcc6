// Stand-in for the Spigot 1.12.2 API: org.bukkit.event.player.PlayerMoveEvent.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerMoveEvent extends PlayerEvent implements Cancellable {
    private final Location to;

    /**
     * Ignores from, so unlike Bukkit there is no getFrom.
     */
    public PlayerMoveEvent(Player player, Location from, Location to) { super(player); this.to = to; }

    public Location getTo() { return to; }
}
