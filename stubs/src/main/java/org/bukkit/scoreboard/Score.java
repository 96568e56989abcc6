// Stand-in for the Spigot 1.12.2 API: org.bukkit.scoreboard.Score.
package org.bukkit.scoreboard;

public interface Score {
    void setScore(int score);
}
