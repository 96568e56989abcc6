/*
 * A second plug-in that logs the arena's state changes, joins and leaves, so a test can read from
 * the log that these events fire with the right player, arena and state.
 */
package volcano;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

import volcano.events.GameStateChangeEvent;
import volcano.events.UserLobbyJoinedEvent;
import volcano.events.UserLobbyLeftEvent;

/** Another plug-in (loaded from target/test-classes) that listens to the arena's events. */
public class EventProbe extends JavaPlugin implements Listener {

    @Override
    public void onEnable() {
        // The plug-in is both the listener and its owner.
        getServer().getPluginManager().registerEvents(this, this);
    }

    @EventHandler
    public void onState(GameStateChangeEvent event) {
        getLogger().info("state " + event.getArena().getName() + " " + event.getState());
    }

    @EventHandler
    public void onJoin(UserLobbyJoinedEvent event) {
        getLogger().info("joined " + event.getUser().getName() + " " + event.getArena().getName());
    }

    @EventHandler
    public void onLeave(UserLobbyLeftEvent event) {
        getLogger().info("left " + event.getPlayer().getName() + " " + event.getArena().getName());
    }
}
