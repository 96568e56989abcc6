// Stand-in for the Spigot 1.12.2 API: org.bukkit.scoreboard.ScoreboardManager.
package org.bukkit.scoreboard;

public interface ScoreboardManager {
    Scoreboard getMainScoreboard();
    Scoreboard getNewScoreboard();
}
