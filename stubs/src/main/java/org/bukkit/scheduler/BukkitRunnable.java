// Stand-in for the Spigot 1.12.2 API: org.bukkit.scheduler.BukkitRunnable.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Unlike Spigot's class, offers no runTask, runTaskLater or getTaskId.
 */
public abstract class BukkitRunnable implements Runnable {
    private BukkitTask task;

    public synchronized void cancel() throws IllegalStateException {
        if (task == null) throw new IllegalStateException("Not scheduled yet");
        task.cancel();
    }

    public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) throws IllegalArgumentException, IllegalStateException {
        if (task != null) throw new IllegalStateException("Already scheduled as " + task.getTaskId());
        return task = Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period);
    }
}
