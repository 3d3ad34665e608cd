/*
 * On each join it sends the world's join message and MOTD, runs the world's join commands, and
 * then teleports the player by the configured join mode. Messages, MOTD and commands come from
 * worlds.yml, looked up by the name of the world the player joins in, while the mode and targets
 * come from settings.yml. The teleport part stops early in four cases: bypass holders when
 * Use-Bypass-Permission is on, players listed in Assets.quitLog, when the AuthMe hook holds the
 * join event, and the NONE and DISABLE modes. The handler runs at HIGHEST priority, so its
 * join-message change comes after lower-priority listeners.
 */
package me.Torveza.TpLogin.Listeners;

import java.util.ArrayList;
import java.util.List;

import me.Torveza.TpLogin.Assets;
import me.Torveza.TpLogin.Configs.Settings;
import me.Torveza.TpLogin.Configs.Worlds;
import me.Torveza.TpLogin.Core;
import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class OnJoin implements Listener {
	
	/**
	 * Shared static value read once at class load; an invalid mode is overwritten below and stays
	 * replaced for later joins.
	 */
	public static String mode = Settings.getInstance().getConfig().getString("Teleport.Join.Mode");

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		if(Settings.getInstance().getConfig().getBoolean("Disable-Default-Join-Leave-Messages")) {
			e.setJoinMessage(null);
		}
		if(!p.hasPermission("tplogin.bypass.joinmessage")) {
			List<String> joinMsgs = Worlds.getInstance().getConfig().getStringList("worlds." + p.getWorld().getName() + ".Join-Message");
			for(String msg : joinMsgs) {
				// With PlaceholderAPI installed it resolves every placeholder; without it only
				// %player_name% is replaced.
				if(Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
					msg = ChatColor.translateAlternateColorCodes('&', PlaceholderAPI.setPlaceholders(p, msg));
				}else{
					msg = ChatColor.translateAlternateColorCodes('&', msg.replaceAll("%player_name%", p.getName()));
				}
				// The joining player is not yet among the world's players, so it gets its copy apart.
				for(Player pls : p.getWorld().getPlayers()) {
					pls.sendMessage(msg);
				}
				p.sendMessage(msg);
			}
		}
		if(!p.hasPermission("tplogin.bypass.motd")) {
			List<String> motd = Worlds.getInstance().getConfig().getStringList("worlds." + p.getWorld().getName() + ".MOTD");
			for(String msg : motd) {
				if(Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
					msg = ChatColor.translateAlternateColorCodes('&', PlaceholderAPI.setPlaceholders(p, msg));
				}else{
					msg = ChatColor.translateAlternateColorCodes('&', msg.replaceAll("%player_name%", p.getName()));
				}
				p.sendMessage(msg);
			}
		}
		List<String> commands = Worlds.getInstance().getConfig().getStringList("worlds." + p.getWorld().getName() + ".Join-Commands");
		for(String cmds : commands) {
			// Entries look like delay:SENDER:command, so 0:CONSOLE:say hello %player_name% gives
			// delay 0, sender CONSOLE and command say hello %player_name%. Only the first three
			// colon fields are read, and a non-numeric delay makes parseInt throw.
			String[] spl = cmds.split(":");
			int delay = Integer.parseInt(spl[0]);
			String sender = spl[1];
			String command = spl[2];
			
			if(Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
				cmds = PlaceholderAPI.setPlaceholders(p, command);
			}else{
				cmds = command.replaceAll("%player_name%", p.getName());
			}
			
			// Any sender other than CONSOLE, in any letter case, runs the command as the joining
			// player.
			if(sender.equalsIgnoreCase("CONSOLE")) {
				if(! (delay > 0)) {
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmds);
				}else{
					String finalCmds = cmds;
					// The delay is in seconds and converted to ticks at 20 per second, so 5
					// becomes 100 ticks.
					new BukkitRunnable() {
						public void run() {
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(), finalCmds);
						}
					}.runTaskLater(Core.plugin, 20 * delay);
				}
			}else{
				if(! (delay > 0) ) {
					p.performCommand(cmds);
				}else{
					String finalCmds = cmds;
					new BukkitRunnable() {
						public void run() {
							p.performCommand(finalCmds);
						}
					}.runTaskLater(Core.plugin, 20 * delay);
				}
			}
		}
		if(p.hasPermission("tplogin.bypass") && Settings.getInstance().getConfig().getBoolean("Use-Bypass-Permission")) {
			return;
		}
		// The first-join teleport is scheduled 5 ticks later, so it lands after any immediate mode
		// teleport below and decides where a new player ends up.
		if(!(p.hasPlayedBefore())) {
			String worldName = Settings.getInstance().getConfig().getString("First-Join-Location.World-Name");
			String locationName = Settings.getInstance().getConfig().getString("First-Join-Location.Location");
			new BukkitRunnable() {
				public void run() {
					p.teleport(Assets.getLocation(worldName, locationName));
				}
			}.runTaskLater(Core.plugin, 5);
		}
			// Each quitLog entry spares one join from the teleport and is removed as it is used.
			if(Assets.quitLog.contains(p.getUniqueId())) {
				Assets.quitLog.remove(p.getUniqueId());
				return;
			}
		// NONE and DISABLE pass this check and are handled as no-ops further down.
		if(!(mode.equals("LAST_WORLD_LOCATION") 
				|| mode.equals("PLAYER_BED")
				|| mode.equals("DEFINED")
				|| mode.equals("PERMISSION")
				|| mode.equals("NONE")
				|| mode.equals("DISABLE"))) {
			System.out.println("[TpLogin] [Error] [RespawnEvent] The mode you set for the join teleport is not a valid mode, LAST_WORLD_LOCATION will be used for this instance.");
			mode = "LAST_WORLD_LOCATION";
		}
		
		//With the AuthMe hook on, the teleport is left to the AuthMe login listener.
		if(Settings.getInstance().getConfig().getBoolean("Hooks.AuthMe.Hold-Join-Event") && Core.authMe) {
			return;
		}
		
		if(mode.equals("NONE") || mode.equals("DISABLE")) {
			return;
		}
		
		// Uses the world the player joined in together with the configured location name,
		// optionally redirected by that world's Different-Spawn-World entry.
		if(mode.equals("LAST_WORLD_LOCATION")) {
			String worldName = p.getWorld().getName();
			String locationName =  Settings.getInstance().getConfig().getString("Teleport.Join.Location");
			
			if(Settings.getInstance().getConfig().getBoolean("Teleport.Join.Check-Different-Spawn-World")) {
				if(Worlds.getInstance().getConfig().getBoolean("worlds." + worldName + ".Different-Spawn-World.Enabled")) {
					// Location-Name is read before worldName is replaced, because both redirect
					// lookups key off the original world.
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
			// The last location key, in section order, that the player holds
			// tplogin.location.<world>.<key> for wins; with none, the default location is kept.
			locations.addAll(Worlds.getInstance().getConfig().getConfigurationSection("worlds." + worldName + ".Location").getKeys(false));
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
