/*
 * Builds one board per player name and keeps it refreshed by a repeating scheduler task while the
 * player is in an arena. setScoreboard stores the board in the shared scoreboards map and shows
 * it. On each run the task reads the user's arena state, picks the matching title and line list
 * from the scoreboard config, fills the placeholders and writes them to the board. The map is also
 * how a task learns it was replaced: calling setScoreboard again for the same name swaps the
 * entry, and the old task stops on a later run.
 */
package volcano.scoreboard;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import volcano.RedAlert;
import volcano.arena.Arena;
import volcano.arena.ArenaState;
import volcano.statistics.FileStats;
import volcano.statistics.MySQL;
import volcano.user.User;

public class ScoreBoardManager
{
  public HashMap<String, CustomScore> scoreboards = new HashMap<String, CustomScore>();
  
  public void setScoreboard(Player p)
  {
    // A player who already has a board is reset to the server's main scoreboard and the method
    // recurses; the key is gone by then, so the second call falls through and builds a fresh
    // board.
    if (this.scoreboards.containsKey(p.getName()))
    {
      this.scoreboards.remove(p.getName());
      p.setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard());
      setScoreboard(p);
      return;
    }
    final CustomScore board = new CustomScore(p.getName());
    
    // The task runs first after one update interval and then every interval, both read from
    // Scoreboard.Update-Interval in ticks; by then the board is already in the map and toggled on
    // below.
    new BukkitRunnable()
    {
      public void run()
      {
        // Leaving the arena ends this refresh loop for good; only a later setScoreboard call
        // starts a new task.
        if (!RedAlert.userManager.isPlaying(p.getName()))
        {
          cancel();
          return;
        }
        if (RedAlert.userManager.isPlaying(p.getName()))
        {
          User user = RedAlert.userManager.getUser(p.getName());
          if (user != null)
          {
            Arena arena = user.getArena();
            // The four state blocks are separate ifs, and the state is read again for each check,
            // but an arena has one state per run, so one block writes.
            if (arena.getState() == ArenaState.WAITING)
            {
              board.setTitle(0, RedAlert.scoreboard.getString("Scoreboard.Waiting.Title").replace("&", "§"));
              List<String> contents = RedAlert.scoreboard.getStringList("Scoreboard.Waiting.Lines");
              
              // Line numbers count down from the list size, so the first configured line gets the
              // highest number: with three lines they are written as 3, 2, 1.
              int line = contents.size();
              for (String s : contents)
              {
                // Color codes are converted before placeholders are filled, so an '&' inside an
                // arena name or other inserted value is left as it is.
                s = s.replace("&", "§");
                
                s = s.replace("{size}", String.valueOf(arena.getPlayingUsers()));
                s = s.replace("{max}", String.valueOf(arena.getMaximumPlayers()));
                s = s.replace("{arena}", arena.getName());
                // Balance and statistics are looked up for every line on every run, whether or not
                // that line contains the placeholder.
                s = s.replace("{money}", RedAlert.econ.format(RedAlert.econ.getBalance(p.getName())));
                s = s.replace("{wins}", String.valueOf(FileStats.get(p, MySQL.StatsType.VICTORIES)));
                s = s.replace("{loses}", String.valueOf(FileStats.get(p, MySQL.StatsType.LOSES)));
                s = s.replace("{played}", String.valueOf(FileStats.get(p, MySQL.StatsType.PLAYED)));
                
                board.setLine(0, line, s);
                line--;
              }
            }
            if (arena.getState() == ArenaState.STARTING)
            {
              board.setTitle(0, RedAlert.scoreboard.getString("Scoreboard.Starting.Title").replace("&", "§"));
              List<String> contents = RedAlert.scoreboard.getStringList("Scoreboard.Starting.Lines");
              
              int line = contents.size();
              for (String s : contents)
              {
                s = s.replace("&", "§");
                s = s.replace("{size}", String.valueOf(arena.getPlayingUsers()));
                s = s.replace("{max}", String.valueOf(arena.getMaximumPlayers()));
                s = s.replace("{arena}", arena.getName());
                // {time} exists only in the starting layout and shows the starting phase's current
                // time value.
                s = s.replace("{time}", String.valueOf(arena.getStartingPhase().getTime()));
                s = s.replace("{money}", RedAlert.econ.format(RedAlert.econ.getBalance(p.getName())));
                s = s.replace("{wins}", String.valueOf(FileStats.get(p, MySQL.StatsType.VICTORIES)));
                s = s.replace("{loses}", String.valueOf(FileStats.get(p, MySQL.StatsType.LOSES)));
                s = s.replace("{played}", String.valueOf(FileStats.get(p, MySQL.StatsType.PLAYED)));
                
                board.setLine(0, line, s);
                line--;
              }
            }
            if (arena.getState() == ArenaState.GRACEPERIOD)
            {
              // The date is formatted with dashes and then rewritten with slashes, giving
              // day/month/two-digit year.
              Date now = new Date();
              SimpleDateFormat format = new SimpleDateFormat("dd-MM-yy");
              
              board.setTitle(0, RedAlert.scoreboard.getString("Scoreboard.Grace-Period.Title").replace("&", "§"));
              List<String> contents = RedAlert.scoreboard.getStringList("Scoreboard.Grace-Period.Lines");
              
              int line = contents.size();
              for (String s : contents)
              {
                s = s.replace("&", "§");
                s = s.replace("{arena}", arena.getName());
                // In the running layouts, {left} shows the same playing-user count that {size}
                // shows while waiting.
                s = s.replace("{left}", String.valueOf(arena.getPlayingUsers()));
                s = s.replace("{spectators}", String.valueOf(arena.getSpectators().size()));
                s = s.replace("{elapsedtime}", arena.getElapsedTime(arena.getElapsedSeconds()));
                s = s.replace("{blocks}", String.valueOf(arena.getBlocksLeft()));
                s = s.replace("{date}", format.format(now).replace("-", "/"));
                s = s.replace("{eliminated}", String.valueOf(arena.getEliminatedAmount()));
                
                board.setLine(0, line, s);
                line--;
              }
            }
            if (arena.getState() == ArenaState.INGAME)
            {
              Date now = new Date();
              SimpleDateFormat format = new SimpleDateFormat("dd-MM-yy");
              
              board.setTitle(0, RedAlert.scoreboard.getString("Scoreboard.Ingame.Title").replace("&", "§"));
              List<String> contents = RedAlert.scoreboard.getStringList("Scoreboard.Ingame.Lines");
              int line = contents.size();
              for (String s : contents)
              {
                s = s.replace("&", "§");
                s = s.replace("{arena}", arena.getName());
                s = s.replace("{left}", String.valueOf(arena.getPlayingUsers()));
                s = s.replace("{spectators}", String.valueOf(arena.getSpectators().size()));
                s = s.replace("{elapsedtime}", arena.getElapsedTime(arena.getElapsedSeconds()));
                // Unlike the grace-period layout, the in-game block count is always prefixed with
                // the green color code.
                s = s.replace("{blocks}", "§a" + arena.getBlocksLeft());
                s = s.replace("{date}", format.format(now).replace("-", "/"));
                s = s.replace("{eliminated}", String.valueOf(arena.getEliminatedAmount()));
                board.setLine(0, line, s);
                line--;
              }
            }
          }
        }
        // Stops when the map no longer holds this board for the player and the player is no longer
        // showing it. Both conditions must hold.
        if ((scoreboards.get(p.getName()) != board) && (p.getScoreboard() != board.getScoreboard()))
        {
          cancel();
          return;
        }
      }
    }.runTaskTimer(RedAlert.instance, RedAlert.scoreboard.getInt("Scoreboard.Update-Interval"), RedAlert.scoreboard.getInt("Scoreboard.Update-Interval"));
    
    // The board is stored only after the task is scheduled, which works because the task's first
    // run comes a full interval later.
    this.scoreboards.put(p.getName(), board);
    board.toggleScoreboard();
  }
}
