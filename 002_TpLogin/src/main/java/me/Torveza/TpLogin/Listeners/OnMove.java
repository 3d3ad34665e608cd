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
		
		// Rotation-only moves do not change coordinates, so looking around neither triggers the
		// void check nor cancels a spawn delay.
		if (e.getFrom().getX() != e.getTo().getX() || e.getFrom().getZ() != e.getTo().getZ() || e.getFrom().getY() != e.getTo().getY()) {
			
			if (Worlds.getInstance().getConfig().getBoolean("worlds." + p.getWorld().getName() + ".Void-Teleport.Enabled")) {
				
				// This fires at block Y 0 or below in any world where void teleport is enabled.
				if (p.getLocation().getBlockY() <= 0) {
					
					String worldName = Worlds.getInstance().getConfig().getString("worlds." + p.getWorld().getName() + ".Void-Teleport.World-Name");
					String locationName = Worlds.getInstance().getConfig().getString("worlds." + p.getWorld().getName() + ".Void-Teleport.Location-Name");
					
					p.teleport(Assets.getLocation(worldName, locationName));
					
				}
				
			}
			
			if (CommandSpawn.queue.containsKey(p.getUniqueId())) {
				
				p.sendMessage(Assets.formatMessage("Commands.Spawn.Delay.Cancelled"));
				
				// The pending task is cancelled before its entry is removed, so the delayed
				// teleport cannot run after the player moved.
				CommandSpawn.queue.get(p.getUniqueId()).cancel();
				CommandSpawn.queue.remove(p.getUniqueId());
				
			}
			
		}
		
		
	}

}
