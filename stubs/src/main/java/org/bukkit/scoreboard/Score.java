// Stand-in for the Spigot 1.12.2 API: org.bukkit.scoreboard.Score.
package org.bukkit.scoreboard;

public interface Score {
    String getEntry();
    int getScore();
    void setScore(int score);
}
