// Stand-in for the Bukkit server API: only what this plug-in calls.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/** A task that schedules itself once through Bukkit's scheduler and can cancel itself. */
public abstract class BukkitRunnable implements Runnable {
    private int taskId = -1;

    /**
     * Only two asynchronous schedulers exist here; Bukkit's BukkitRunnable also offers runTask,
     * runTaskLater, runTaskTimer and more.
     */
    public synchronized BukkitTask runTaskAsynchronously(Plugin plugin) {
        checkNotScheduled();
        return remember(Bukkit.getScheduler().runTaskAsynchronously(plugin, this));
    }

    public synchronized BukkitTask runTaskTimerAsynchronously(Plugin plugin, long delay, long period) {
        checkNotScheduled();
        return remember(Bukkit.getScheduler().runTaskTimerAsynchronously(plugin, this, delay, period));
    }

    public synchronized void cancel() { Bukkit.getScheduler().cancelTask(getTaskId()); }

    public synchronized int getTaskId() {
        if (taskId == -1) {
            throw new IllegalStateException("this task has not been scheduled");
        }
        return taskId;
    }

    private void checkNotScheduled() {
        if (taskId != -1) {
            throw new IllegalStateException("this task is scheduled already, as task " + taskId);
        }
    }

    private BukkitTask remember(BukkitTask task) {
        taskId = task.getTaskId();
        return task;
    }
}
