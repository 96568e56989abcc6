// Stand-in server: a scoreboard with objectives, display slots and scores by entry.
package org.bukkit.craftbukkit.v1_12_R1.scoreboard;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public class CraftScoreboard implements Scoreboard {
    private final List<CraftObjective> objectives = new ArrayList<>();

    /**
     * The criteria is ignored, and names of any length are accepted.
     */
    @Override public Objective registerNewObjective(String name, String criteria) {
        for (CraftObjective o : objectives) if (o.name.equals(name)) throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
        CraftObjective objective = new CraftObjective(name);
        objectives.add(objective);
        return objective;
    }

    @Override public Objective getObjective(DisplaySlot slot) {
        for (CraftObjective o : objectives) if (o.slot == slot) return o;
        return null;
    }

    @Override public void resetScores(String entry) { for (CraftObjective o : objectives) o.scores.remove(entry); }

    public static class CraftObjective implements Objective {
        private final String name;
        private String displayName;
        private DisplaySlot slot;
        private final Map<String, Integer> scores = new LinkedHashMap<>();

        CraftObjective(String name) { this.name = name; this.displayName = name; }

        /** The entries with their scores. */
        public Map<String, Integer> getScores() { return scores; }
        @Override public String getDisplayName() { return displayName; }
        @Override public void setDisplayName(String displayName) { this.displayName = displayName; }
        /**
         * Other objectives keep this slot too, so getObjective returns the earliest registered
         * one. The server moves the slot to this objective alone.
         */
        @Override public void setDisplaySlot(DisplaySlot slot) { this.slot = slot; }

        @Override public Score getScore(final String entry) {
            return score -> scores.put(entry, score);
        }
    }
}
