/*
 * Teleports a player once AuthMe reports a successful login, using the same join modes as the join
 * listener. It pairs with the Hooks.AuthMe.Hold-Join-Event setting: when that setting is on and
 * the AuthMe hook is active, the join listener skips its own teleport. World and location names
 * are turned into a Location through Assets.getLocation.
 */
package me.Torveza.TpLogin.Listeners;

import fr.xephi.authme.events.LoginEvent;

import java.util.ArrayList;
import java.util.List;

import me.Torveza.TpLogin.Assets;
import me.Torveza.TpLogin.Configs.Settings;
import me.Torveza.TpLogin.Configs.Worlds;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class AuthMeLogin implements Listener {
	
	/**
	 * Read once when the class loads, so a changed Teleport.Join.Mode takes effect only on a fresh
	 * class load; an unknown mode matches no branch and no teleport happens.
	 */
	public static String mode = Settings.getInstance().getConfig().getString("Teleport.Join.Mode");
	
	@EventHandler
	public void onLogin(LoginEvent e) {
		Player p = e.getPlayer();
		if(mode.equals("NONE") || mode.equals("DISABLE")) {
			return;
		}
		if(mode.equals("LAST_WORLD_LOCATION")) {
			String worldName = p.getWorld().getName();
			String locationName =  Settings.getInstance().getConfig().getString("Teleport.Join.Location");
			
			if(Settings.getInstance().getConfig().getBoolean("Teleport.Join.Check-Different-Spawn-World")) {
				if(Worlds.getInstance().getConfig().getBoolean("worlds." + worldName + ".Different-Spawn-World.Enabled")) {
					// Location-Name is read before worldName is replaced, because both redirect
					// lookups key off the player's current world.
					locationName = Worlds.getInstance().getConfig().getString("worlds." + worldName + ".Different-Spawn-World.Location-Name");
					worldName =  Worlds.getInstance().getConfig().getString("worlds." + worldName + ".Different-Spawn-World.World-Name");
				}
			}
			Location loc = Assets.getLocation(worldName, locationName);
			p.teleport(loc);
		}else if(mode.equals("PLAYER_BED")) {
			if(p.getBedSpawnLocation() != null) {
				p.teleport(p.getBedSpawnLocation());
			}	
		}else if(mode.equals("DEFINED")){
			String worldName = Settings.getInstance().getConfig().getString("Teleport.Join.World-Name");
			String locationName =  Settings.getInstance().getConfig().getString("Teleport.Join.Location");
			if(Settings.getInstance().getConfig().getBoolean("Teleport.Join.Check-Different-Spawn-World")) {
				if(Worlds.getInstance().getConfig().getBoolean("worlds." + worldName + ".Different-Spawn-World.Enabled")) {
					locationName = Worlds.getInstance().getConfig().getString("worlds." + worldName + ".Different-Spawn-World.Location-Name");
					worldName =  Worlds.getInstance().getConfig().getString("worlds." + worldName + ".Different-Spawn-World.World-Name");
				}
			}
			Location loc = Assets.getLocation(worldName, locationName);
			p.teleport(loc);
		}else if(mode.equals("PERMISSION")) {
			String worldName = Settings.getInstance().getConfig().getString("Teleport.Join.World-Name");
			List<String> locations = new ArrayList<String>();
			locations.addAll(Worlds.getInstance().getConfig().getConfigurationSection("worlds." + worldName + ".Location").getKeys(false));
			// Starts at the default location; each key the player holds
			// tplogin.location.<world>.<key> for overrides it, so the last matching key in section
			// order wins.
			Location location = Assets.getLocation(worldName, "default");
			for(String loc : locations) {
				if(p.hasPermission("tplogin.location." + worldName + "." + loc)) {
					location = Assets.getLocation(worldName, loc);
				}
			}
			p.teleport(location);
		}
	}
}
