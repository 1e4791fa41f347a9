/*
 * Runs a countdown on the server's main thread, once per 20 ticks (about a second) after start().
 * The first run fires onStart, each run with time left passes this task to tick and then
 * decrements, and the run that finds none left fires onFinish and cancels the schedule.
 */
package valvavex;

import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class CountdownTask2 implements Runnable {

    private JavaPlugin plugin;

    /**
     * Null until start() is called, in which case run() finishes without cancelling anything.
     */
    private Integer taskId;

    private int startValue;
    private int remaining;

    private Consumer tick;
    private Runnable onStart;
    private Runnable onFinish;

    public CountdownTask2(final JavaPlugin plugin, final int startValue, final Runnable onStart, final Runnable onFinish, final Consumer tick) {
        this.plugin = plugin;
        this.startValue = startValue;
        this.remaining = startValue;
        this.onStart = onStart;
        this.onFinish = onFinish;
        this.tick = tick;
    }

    @Override
    public void run() {
        // With startValue 3, tick sees remaining 3, 2, 1 and the fourth run finishes; a startValue
        // of 0 or less finishes at once and never calls onStart.
        if (remaining < 1) {
            onFinish.run();
            if (taskId != null) {
                Bukkit.getScheduler().cancelTask(taskId);
            }
            return;
        }
        if (remaining == startValue) onStart.run();
        tick.accept(this);
        remaining--;
    }

    public int getStartValue() {
        return startValue;
    }

    public int getRemaining() {
        return remaining;
    }

    public void start() {
        taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, this, 0l, 20);
    }
}
