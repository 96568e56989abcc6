// Stand-in for the Spigot 1.12.2 API: org.bukkit.event.EventPriority, in the order handlers run.
package org.bukkit.event;

public enum EventPriority { LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR }
