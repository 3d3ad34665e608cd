/*
 * On quit, the player's location is recorded and the default quit message is optionally cleared.
 * The world's configured quit lines go to players in the quitter's world, and the world's quit
 * commands run from the console. When enabled, the player's UUID is kept in Assets.quitLog for a
 * configured time. Placeholders are filled by PlaceholderAPI when that plugin is loaded; otherwise
 * only %player_name% is replaced.
 */
package me.Torveza.TpLogin.Listeners;

import java.util.List;

import me.Torveza.TpLogin.Assets;
import me.Torveza.TpLogin.Configs.Settings;
import me.Torveza.TpLogin.Configs.Worlds;
import me.Torveza.TpLogin.Core;
import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class OnQuit implements Listener {
	
	@EventHandler
	public void onLeave(PlayerQuitEvent e) {
		
		Player p = e.getPlayer();
		
		if (Settings.getInstance().getConfig().getBoolean("Disable-Default-Join-Leave-Messages")) {
			
			e.setQuitMessage(null);
			
		}
		
		// The location is recorded for every quitting player, whatever their permissions or
		// settings.
		Assets.logLocation(p, p.getLocation());
		
		if (!p.hasPermission("tplogin.bypass.quitmessage")) {
			
			// Lines come from the section of the world the player is in when quitting, so each
			// world can have its own message.
			List<String> quitMsgs = Worlds.getInstance().getConfig().getStringList("worlds." + p.getWorld().getName() + ".Quit-Message");
			
			for (String msg : quitMsgs) {
				
				if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
					
					msg = ChatColor.translateAlternateColorCodes('&', PlaceholderAPI.setPlaceholders(p, msg));
					
				} else {
					
					msg = ChatColor.translateAlternateColorCodes('&', msg.replaceAll("%player_name%", p.getName()));
					
				}
				
				for (Player pls : p.getWorld().getPlayers()) {
					
					// The quitting player is still among the world's players and gets its copy below.
					if (pls != p) {
						
						pls.sendMessage(msg);
						
					}
					
				}
				
				p.sendMessage(msg);
				
			}
			
		}
		
		List<String> commands = Worlds.getInstance().getConfig().getStringList("worlds." + p.getWorld().getName() + ".Quit-Commands");
		
		for (String cmds : commands) {
			
			if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
				
				cmds = PlaceholderAPI.setPlaceholders(p, cmds); 
				
			} else {
				
				cmds = cmds.replaceAll("%player_name%", p.getName());
				
			}
			
			// Commands run with console authority, not the quitting player's permissions.
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmds);
			
		}
		
		if (Settings.getInstance().getConfig().getBoolean("Quit-Timer-Bypass.Enabled")) {
			
			int seconds = Settings.getInstance().getConfig().getInt("Quit-Timer-Bypass.Time-In-Seconds");
			
			Assets.quitLog.add(p.getUniqueId());
			
			// The delay is in ticks at 20 per second, so 5 seconds gives 100 ticks. When the task
			// fires, the UUID is removed if it is still present.
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Core.plugin, () ->
			{
				
				if (Assets.quitLog.contains(p.getUniqueId())) {
					
					Assets.quitLog.remove(p.getUniqueId());
					
					return;
					
				}
				
			}, seconds * 20);
			
		}
		
	}

}
