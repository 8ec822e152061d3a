// Stand-in for Bukkit's BukkitScheduler, for running the plug-in without a Minecraft server: tasks
// counted in game ticks, run by the Server's tick.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;

    // A delay of 0 runs the task on the next tick; a period of 0 runs it once.
    public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(task, currentTick + Math.max(1, delay), period);
        tasks.add(scheduled);
        return scheduled;
    }

    public BukkitTask runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        return runTaskTimer(plugin, task, delay, 0);
    }

    // An exception in a task is printed and the other tasks still run.
    public void tick() {
        currentTick++;
        for (BukkitTask scheduled : new ArrayList<>(tasks)) {
            if (scheduled.isCancelled() || scheduled.nextRun > currentTick) {
                continue;
            }
            try {
                scheduled.task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            if (scheduled.period > 0) {
                scheduled.nextRun += scheduled.period;
            } else {
                scheduled.cancel();
            }
        }
        tasks.removeIf(BukkitTask::isCancelled);
    }
}
