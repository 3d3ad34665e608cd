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
	
	@EventHandler(priority=EventPriority.HIGHEST)
	public void onJoin(PlayerJoinEvent e) {
		
		Player p = e.getPlayer();
		
		if (Settings.getInstance().getConfig().getBoolean("Disable-Default-Join-Leave-Messages")) {
			
			e.setJoinMessage(null);
			
		}
		
		if (!p.hasPermission("tplogin.bypass.joinmessage")) {
			
			// Messages come from the section of the world the player joined in.
			List<String> joinMsgs = Worlds.getInstance().getConfig().getStringList("worlds." + p.getWorld().getName() + ".Join-Message");
			
			for (Player pls : p.getWorld().getPlayers()) {
				
				for (String msg : joinMsgs) {
					
					if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
						
						msg = ChatColor.translateAlternateColorCodes('&', PlaceholderAPI.setPlaceholders(p, msg));
						
						
					} else {
						
						msg = ChatColor.translateAlternateColorCodes('&', msg.replaceAll("%player_name%", p.getName()));
						
					}
					
					pls.sendMessage(msg);
					
					p.sendMessage(msg);
					
				}
				
			}
			
		}
		
		if (!p.hasPermission("tplogin.bypass.motd")) {
			
			List<String> motd = Worlds.getInstance().getConfig().getStringList("worlds." + p.getWorld().getName() + ".MOTD");
			
			for (String msg : motd) {
				
				if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
					
					msg = ChatColor.translateAlternateColorCodes('&', PlaceholderAPI.setPlaceholders(p, msg));
					
				} else {
					
					msg = ChatColor.translateAlternateColorCodes('&', msg.replaceAll("%player_name%", p.getName()));
					
				}
				
				p.sendMessage(msg);
				
			}
			
		}
		
		List<String> commands = Worlds.getInstance().getConfig().getStringList("worlds." + p.getWorld().getName() + ".Join-Commands");
		
		// Each entry reads "delay:sender:command". "5:CONSOLE:say hi" runs "say hi" from the
		// console after 100 ticks. A missing part or a non-numeric delay throws and ends this
		// handler. A colon inside the command cuts it off.
		for (String cmds : commands) {
			
			String[] spl = cmds.split(":");
			
			int delay = Integer.parseInt(spl[0]);
			String sender = spl[1];
			String command = spl[2];
			
			if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
				
				cmds = PlaceholderAPI.setPlaceholders(p, command); 
				
			} else {
				
				cmds = command.replaceAll("%player_name%", p.getName());
				
			}
			
			// Any sender value other than CONSOLE runs the command as the joining player.
			if (sender.equalsIgnoreCase("CONSOLE")) {
				
				if (delay <= 0) {
					
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmds);
					
				} else {
					
					String finalCmds = cmds;
					
					new BukkitRunnable() {
						
						@Override
						public void run() {
							
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(), finalCmds);
							
						}
						
					}.runTaskLater(Core.plugin, 20 * delay);
					
				}
				
			} else {
				
				if (delay <= 0) {
					
					p.performCommand(cmds);
					
				} else {
					
					String finalCmds = cmds;
					
					new BukkitRunnable() {
						
						@Override
						public void run() {
							
							p.performCommand(finalCmds);
							
						}
						
					}.runTaskLater(Core.plugin, 20 * delay);
					
				}
				
			}
			
		}
		
		// Bypassing players still get join messages, the MOTD and join commands. They skip only
		// the teleports below.
		if (p.hasPermission("tplogin.bypass") && Settings.getInstance().getConfig().getBoolean("Use-Bypass-Permission")) {
			
			return;
			
		}
		
		// This teleport runs 5 ticks later, after the immediate join-mode teleport below, so the
		// first-join location takes precedence on a first join.
		if (!p.hasPlayedBefore()) {
			
			String worldName = Settings.getInstance().getConfig().getString("First-Join-Location.World-Name");
			String locationName = Settings.getInstance().getConfig().getString("First-Join-Location.Location");
			
			new BukkitRunnable() {
				
				@Override
				public void run() {
					
					p.teleport(Assets.getLocation(worldName, locationName));
					
				}
				
			}.runTaskLater(Core.plugin, 5);
			
		}
		
		String mode = Settings.getInstance().getConfig().getString("Teleport.Join.Mode");
		
		// A player who rejoins within the quit-timer window set in OnQuit keeps their position.
		// The entry is consumed here, so only one rejoin is skipped.
		if (Assets.quitLog.contains(p.getUniqueId())) {
			
			Assets.quitLog.remove(p.getUniqueId());
			
			return;
			
		}
		
		// Unknown modes fall back to LAST_WORLD_LOCATION. The mode key must be set, because a null
		// mode throws here.
		if (!mode.equals("LAST_WORLD_LOCATION") && !mode.equals("PLAYER_BED") && !mode.equals("DEFINED") && !mode.equals("PERMISSION") && !mode.equals("NONE") 
				&& !mode.equals("DISABLE")) {
			
			System.out.println("[TpLogin] [Error] [RespawnEvent] The mode you set for the join teleport is not a valid mode, LAST_WORLD_LOCATION will be used for this instance.");
			
			mode = "LAST_WORLD_LOCATION";
			
		}
		
		if (!mode.equals("NONE") && !mode.equals("DISABLE")) {
		
			if (mode.equals("LAST_WORLD_LOCATION")) {
				
				// LAST_WORLD_LOCATION uses the world the player logged in to, with the configured
				// location name.
				String worldName = p.getWorld().getName();
				String locationName = Settings.getInstance().getConfig().getString("Teleport.Join.Location");
				
				if (Settings.getInstance().getConfig().getBoolean("Teleport.Join.Check-Different-Spawn-World")
						&& Worlds.getInstance().getConfig().getBoolean("worlds." + worldName + ".Different-Spawn-World.Enabled")) {
					
					// The location name is read before worldName is reassigned, because both keys
					// live under the original world's section.
					locationName = Worlds.getInstance().getConfig().getString("worlds." + worldName + ".Different-Spawn-World.Location-Name");
					worldName = Worlds.getInstance().getConfig().getString("worlds." + worldName + ".Different-Spawn-World.World-Name");
					
				}
				
				Location loc = Assets.getLocation(worldName, locationName);
				p.teleport(loc);
				
			} else if (mode.equals("PLAYER_BED")) {
				
				// With no bed, the player stays where the server placed them.
				if (p.getBedSpawnLocation() != null) {
					
					Location pBedSpawnLocation = p.getBedSpawnLocation();
					
					p.teleport(pBedSpawnLocation);
					
				}
				
			} else if (mode.equals("DEFINED")) {
				
				String worldName = Settings.getInstance().getConfig().getString("Teleport.Join.World-Name");
				String locationName = Settings.getInstance().getConfig().getString("Teleport.Join.Location");
				
				if (Settings.getInstance().getConfig().getBoolean("Teleport.Join.Check-Different-Spawn-World")
						&& Worlds.getInstance().getConfig().getBoolean("worlds." + worldName + ".Different-Spawn-World.Enabled")) {
					
					locationName = Worlds.getInstance().getConfig().getString("worlds." + worldName + ".Different-Spawn-World.Location-Name");
					worldName = Worlds.getInstance().getConfig().getString("worlds." + worldName + ".Different-Spawn-World.World-Name");
					
				}
				
				Location loc = Assets.getLocation(worldName, locationName);
				p.teleport(loc);
				
			} else if (mode.equals("PERMISSION")) {
				
				String worldName = Settings.getInstance().getConfig().getString("Teleport.Join.World-Name");
				
				// The Location section must exist for the configured world, otherwise this throws.
				List<String> locations = new ArrayList<String>(Worlds.getInstance().getConfig().getConfigurationSection("worlds." + worldName + ".Location").getKeys(false));
				
				Location location = Assets.getLocation(worldName, "default");
				
				// Every matching permission overwrites the previous one, so the last matching key
				// in section order wins. "default" is used only when none match.
				for (String loc : locations) {
					
					if (p.hasPermission("tplogin.location." + worldName + "." + loc)) {
						
						location = Assets.getLocation(worldName, loc);
						
					}
					
				}
				
				p.teleport(location);
				
			} 

		}

	}
}
