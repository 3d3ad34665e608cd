/* Stand-in for the Bukkit server API, not the real Bukkit: only what TpLogin calls. */
package org.bukkit.plugin;

public interface Plugin {

	String getName();
}
