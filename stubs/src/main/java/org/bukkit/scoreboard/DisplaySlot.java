// Stand-in for the Spigot 1.12.2 API: org.bukkit.scoreboard.DisplaySlot.
package org.bukkit.scoreboard;

public enum DisplaySlot { SIDEBAR }
