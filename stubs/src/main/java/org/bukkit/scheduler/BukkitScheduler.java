/* Stand-in of the Paper API, not the server: only what AquaLobby, its example and its tests use. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/** Tasks wait for the server's ticks, which the example and the tests advance with tick. */
public class BukkitScheduler {
    private record Task(long due, Runnable task) {}

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    /**
     * Returns nothing, while Bukkit returns a BukkitTask that can be cancelled.
     */
    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        tasks.add(new Task(currentTick + Math.max(1, delay), task));
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            List<Task> due = new ArrayList<>();
            tasks.removeIf(task -> task.due() <= currentTick && due.add(task));
            due.forEach(task -> task.task().run());
        }
    }
}
