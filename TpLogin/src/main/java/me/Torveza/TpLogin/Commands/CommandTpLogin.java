/*
 * Handles /tplogin. help, which is also the reply to no arguments, is open to all; reload and
 * setlocation need tplogin.admin, and setlocation also needs a player. reload rereads the three
 * config files and copies the new join mode into OnJoin.mode, which otherwise keeps the value read
 * when that class loaded. setlocation writes the player's position and facing into worlds.yml
 * under the current world, where Assets.getLocation and /spawn read it back.
 */
package me.Torveza.TpLogin.Commands;

import me.Torveza.TpLogin.Assets;
import me.Torveza.TpLogin.Configs.Messages;
import me.Torveza.TpLogin.Configs.Settings;
import me.Torveza.TpLogin.Configs.Worlds;
import me.Torveza.TpLogin.Core;
import me.Torveza.TpLogin.Listeners.AuthMeLogin;
import me.Torveza.TpLogin.Listeners.OnJoin;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * /tplogin help, reload and setlocation [name].
 */
public class CommandTpLogin implements CommandExecutor {

	/**
	 * Sent line by line with & colour codes translated. The lines are not read from messages.yml,
	 * so reload does not change them.
	 */
	private static final String[] HELP = {
		"&7---- &cTpLogin &7----",
		"&c/tplogin help &7- this list.",
		"&c/tplogin reload &7- reloads settings.yml, worlds.yml and messages.yml.",
		"&c/tplogin setlocation [name] &7- sets your world's default or named location where you stand.",
		"&c/spawn [name] &7- teleports you to your world's spawn or named location.",
		"&c/spawn other <player> &7- teleports a player to the spawn of its world.",
		"&c/spawn all &7- teleports every player to the spawn of its world."
	};

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(args.length == 0 || args[0].equalsIgnoreCase("help")) {
			for(String line : HELP) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', line));
			}
			return true;
		}
		// Unknown sub-commands are refused before the permission check, so any sender gets the
		// invalid message.
		if(!(args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("setlocation"))) {
			sender.sendMessage(Assets.formatMessage("Invalid-Sub-Command"));
			return true;
		}
		if(!sender.hasPermission("tplogin.admin")) {
			sender.sendMessage(Assets.formatMessage("No-Permission"));
			return true;
		}
		if(args[0].equalsIgnoreCase("reload")) {
			Settings.getInstance().reload();
			Worlds.getInstance().reload();
			Messages.getInstance().reload();
			OnJoin.mode = Settings.getInstance().getConfig().getString("Teleport.Join.Mode");
			// AuthMeLogin refers to AuthMe's classes, so it is left alone when AuthMe is not loaded.
			if(Core.authMe) {
				AuthMeLogin.mode = OnJoin.mode;
			}
			sender.sendMessage(Assets.formatMessage("Reloaded-Configs"));
			return true;
		}
		if(!(sender instanceof Player)) {
			sender.sendMessage(Assets.formatMessage("In-Game-Only"));
			return true;
		}
		Player p = (Player) sender;
		// With no name the world's default location is overwritten, which plain /spawn and staff
		// teleports use.
		String name = args.length > 1 ? args[1] : "default";
		String path = "worlds." + p.getWorld().getName() + ".Location." + name;
		Location loc = p.getLocation();
		FileConfiguration config = Worlds.getInstance().getConfig();
		config.set(path + ".X", loc.getX());
		config.set(path + ".Y", loc.getY());
		config.set(path + ".Z", loc.getZ());
		config.set(path + ".Yaw", loc.getYaw());
		config.set(path + ".Pitch", loc.getPitch());
		// Saved at once so the file holds the new location; set alone only changes the copy in
		// memory.
		Worlds.getInstance().save();
		p.sendMessage(Assets.formatMessage(args.length > 1 ? "Set-Named-Location" : "Set-Default-Location"));
		return true;
	}
}
