/*
 * Handles /spawn. With no argument or a location name, a player is sent to that location in their
 * current world, subject to a per-player cooldown and an optional delay. "other" and "all" need
 * tplogin.admin and teleport at once to the default location of each target's world. Delayed
 * teleports are kept in queue so that OnMove can cancel them and the command listener can block
 * commands while one is pending. lastUse is written only when a request passes every check, so
 * refused requests start no cooldown.
 */
package me.Torveza.TpLogin.Commands;

import java.util.HashMap;
import java.util.UUID;

import me.Torveza.TpLogin.Assets;
import me.Torveza.TpLogin.Configs.Settings;
import me.Torveza.TpLogin.Configs.Worlds;
import me.Torveza.TpLogin.Core;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

/**
 * /spawn [name], /spawn other <player> and /spawn all.
 */
public class CommandSpawn implements CommandExecutor {

	/**
	 * Pending delayed teleports by player. OnMove cancels one when its player moves, and
	 * OnCommandPreProcess blocks the Blocked-Commands while one is pending.
	 */
	public static HashMap<UUID, BukkitTask> queue = new HashMap<UUID, BukkitTask>();
	/**
	 * When each player's last accepted /spawn was, in milliseconds.
	 */
	private static HashMap<UUID, Long> lastUse = new HashMap<UUID, Long>();

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// "other" and "all" are matched before the in-game check, so the console can use them. Any
		// other first argument is taken as a location name.
		if(args.length > 0 && (args[0].equalsIgnoreCase("other") || args[0].equalsIgnoreCase("all"))) {
			if(!sender.hasPermission("tplogin.admin")) {
				sender.sendMessage(Assets.formatMessage("No-Permission"));
				return true;
			}
			if(args[0].equalsIgnoreCase("all")) {
				for(Player target : Bukkit.getOnlinePlayers()) {
					sendToSpawn(target, sender);
				}
				sender.sendMessage(Assets.formatMessage("Commands.Spawn.All"));
				return true;
			}
			// A missing player name gives null and falls into the not-online message.
			Player target = args.length > 1 ? Bukkit.getPlayer(args[1]) : null;
			if(target == null) {
				sender.sendMessage(Assets.formatMessage("Commands.Spawn.Other.Not-Online"));
				return true;
			}
			sendToSpawn(target, sender);
			sender.sendMessage(Assets.formatMessage("Commands.Spawn.Other.Execute").replace("%username%", target.getName()));
			return true;
		}
		if(!(sender instanceof Player)) {
			sender.sendMessage(Assets.formatMessage("In-Game-Only"));
			return true;
		}
		Player p = (Player) sender;
		String worldName = p.getWorld().getName();
		String locationName = args.length > 0 ? args[0] : "default";
		// The setting is in seconds, so 10 becomes 10000 ms. A player with no lastUse entry counts
		// from 0, so passed is huge and the check passes.
		long cooldown = Settings.getInstance().getConfig().getInt("Commands.Spawn.Cooldown") * 1000L;
		long passed = System.currentTimeMillis() - lastUse.getOrDefault(p.getUniqueId(), 0L);
		if(passed < cooldown) {
			// Rounds up to whole seconds. With 1001 ms passed of 10000, (8999 + 999) / 1000 = 9.
			String time = String.valueOf((cooldown - passed + 999) / 1000);
			p.sendMessage(Assets.formatMessage("Commands.Spawn.Cooldown").replace("%time%", time));
			return true;
		}
		// Only named locations need a permission and a worlds.yml entry. The default location is
		// not checked.
		if(args.length > 0) {
			if(!p.hasPermission("tplogin.location." + worldName + "." + locationName)) {
				p.sendMessage(Assets.formatMessage("No-Permission"));
				return true;
			}
			if(!Worlds.getInstance().getConfig().contains("worlds." + worldName + ".Location." + locationName)) {
				p.sendMessage(Assets.formatMessage("Location-Not-Exists"));
				return true;
			}
		}
		// Stamped before the teleport is scheduled, so a delayed teleport that is later cancelled
		// still counts towards the cooldown.
		lastUse.put(p.getUniqueId(), System.currentTimeMillis());
		Location loc = Assets.getLocation(worldName, locationName);
		String done = args.length > 0 ? Assets.formatMessage("Commands.Spawn.Teleport.Named").replace("%name%", locationName)
				: Assets.formatMessage("Commands.Spawn.Teleport.Default");
		// A delay of 3 schedules the task 60 ticks later, at 20 ticks a second.
		int delay = Settings.getInstance().getConfig().getInt("Commands.Spawn.Delay.Time-In-Seconds");
		if(delay <= 0) {
			p.teleport(loc);
			p.sendMessage(done);
			return true;
		}
		p.sendMessage(Assets.formatMessage("Commands.Spawn.Delay.Execute").replace("%time%", String.valueOf(delay)));
		queue.put(p.getUniqueId(), new BukkitRunnable() {
			public void run() {
				// The entry is removed first, so once the task fires OnMove and the command
				// listener no longer see a pending teleport.
				queue.remove(p.getUniqueId());
				p.teleport(loc);
				p.sendMessage(done);
			}
		}.runTaskLater(Core.plugin, 20 * delay));
		return true;
	}

	/**
	 * A staff teleport: at once, to the default location of the target's world.
	 */
	private void sendToSpawn(Player target, CommandSender staff) {
		target.teleport(Assets.getLocation(target.getWorld().getName(), "default"));
		target.sendMessage(Assets.formatMessage("Commands.Spawn.Staff").replace("%staff%", staff.getName()));
	}
}
