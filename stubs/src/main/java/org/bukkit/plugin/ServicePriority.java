// Stand-in for the Spigot 1.12.2 API: org.bukkit.plugin.ServicePriority.
package org.bukkit.plugin;

public enum ServicePriority { Normal }
