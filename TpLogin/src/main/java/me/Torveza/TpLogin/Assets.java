package me.Torveza.TpLogin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import me.Torveza.TpLogin.Configs.Messages;
import me.Torveza.TpLogin.Configs.Worlds;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Assets {

	/**
	 * Players who quit within the quit timer. OnQuit adds them, OnJoin skips one join teleport
	 * for them.
	 */
	public static List<UUID> quitLog = new ArrayList<UUID>();
	/**
	 * Each player's last location in each world, by world name. Kept in memory only.
	 */
	private static HashMap<UUID, HashMap<String, Location>> lastLocations = new HashMap<UUID, HashMap<String, Location>>();

	/**
	 * The location worlds.<world>.Location.<name> of worlds.yml, in that world.
	 */
	public static Location getLocation(String world, String name) {
		FileConfiguration config = Worlds.getInstance().getConfig();
		String path = "worlds." + world + ".Location." + name;
		return new Location(Bukkit.getWorld(world), config.getDouble(path + ".X"), config.getDouble(path + ".Y"), config.getDouble(path + ".Z"),
				(float) config.getDouble(path + ".Yaw"), (float) config.getDouble(path + ".Pitch"));
	}

	/**
	 * The player's last logged location in that world, or the world's default location.
	 */
	public static Location getLastLocation(String world, Player p) {
		HashMap<String, Location> locations = lastLocations.get(p.getUniqueId());
		if(locations != null && locations.containsKey(world)) {
			return locations.get(world);
		}
		return getLocation(world, "default");
	}

	public static void logLocation(Player p, Location loc) {
		if(!lastLocations.containsKey(p.getUniqueId())) {
			lastLocations.put(p.getUniqueId(), new HashMap<String, Location>());
		}
		lastLocations.get(p.getUniqueId()).put(loc.getWorld().getName(), loc);
	}

	/**
	 * The messages.yml text at path, with %prefix% replaced by Prefix and & colour codes
	 * translated.
	 */
	public static String formatMessage(String path) {
		FileConfiguration config = Messages.getInstance().getConfig();
		return ChatColor.translateAlternateColorCodes('&', config.getString(path).replace("%prefix%", config.getString("Prefix")));
	}
}
