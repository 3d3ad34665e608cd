/*
 * Keeps one shared, lazily loaded copy of worlds.yml and seeds a block of per-world settings for
 * every loaded world under the worlds section. loadConfig makes sure the file and the worlds
 * section exist, writes a full entry for each world name it does not find, then fills in keys that
 * older entries may lack. Each entry holds spawn locations, a different-spawn-world redirect,
 * messages, command lists and void-teleport settings, which the join and move listeners read by
 * world name. Core.plugin must be set before the class loads, because the file path is built from
 * it.
 */
package me.Torveza.TpLogin.Configs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import me.Torveza.TpLogin.Core;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Worlds {

	String fileName = "worlds.yml";
	FileConfiguration config;
	File file = new File(Core.plugin.getDataFolder(), fileName);
	
	private static final Worlds instance = new Worlds();

	public static Worlds getInstance() {
		return instance;
	}
	
	public void loadConfig() {
		createIfNotExist();
		if(!getConfig().isConfigurationSection("worlds")) {
			getConfig().createSection("worlds");
			save();
		}
		// count tracks how many worlds were newly seeded in this call; only the first such world
		// gets the sample messages and commands, and the rest get empty lists.
		int count = 0;
		for(World w : Bukkit.getWorlds()) {
			if(!(getConfig().contains("worlds." + w.getName()))) {
				// The world's current spawn point becomes its default named location, stored as
				// separate X, Y, Z, Yaw and Pitch values.
				Location loc = w.getSpawnLocation();
				getConfig().set("worlds." + w.getName() + ".Different-Spawn-World.Enabled", false);
				getConfig().set("worlds." + w.getName() + ".Different-Spawn-World.World-Name", "lobby");
				getConfig().set("worlds." + w.getName() + ".Different-Spawn-World.Location-Name", "default");
				getConfig().set("worlds." + w.getName() + ".Location.default.X", loc.getX());
				getConfig().set("worlds." + w.getName() + ".Location.default.Y", loc.getY());
				getConfig().set("worlds." + w.getName() + ".Location.default.Z", loc.getZ());
				getConfig().set("worlds." + w.getName() + ".Location.default.Yaw", loc.getYaw());
				getConfig().set("worlds." + w.getName() + ".Location.default.Pitch", loc.getPitch());
				List<String> motd = new ArrayList<String>();
				if(count == 0) {
					motd.add("&aWelcome back %player_name% this motd supports placeholders from placeholderapi!");
				}
				getConfig().set("worlds." + w.getName() + ".MOTD", motd);
				List<String> joinMsg = new ArrayList<String>();
				if(count == 0) {
					joinMsg.add("");
					joinMsg.add("&a%player_name% joined :)");
					joinMsg.add("");
				}
				getConfig().set("worlds." + w.getName() + ".Join-Message", joinMsg);
				List<String> quitMsg = new ArrayList<String>();
				if(count == 0) {
					quitMsg.add("");
					quitMsg.add("&a%player_name% quit :(");
					quitMsg.add("");
				}
				getConfig().set("worlds." + w.getName() + ".Quit-Message", quitMsg);
				List<String> commands = new ArrayList<String>();
				if(count == 0) {
					commands.add("lobby");
					commands.add("mainspawn");
				}
				getConfig().set("worlds." + w.getName() + ".Global-Commands", commands);
				List<String> joinCommands = new ArrayList<String>();
				if(count == 0) {
					// Join-Commands entries take the form delay:SENDER:command, which the join
					// listener splits on colons.
					joinCommands.add("0:CONSOLE:say hello %player_name%");
					joinCommands.add("5:PLAYER:eat");
				}
				getConfig().set("worlds." + w.getName() + ".Join-Commands", joinCommands);
				List<String> quitCommands = new ArrayList<String>();
				if(count == 0) {
					quitCommands.add("say goodbye %player_name% :( you will not be missed.");
				}
				getConfig().set("worlds." + w.getName() + ".Quit-Commands", quitCommands);
				getConfig().set("worlds." + w.getName() + ".Void-Teleport.Enabled", false);
				getConfig().set("worlds." + w.getName() + ".Void-Teleport.World-Name", "lobby");
				getConfig().set("worlds." + w.getName() + ".Void-Teleport.Location-Name", "default");
				save();
				count++;
			}
			// The steps below fill in entries seeded before these keys existed; for a world just
			// seeded above they find the keys present and do nothing.
			if(!(getConfig().contains("worlds." + w.getName() + ".Join-Commands"))) {
				List<String> joinCommands = new ArrayList<String>();
				// Samples go in only when count is exactly 1, that is when exactly one world was
				// newly seeded earlier in this loop; otherwise an empty list is written.
				if(count == 1) {
					joinCommands.add("0:CONSOLE:say hello %player_name%");
					joinCommands.add("5:PLAYER:eat");
				}
				getConfig().set("worlds." + w.getName() + ".Join-Commands", joinCommands);
				save();
			}
			if(!(getConfig().contains("worlds." + w.getName() + ".Quit-Commands"))) {
				List<String> quitCommands = new ArrayList<String>();
				if(count == 1) {
					quitCommands.add("say goodbye %player_name% :( you will not be missed.");
				}
				getConfig().set("worlds." + w.getName() + ".Quit-Commands", quitCommands);
				save();
			}
			if(!(getConfig().contains("worlds." + w.getName() + ".Void-Teleport"))) {
				getConfig().set("worlds." + w.getName() + ".Void-Teleport.Enabled", false);
				getConfig().set("worlds." + w.getName() + ".Void-Teleport.World-Name", "lobby");
				getConfig().set("worlds." + w.getName() + ".Void-Teleport.Location-Name", "default");
				save();
			}
			// Y-Integer is checked on its own, so entries that already have a Void-Teleport
			// section still gain the threshold, -64 by default.
			if(!(getConfig().contains("worlds." + w.getName() + ".Void-Teleport.Y-Integer"))) {
				getConfig().set("worlds." + w.getName() + ".Void-Teleport.Y-Integer", -64);
				save();
			}
		}
		YamlConfiguration.loadConfiguration(file);
	}
	
	public void save() {
		if(config == null || file == null) {
			return;
		}
		try {
			getConfig().save(file);
		} catch(IOException ex) {
			Core.plugin.getLogger().log(Level.SEVERE, "Could not save config to " + file, ex);
		}
	}

	public void reload() {
		config = YamlConfiguration.loadConfiguration(file);
		if(file != null) {
			YamlConfiguration defSettingsConfig = YamlConfiguration.loadConfiguration(file);
			config.setDefaults(defSettingsConfig);
		}
	}
	
	public FileConfiguration getConfig() {
		if(config == null) {
			reload();
		}
		return config;
	}
	
	public void createIfNotExist() {
		if(!Core.plugin.getDataFolder().exists()) {
			Core.plugin.getDataFolder().mkdir();
		}
		if(!file.exists()) {
			try {
				file.createNewFile();
			}catch(IOException e) {
				Bukkit.getServer().getLogger().severe(ChatColor.RED + "Could not create " + fileName);
			}
		}
	}
}
