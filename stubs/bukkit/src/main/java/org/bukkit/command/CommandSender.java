/* Stand-in for the Bukkit server API, not the real Bukkit: only what TpLogin calls. */
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

	String getName();

	boolean hasPermission(String permission);
}
