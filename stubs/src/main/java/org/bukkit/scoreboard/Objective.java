// Stand-in for the Spigot 1.12.2 API: org.bukkit.scoreboard.Objective.
package org.bukkit.scoreboard;

public interface Objective {
    String getDisplayName();
    void setDisplayName(String displayName);
    void setDisplaySlot(DisplaySlot slot);
    Score getScore(String entry);
}
