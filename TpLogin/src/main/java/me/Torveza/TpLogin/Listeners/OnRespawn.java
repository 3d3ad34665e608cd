/*
 * Chooses where a player respawns after death according to the Teleport.Death.Mode setting. An
 * unrecognised mode falls back to LAST_WORLD_LOCATION with a console message. LAST_WORLD_LOCATION
 * and DEFINED resolve a named location through Assets.getLocation, optionally redirected by the
 * world's Different-Spawn-World settings. PLAYER_BED uses the bed spawn, PERMISSION picks a
 * location by permission, and NONE leaves the respawn location to the server.
 */
package me.Torveza.TpLogin.Listeners;

import java.util.ArrayList;
import java.util.List;

import me.Torveza.TpLogin.Assets;
import me.Torveza.TpLogin.Configs.Settings;
import me.Torveza.TpLogin.Configs.Worlds;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;

public class OnRespawn implements Listener {
	
	@EventHandler
	public void onRespawn(PlayerRespawnEvent e) {
		
		Player p = e.getPlayer();
		
		String mode = Settings.getInstance().getConfig().getString("Teleport.Death.Mode");
		
		if (!mode.equals("LAST_WORLD_LOCATION") && !mode.equals("PLAYER_BED") && !mode.equals("DEFINED") && !mode.equals("PERMISSION") && !mode.equals("NONE")) {
			
			System.out.println("[TpLogin] [Error] [RespawnEvent] The mode you set for the death teleport is not a valid mode, LAST_WORLD_LOCATION will be used for this instance.");
			
			mode = "LAST_WORLD_LOCATION";
			
		}
		
		if (!mode.equals("NONE")) {
		
			if (mode.equals("LAST_WORLD_LOCATION")) {
				
				// The world comes from the player at event time, while the location name is shared
				// across worlds through Teleport.Death.Location.
				String worldName = p.getWorld().getName();
				String locationName = Settings.getInstance().getConfig().getString("Teleport.Death.Location");
				
				if (Settings.getInstance().getConfig().getBoolean("Teleport.Death.Check-Different-Spawn-World")
						&& Worlds.getInstance().getConfig().getBoolean("worlds." + worldName + ".Different-Spawn-World.Enabled")) {
					
					// The location name is read before worldName is overwritten, because both keys
					// sit under the original world's section. Swapping these two lines would look
					// the name up under the target world instead.
					locationName = Worlds.getInstance().getConfig().getString("worlds." + worldName + ".Different-Spawn-World.Location-Name");
					worldName = Worlds.getInstance().getConfig().getString("worlds." + worldName + ".Different-Spawn-World.World-Name");
					
				}
				
				Location loc = Assets.getLocation(worldName, locationName);
				
				e.setRespawnLocation(loc);
				
			} else if (mode.equals("PLAYER_BED")) {
				
				// With no bed spawn the event is left untouched, so the server's default respawn
				// applies.
				if (p.getBedSpawnLocation() != null) {
					
					e.setRespawnLocation(p.getBedSpawnLocation());
					
				}
				
			} else if (mode.equals("DEFINED")) {
				
				String worldName = Settings.getInstance().getConfig().getString("Teleport.Death.World-Name");
				String locationName = Settings.getInstance().getConfig().getString("Teleport.Death.Location");
				
				if (Settings.getInstance().getConfig().getBoolean("Teleport.Death.Check-Different-Spawn-World")
						&& Worlds.getInstance().getConfig().getBoolean("worlds." + worldName + ".Different-Spawn-World.Enabled")) {
					
					locationName = Worlds.getInstance().getConfig().getString("worlds." + worldName + ".Different-Spawn-World.Location-Name");
					worldName = Worlds.getInstance().getConfig().getString("worlds." + worldName + ".Different-Spawn-World.World-Name");
					
				}
				
				Location loc = Assets.getLocation(worldName, locationName);
				
				e.setRespawnLocation(loc);
				
			} else if (mode.equals("PERMISSION")) {
				
				String worldName = Settings.getInstance().getConfig().getString("Teleport.Death.World-Name");
				
				// getKeys(false) returns only the direct children of the world's Location section,
				// each one a location name.
				List<String> locations = new ArrayList<String>(Worlds.getInstance().getConfig().getConfigurationSection("worlds." + worldName + ".Location").getKeys(false));
				
				Location location = Assets.getLocation(worldName, "default");
				
				// Every key is checked with no break, so the last matching permission in key order
				// wins. If none match, the world's "default" location stays. For example, with
				// keys default, vip and staff and permissions for vip and staff, staff is used.
				for (String loc : locations) {
					
					if (p.hasPermission("tplogin.location." + worldName + "." + loc)) {
						
						location = Assets.getLocation(worldName, loc);
						
					}
					
				}
				
				e.setRespawnLocation(location);
				
			} 
		
		}
		
	}

}
