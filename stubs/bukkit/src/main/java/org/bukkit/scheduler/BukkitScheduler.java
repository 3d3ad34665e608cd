/* Stand-in for the Bukkit server API, not the real Bukkit: only what TpLogin calls. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/**
 * Runs tasks on the console's "tick" lines. A task is due at least one tick after it is
 * scheduled; tasks due on the same tick run in the order they were scheduled.
 */
public class BukkitScheduler {

	private final List<BukkitTask> pending = new ArrayList<BukkitTask>();
	private long currentTick;
	private int lastId;

	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		BukkitTask scheduled = new BukkitTask(++lastId, currentTick + Math.max(1, delay), task);
		pending.add(scheduled);
		return scheduled;
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return runTaskLater(plugin, task, delay).getTaskId();
	}

	public void tick(int ticks) {
		for(int i = 0; i < ticks; i++) {
			currentTick++;
			List<BukkitTask> due = new ArrayList<BukkitTask>();
			for(BukkitTask t : pending) {
				if(t.dueTick <= currentTick) {
					due.add(t);
				}
			}
			pending.removeAll(due);
			for(BukkitTask t : due) {
				if(!t.isCancelled()) {
					t.task.run();
				}
			}
		}
	}
}
