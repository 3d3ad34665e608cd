/* Stand-in for the Bukkit server API, not the real Bukkit: only what TpLogin calls. */
package org.bukkit.command;

public abstract class Command {

	public abstract boolean execute(CommandSender sender, String label, String[] args);
}
