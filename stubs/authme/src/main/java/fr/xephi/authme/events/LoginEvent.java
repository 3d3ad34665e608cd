/* Stand-in for the AuthMe plug-in (a sign-in service), not the real AuthMe. */
package fr.xephi.authme.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Fired when a player has logged in.
 */
public class LoginEvent extends Event {

	private final Player player;

	public LoginEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
