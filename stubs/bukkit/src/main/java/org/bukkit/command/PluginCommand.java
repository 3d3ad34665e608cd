/* Stand-in for the Bukkit server API, not the real Bukkit: only what TpLogin calls. */
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * A command declared in a plugin.yml. Until an executor is set, the plug-in itself runs it.
 */
public class PluginCommand extends Command {

	private CommandExecutor executor;

	public PluginCommand(JavaPlugin owner) {
		this.executor = owner;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	@Override
	public boolean execute(CommandSender sender, String label, String[] args) {
		return executor.onCommand(sender, this, label, args);
	}
}
