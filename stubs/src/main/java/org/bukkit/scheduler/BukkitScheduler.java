// Bukkit API stand-in: runs repeating tasks of enabled plugins on the server's ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final List<Runnable> tasks = new ArrayList<Runnable>();

	/** The task runs once delay ticks have passed, then every period ticks. */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		long[] wait = { delay };
		tasks.add(() -> {
			if (plugin.isEnabled() && --wait[0] < 0) {
				wait[0] = period - 1;
				task.run();
			}
		});
		return tasks.size();
	}

	public void tick() {
		for (Runnable task : tasks) {
			task.run();
		}
	}
}
