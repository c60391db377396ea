// Stand-in for the Bukkit/Spigot server API (no Minecraft server): only what VulcanicCore calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

/**
 * Sync tasks, run on the main thread by tick(), counted in ticks (20 a second); asynchronous
 * tasks, each on a thread of its own. Tasks may be scheduled from any thread.
 */
public class BukkitScheduler {
	private final Server server;
	private final List<Task> tasks = new ArrayList<>();
	private final List<Thread> asyncTasks = new ArrayList<>();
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
	public synchronized int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(++lastId, task, currentTick + Math.max(1, delay), period));
		return lastId;
	}

	public synchronized void runTaskAsynchronously(Plugin plugin, Runnable task) {
		Thread thread = new Thread(() -> {
			try {
				task.run();
			} catch (RuntimeException e) {
				server.report("Asynchronous task generated an exception", e);
			}
		}, "async task");
		thread.setDaemon(true);
		asyncTasks.add(thread);
		thread.start();
	}

	/** Waits, at most five seconds each, for the asynchronous tasks started so far to end. */
	public void awaitAsyncTasks() {
		List<Thread> started;
		synchronized (this) {
			started = new ArrayList<>(asyncTasks);
			asyncTasks.clear();
		}
		try {
			for (Thread thread : started) {
				thread.join(5000);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Advances one tick and runs the tasks that are due. */
	public void tick() {
		List<Task> due = new ArrayList<>();
		synchronized (this) {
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
				due.add(task);
			}
		}
		for (Task task : due) {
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
