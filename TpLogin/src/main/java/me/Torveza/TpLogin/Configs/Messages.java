/*
 * Keeps a YAML file of chat message templates in the plugin's data folder; the templates use &
 * colour codes and placeholders such as %prefix%, %time% and %name%. loadConfig makes sure the
 * folder and file exist, then writes a default for each key that is absent and saves after each
 * one. getConfig loads the file through reload on first use and caches it in the config field,
 * which set, save and the contains checks all share. One static instance is reached through
 * getInstance.
 */
package me.Torveza.TpLogin.Configs;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import me.Torveza.TpLogin.Core;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Messages {

    String fileName = "messages.yml";
    FileConfiguration config;
    /**
     * The path is resolved when the instance is built, which happens during class initialisation
     * because of the static instance below, so Core.plugin must already be assigned by then.
     */
    File file = new File(Core.plugin.getDataFolder(), fileName);

    /**
     * Eagerly created singleton; every caller of getInstance shares the same cached config and
     * file.
     */
    private static Messages instance = new Messages();
    public static Messages getInstance() {
        return instance;
    }

    /**
     * Creating the file must come first, so that the getConfig call in the first check parses an
     * existing, possibly empty, file rather than nothing.
     */
    public void loadConfig(){
        createIfNotExist();

        // Only absent keys receive defaults, so values a server owner has edited are kept. For
        // example, a file holding only Prefix gets the other seventeen entries written, one save
        // per entry.
        if(!getConfig().contains("Prefix")){
            getConfig().set("Prefix", "&7[&cTpLogin&7]&7");
            save();
        }

        if(!getConfig().contains("No-Permission")) {
            getConfig().set("No-Permission", "%prefix% &cYou do not have permission to do that.");
            save();
        }

        if(!getConfig().contains("In-Game-Only")) {
            getConfig().set("In-Game-Only", "%prefix% &cIn-Game command only!");
            save();
        }

        if(!getConfig().contains("Invalid-Sub-Command")) {
            getConfig().set("Invalid-Sub-Command", "%prefix% &cInvalid Sub Command, use /tplogin help");
            save();
        }

        if (!getConfig().contains("Reloaded-Configs")) {
            getConfig().set("Reloaded-Configs", "%prefix% &aConfigs reloaded.");
            save();
        }

        if (!getConfig().contains("Set-Default-Location")) {
            getConfig().set("Set-Default-Location", "%prefix% &aYou have set the default location.");
            save();
        }

        if (!getConfig().contains("Set-Named-Location")) {
            getConfig().set("Set-Named-Location", "%prefix% &aYou have set a named location.");
            save();
        }

        if(!getConfig().contains("Location-Not-Exists")) {
            getConfig().set("Location-Not-Exists", "%prefix% &aThat location does not exist.");
            save();
        }

        // Dotted keys become nested YAML sections, so this entry is stored under Commands, then
        // Spawn, then Teleport, as Default.
        if (!getConfig().contains("Commands.Spawn.Teleport.Default")) {
            getConfig().set("Commands.Spawn.Teleport.Default", "%prefix% &aTeleported to spawn.");
            save();
        }

        if (!getConfig().contains("Commands.Spawn.Teleport.Named")) {
            getConfig().set("Commands.Spawn.Teleport.Named", "%prefix% &aTeleported to spawn location %name%.");
            save();
        }

        if (!getConfig().contains("Commands.Spawn.Cooldown")) {
            getConfig().set("Commands.Spawn.Cooldown", "%prefix% &aPlease wait &e%time% &abefore using this command again.");
            save();
        }

        if (!getConfig().contains("Commands.Spawn.Delay.Execute")) {
            getConfig().set("Commands.Spawn.Delay.Execute", "%prefix% &aYou are going to be teleported in &e%time% seconds&a. Do not move.");
            save();
        }

        if (!getConfig().contains("Commands.Spawn.Delay.Cancelled")) {
            getConfig().set("Commands.Spawn.Delay.Cancelled", "%prefix% &cTeleport cancelled.");
            save();
        }

        if (!getConfig().contains("Commands.Spawn.Delay.Blocked-Command")) {
            getConfig().set("Commands.Spawn.Delay.Blocked-Command", "%prefix% &cYou cannot use that command while your teleport is pending.");
            save();
        }
        if (!getConfig().contains("Commands.Spawn.Other.Execute")) {
            getConfig().set("Commands.Spawn.Other.Execute", "%prefix% &cTeleported %username% to spawn.");
            save();
        }
        if (!getConfig().contains("Commands.Spawn.Other.Not-Online")) {
            getConfig().set("Commands.Spawn.Other.Not-Online", "%prefix% &cThat player is not online.");
            save();
        }
        if (!getConfig().contains("Commands.Spawn.All")) {
            getConfig().set("Commands.Spawn.All", "%prefix% &cTeleport all players to spawn.");
            save();
        }
        if (!getConfig().contains("Commands.Spawn.Staff")) {
            getConfig().set("Commands.Spawn.Staff", "%prefix% &c%staff% has teleported you to spawn.");
            save();
        }

        YamlConfiguration.loadConfiguration(file);
    }

    public void save() {
        // Saving before anything has been loaded writes nothing, instead of replacing the file
        // with an empty configuration.
        if (config == null || file == null) {
            return;
        }
        try {
            getConfig().save(file);
        } catch (IOException ex) {
            // Write failures are logged at SEVERE and not rethrown, so loadConfig keeps going even
            // if its saves fail.
            Core.plugin.getLogger().log(Level.SEVERE, "Could not save config to " + file, ex);
        }
    }

    public void reload() {
        config = YamlConfiguration.loadConfiguration(file);
        if (file == null) {
            return;
        }
        // The defaults are a second parse of the same file. Keys missing from config therefore
        // fall back only to what was on disk when reload ran.
        YamlConfiguration defSettingsConfig = YamlConfiguration.loadConfiguration(file);
        config.setDefaults(defSettingsConfig);
    }

    /**
     * Loads lazily, so the first call triggers reload and later calls return the cached object
     * until reload is called again.
     */
    public FileConfiguration getConfig() {
        if (config == null) {
            reload();
        }
        return config;
    }

    public void createIfNotExist() {
        // mkdir creates only the final directory, so the data folder's parent must already exist.
        if (!(Core.plugin.getDataFolder().exists())) {
            Core.plugin.getDataFolder().mkdir();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                // A failed create is logged and the method returns normally, so callers carry on
                // whether or not the file exists.
                Bukkit.getServer().getLogger().severe(ChatColor.RED +
                        "Could not create " + fileName);
            }
        }
    }
}
