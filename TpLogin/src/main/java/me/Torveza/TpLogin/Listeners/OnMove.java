/*
 * Watches player movement to send players who fall below a world's void threshold to a configured
 * location, and to cancel a pending delayed spawn teleport when its player moves.
 */
package me.Torveza.TpLogin.Listeners;

import me.Torveza.TpLogin.Assets;
import me.Torveza.TpLogin.Commands.CommandSpawn;
import me.Torveza.TpLogin.Configs.Worlds;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class OnMove implements Listener {
	
	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		// Moves that only turn the head leave X, Y and Z unchanged and end here, so looking around
		// does not cancel a pending spawn.
		if(!(e.getFrom().getX() != e.getTo().getX() || e.getFrom().getZ() != e.getTo().getZ() || e.getFrom().getY() != e.getTo().getY())) {
			return;
		}
		//Void teleport.
		if(Worlds.getInstance().getConfig().getBoolean("worlds." + p.getWorld().getName() + ".Void-Teleport.Enabled")) {
			// Compares the block Y, so with the default -64 a player at Y -64.3 (block -65) or Y
			// -63.9 (block -64) is teleported.
			if(e.getTo().getBlockY() <= Worlds.getInstance().getConfig().getInt("worlds." + p.getWorld().getName() + ".Void-Teleport.Y-Integer")) {
				String worldName = Worlds.getInstance().getConfig().getString("worlds." + p.getWorld().getName() + ".Void-Teleport.World-Name");
				String locationName = Worlds.getInstance().getConfig().getString("worlds." + p.getWorld().getName() + ".Void-Teleport.Location-Name");
				p.teleport(Assets.getLocation(worldName, locationName));
			}
		}
		//Cancel a pending delayed spawn teleport.
		if(CommandSpawn.queue.containsKey(p.getUniqueId())) {
			p.sendMessage(Assets.formatMessage("Commands.Spawn.Delay.Cancelled"));
			CommandSpawn.queue.get(p.getUniqueId()).cancel();
			CommandSpawn.queue.remove(p.getUniqueId());
		}
	}
}
