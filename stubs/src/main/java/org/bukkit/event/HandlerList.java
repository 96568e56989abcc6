// Stand-in for the Spigot 1.12.2 API: org.bukkit.event.HandlerList. Each event class keeps one; the stand-in
// server finds the handlers by the listeners' @EventHandler methods.
package org.bukkit.event;

public class HandlerList {
}
