/*
 * Intercepts player commands before they run. While a player waits in the spawn delay queue, any
 * command matching a configured blocked prefix is cancelled with a message. Any command matching a
 * world's Global-Commands entry teleports the player to that world. HIGHEST priority makes this
 * listener run after lower-priority ones, so its cancellation decision stands over theirs.
 */
package me.Torveza.TpLogin.Listeners;

import java.util.List;

import me.Torveza.TpLogin.Assets;
import me.Torveza.TpLogin.Commands.CommandSpawn;
import me.Torveza.TpLogin.Configs.Settings;
import me.Torveza.TpLogin.Configs.Worlds;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class OnCommandPreProcess implements Listener {
	
	@EventHandler(priority=EventPriority.HIGHEST)
	public void onCommandPre(PlayerCommandPreprocessEvent e) {
		
		if (e.getMessage().startsWith("/")) {
			
			Player p = e.getPlayer();
			
			// Blocking applies only while the player's UUID is a key in the spawn command's queue.
			// The test is a case-insensitive prefix match, so a blocked entry "home" also catches
			// "/homes".
			if (CommandSpawn.queue.containsKey(p.getUniqueId())) {
				
				List<String> list = Settings.getInstance().getConfig().getStringList("Commands.Spawn.Delay.Blocked-Commands");
				
				for (String cmd : list) {
					
					if (e.getMessage().toLowerCase().startsWith("/" + cmd.toLowerCase())) {
						
						p.sendMessage(Assets.formatMessage("Commands.Spawn.Delay.Blocked-Command"));
						
						e.setCancelled(true);
						
					}
					
				}
				
			}
			
			for (World w : Bukkit.getWorlds()) {
				
				for (String gCmds : Worlds.getInstance().getConfig().getStringList("worlds." + w.getName() + ".Global-Commands")) {
					
					String mode = null;
					
					// An entry may carry a mode after a colon: "spawn:LAST_LOCATION" gives command
					// "spawn" and mode "LAST_LOCATION". Without a colon the mode stays null and
					// the world's "default" location is used.
					if (gCmds.contains(":")) {
						
						String[] spl = gCmds.split(":");
						
						gCmds = spl[0];
						mode = spl[1];
						
					}
					
					// Unlike the blocked list, this needs the whole message to match, so "/spawn
					// x" does not match the entry "spawn".
					if (e.getMessage().equalsIgnoreCase("/" + gCmds)) {
						
						// Without the per-command permission the event is not cancelled, so the
						// command goes on to normal processing.
						if (!p.hasPermission("tplogin.use.worldcommands." + gCmds)) {
							
							p.sendMessage(Assets.formatMessage("No-Permission"));
							
							continue;
							
						} else {
							
							e.setCancelled(true);
							
							if (mode != null && mode.equals("LAST_LOCATION")) {
								
								p.teleport(Assets.getLastLocation(w.getName(), p));
								
								continue;
								
							} else {
								
								p.teleport(Assets.getLocation(w.getName(), "default"));
								
							}
							
						}
						
					}
					
				}
				
			}
			
		}
		
	}

}
