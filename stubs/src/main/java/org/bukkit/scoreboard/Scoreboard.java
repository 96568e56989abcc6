// Stand-in for the Spigot 1.12.2 API: org.bukkit.scoreboard.Scoreboard.
package org.bukkit.scoreboard;

/**
 * Lacks Spigot's getTeams and getEntries.
 */
public interface Scoreboard {
    Objective registerNewObjective(String name, String criteria) throws IllegalArgumentException;
    Objective getObjective(DisplaySlot slot) throws IllegalArgumentException;
    void resetScores(String entry) throws IllegalArgumentException;
}
