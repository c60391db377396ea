// Stand-in for the Bukkit/Spigot server API (no Minecraft server): only what VulcanicCore calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

/** Sync tasks, run on the main thread by tick(), counted in ticks (20 a second). */
public class BukkitScheduler {
	private final Server server;
	private final List<Task> tasks = new ArrayList<>();
	private long currentTick;
	private int lastId;

	public BukkitScheduler(Server server) {
		this.server = server;
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task) {
		return scheduleSyncDelayedTask(plugin, task, 0);
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return scheduleSyncRepeatingTask(plugin, task, delay, -1);
	}

	/** A delay under one tick runs the task on the next tick. */
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(++lastId, task, currentTick + Math.max(1, delay), period));
		return lastId;
	}

	/** Advances one tick and runs the tasks that are due. */
	public void tick() {
		currentTick++;
		for (Task task : new ArrayList<>(tasks)) {
			if (task.due > currentTick) {
				continue;
			}
			if (task.period > 0) {
				task.due += task.period;
			} else {
				tasks.remove(task);
			}
			try {
				task.runnable.run();
			} catch (RuntimeException e) {
				server.report("Task #" + task.id + " generated an exception", e);
			}
		}
	}

	private static final class Task {
		private final int id;
		private final Runnable runnable;
		private final long period;
		private long due;

		private Task(int id, Runnable runnable, long due, long period) {
			this.id = id;
			this.runnable = runnable;
			this.due = due;
			this.period = period;
		}
	}
}
