// Stand-in server: the scheduler, driven by ticks that the console's wait verb runs. A delay or period
// of 0 counts as 1; a disabled plug-in may not schedule.
package org.bukkit.craftbukkit.v1_12_R1;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.IllegalPluginAccessException;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class CraftScheduler implements BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private int nextId = 1;
    private long currentTick;

    static class Task implements BukkitTask {
        final int id; final Plugin owner; final Runnable runnable; final long period; long nextRun; boolean cancelled;

        Task(int id, Plugin owner, Runnable runnable, long nextRun, long period) { this.id = id; this.owner = owner; this.runnable = runnable; this.nextRun = nextRun; this.period = period; }

        @Override public int getTaskId() { return id; }
        @Override public void cancel() { cancelled = true; }
    }

    private Task schedule(Plugin plugin, Runnable runnable, long delay, long period) {
        // A null plugin fails here with a NullPointerException, while Bukkit's scheduler checks it
        // first and throws IllegalArgumentException.
        if (!plugin.isEnabled()) throw new IllegalPluginAccessException("Plugin attempted to register task while disabled");
        Task task = new Task(nextId++, plugin, runnable, currentTick + Math.max(1, delay), period);
        tasks.add(task);
        return task;
    }

    @Override public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) { return schedule(plugin, task, delay, 0).id; }
    @Override public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) { return schedule(plugin, task, delay, Math.max(1, period)).id; }
    @Override public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return schedule(plugin, task, delay, 0); }
    @Override public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) { return schedule(plugin, task, delay, Math.max(1, period)); }
    @Override public void cancelTask(int taskId) { for (Task t : tasks) if (t.id == taskId) t.cancel(); }
    @Override public void cancelTasks(Plugin plugin) { for (Task t : tasks) if (t.owner == plugin) t.cancel(); }

    /** Runs the tasks due in each of the next ticks, in the order they were scheduled. */
    public void runTicks(long ticks) {
        for (long i = 0; i < ticks; i++) {
            currentTick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.cancelled || task.nextRun > currentTick) continue;
                try {
                    task.runnable.run();
                } catch (Throwable t) {
                    System.err.println("Task #" + task.id + " for " + task.owner.getName() + " generated an exception");
                    t.printStackTrace();
                }
                if (task.period > 0) task.nextRun = currentTick + task.period; else task.cancel();
            }
            tasks.removeIf(t -> t.cancelled);
        }
    }
}
