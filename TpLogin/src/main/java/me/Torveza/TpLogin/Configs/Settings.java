/*
 * Keeps one shared, lazily loaded copy of settings.yml in the plugin data folder and seeds missing
 * defaults into it. loadConfig first makes sure the folder and file exist. It then checks one key
 * per group, and when that key is absent it writes the group's defaults and saves at once.
 * getConfig loads the file on first use, so every caller shares the same FileConfiguration until
 * reload replaces it. The static instance is built when the class loads, and its file path reads
 * Core.plugin, so Core.plugin must be set before Settings is first touched.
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
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Settings {

	String fileName = "settings.yml";
	FileConfiguration config;
	File file = new File(Core.plugin.getDataFolder(), fileName);
	
	private static Settings instance = new Settings();

	public static Settings getInstance() {
		return instance;
	}
	
	public void loadConfig() {
		createIfNotExist();
		// Takes the first loaded world as the default world name, so this must run after at least
		// one world is loaded, or get(0) throws.
		String firstWorld = Bukkit.getWorlds().get(0).getName();
		if(!(getConfig().contains("Use-Bypass-Permission"))) {
			getConfig().set("Use-Bypass-Permission", false);
			save();
		}
		// Each group is tested through one key only: if Quit-Timer-Bypass.Enabled exists but
		// Time-In-Seconds does not, the missing value is not added.
		if(!(getConfig().contains("Quit-Timer-Bypass.Enabled"))) {
			getConfig().set("Quit-Timer-Bypass.Enabled", false);
			getConfig().set("Quit-Timer-Bypass.Time-In-Seconds", 10);
			save();
		}
		if(!(getConfig().contains("Disable-Default-Join-Leave-Messages"))) {
			getConfig().set("Disable-Default-Join-Leave-Messages", true);
			save();
		}
		if(!(getConfig().contains("First-Join-Location"))) {
			getConfig().set("First-Join-Location.World-Name", firstWorld);
			getConfig().set("First-Join-Location.Location", "default");
			save();
		}
		if(!(getConfig().contains("Hooks.AuthMe"))) {
			getConfig().set("Hooks.AuthMe.Hold-Join-Event", true);
			save();
		}
		// Death defaults ride on the Teleport.Join check, so they are written only when the Join
		// group is absent.
		if(!(getConfig().contains("Teleport.Join"))) {
			getConfig().set("Teleport.Join.Mode", "DEFINED");
			getConfig().set("Teleport.Join.World-Name", firstWorld);
			getConfig().set("Teleport.Join.Location", "default");
			getConfig().set("Teleport.Join.Check-Different-Spawn-World", true);
			getConfig().set("Teleport.Death.Mode", "DEFINED");
			getConfig().set("Teleport.Death.World-Name", firstWorld);
			getConfig().set("Teleport.Death.Location", "default");
			getConfig().set("Teleport.Death.Check-Different-Spawn-World", true);
			save();
		}
		if(!(getConfig().contains("Commands.Spawn"))) {
			getConfig().set("Commands.Spawn.Delay.Time-In-Seconds", 3);
			List<String> blockedCmds = new ArrayList<String>();
			blockedCmds.add("tpaccept");
			getConfig().set("Commands.Spawn.Delay.Blocked-Commands", blockedCmds);
			getConfig().set("Commands.Spawn.Cooldown", 10);
			save();
		}
		if(!(getConfig().contains("Metrics.Enabled"))) {
			getConfig().set("Metrics.Enabled", true);
			save();
		}
		YamlConfiguration.loadConfiguration(file);
	}
	
	public void save() {
		// When config is null nothing has been loaded yet, so there is nothing to write.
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
