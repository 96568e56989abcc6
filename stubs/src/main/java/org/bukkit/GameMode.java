// Stand-in for the Spigot 1.12.2 API: org.bukkit.GameMode.
package org.bukkit;

public enum GameMode { SURVIVAL }
