/* Stand-in for the Bukkit server API, not the real Bukkit: only what TpLogin calls. */
package org.bukkit.command;

public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
