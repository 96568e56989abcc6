// Stand-in for the Spigot 1.12.2 API: org.bukkit.event.Listener.
package org.bukkit.event;

public interface Listener {
}
