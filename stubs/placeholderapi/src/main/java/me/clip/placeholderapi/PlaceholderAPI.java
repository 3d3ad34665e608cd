/* Stand-in for the PlaceholderAPI plug-in, not the real PlaceholderAPI: two placeholders only. */
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

public final class PlaceholderAPI {

	private PlaceholderAPI() {
	}

	/**
	 * Replaces %player_name% and %player_world% from the player.
	 */
	public static String setPlaceholders(Player player, String text) {
		return text.replace("%player_name%", player.getName()).replace("%player_world%", player.getWorld().getName());
	}
}
