/* Stand-in for the Bukkit server API, not the real Bukkit: only what TpLogin calls. */
package org.bukkit.scheduler;

public class BukkitTask {

	private final int taskId;
	final long dueTick;
	final Runnable task;
	private boolean cancelled;

	BukkitTask(int taskId, long dueTick, Runnable task) {
		this.taskId = taskId;
		this.dueTick = dueTick;
		this.task = task;
	}

	public int getTaskId() {
		return taskId;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void cancel() {
		cancelled = true;
	}
}
