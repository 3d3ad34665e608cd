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

/**
 * Singleton for settings.yml. Like Messages, it resolves its path from Core.plugin when the class
 * is initialised.
 */
public class Settings {

    String fileName = "settings.yml";
    FileConfiguration config;
    File file = new File(Core.plugin.getDataFolder(), fileName);

    private static Settings instance = new Settings();
    public static Settings getInstance() {
        return instance;
    }

    public void loadConfig(){
        createIfNotExist();
        // Needs at least one loaded world, because an empty world list makes get(0) throw. That
        // first world's name is the default for every location below.
        String firstWorld = ((World) Bukkit.getWorlds().get(0)).getName();
        if(!getConfig().contains("Use-Bypass-Permission")){
            getConfig().set("Use-Bypass-Permission", false);
            save();
        }

        // Only Enabled is checked. If Enabled exists but Time-In-Seconds is missing, the time is
        // not added back.
        if(!getConfig().contains("Quit-Timer-Bypass.Enabled")){
            getConfig().set("Quit-Timer-Bypass.Enabled", false);
            getConfig().set("Quit-Timer-Bypass.Time-In-Seconds", 10);
            save();
        }

        if (!getConfig().contains("Disable-Default-Join-Leave-Messages")) {
            getConfig().set("Disable-Default-Join-Leave-Messages", true);
            save();
        }

        if(!getConfig().contains("First-Join-Location")){
            getConfig().set("First-Join-Location.World-Name", firstWorld);
            getConfig().set("First-Join-Location.Location", "default");
            save();
        }

        // Join and Death defaults are written together but gated only on Teleport.Join. A file
        // that has Join but lacks Death therefore never gets Death filled in.
        if (!getConfig().contains("Teleport.Join")) {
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

        // The whole spawn-command block is gated on Commands.Spawn. If any key under it already
        // exists, missing siblings such as Cooldown are not restored.
        if(!getConfig().contains("Commands.Spawn")) {
            getConfig().set("Commands.Spawn.Delay.Time-In-Seconds", 3);
            List<String> blockedCmds = new ArrayList<>();
            blockedCmds.add("tpaccept");
            getConfig().set("Commands.Spawn.Delay.Blocked-Commands", blockedCmds);
            getConfig().set("Commands.Spawn.Cooldown", 10);
            save();
        }

        if(!getConfig().contains("Metrics.Enabled")){
            getConfig().set("Metrics.Enabled", true);
            save();
        }

        YamlConfiguration.loadConfiguration(file);
    }

    public void save() {
        if (config == null || file == null) {
            return;
        }
        try {
            getConfig().save(file);
        } catch (IOException ex) {
            Core.plugin.getLogger().log(Level.SEVERE, "Could not save config to " + file, ex);
        }
    }

    public void reload() {
        config = YamlConfiguration.loadConfiguration(file);
        if (file == null) {
            return;
        }
        YamlConfiguration defSettingsConfig = YamlConfiguration.loadConfiguration(file);
        config.setDefaults(defSettingsConfig);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reload();
        }
        return config;
    }

    public void createIfNotExist() {
        if (!Core.plugin.getDataFolder().exists()) {
            Core.plugin.getDataFolder().mkdir();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                Bukkit.getServer().getLogger().severe(ChatColor.RED +
                        "Could not create " + fileName);
            }
        }
    }
}
