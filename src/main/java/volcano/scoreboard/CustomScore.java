package volcano.scoreboard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

/**
 * A player's own board with one sidebar objective. Each score holds one line of text.
 */
public class CustomScore
{
  private String playerName;
  private Scoreboard scoreboard;
  private Objective objective;
  private Map<Integer, String> lines = new HashMap<Integer, String>();
  private int lastScore;
  
  public CustomScore(String playerName)
  {
    this.playerName = playerName;
    this.scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
    this.objective = this.scoreboard.registerNewObjective("redalert", "dummy");
    this.objective.setDisplaySlot(DisplaySlot.SIDEBAR);
  }
  
  public void setTitle(int id, String title)
  {
    this.objective.setDisplayName(title);
  }
  
  /**
   * Shows text at the score, replacing the text that stood at that score before. A refresh sets
   * its lines from its top score down to 1, so a score not below the last one begins a refresh:
   * the lines above it, left from a longer layout, are removed.
   */
  public void setLine(int id, int score, String text)
  {
    if (score >= this.lastScore) {
      for (Integer above : new ArrayList<Integer>(this.lines.keySet())) {
        if (above > score) {
          this.scoreboard.resetScores(this.lines.remove(above));
        }
      }
    }
    this.lastScore = score;
    // The board holds one score per text, so a text that moves here no longer stands at its old score.
    this.lines.values().remove(text);
    String old = this.lines.put(score, text);
    if (old != null) {
      this.scoreboard.resetScores(old);
    }
    this.objective.getScore(text).setScore(score);
  }
  
  public Scoreboard getScoreboard()
  {
    return this.scoreboard;
  }
  
  public void toggleScoreboard()
  {
    Player p = Bukkit.getPlayer(this.playerName);
    if (p != null) {
      p.setScoreboard(this.scoreboard);
    }
  }
}
