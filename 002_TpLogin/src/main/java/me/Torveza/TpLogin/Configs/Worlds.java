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

/**
 * Singleton for worlds.yml, holding one section per loaded world. The path is resolved from
 * Core.plugin when the class is initialised.
 */
public class Worlds {

    String fileName = "worlds.yml";
    FileConfiguration config;
    File file = new File(Core.plugin.getDataFolder(), fileName);

    private static final Worlds instance = new Worlds();
    public static Worlds getInstance() {
        return instance;
    }

    /**
     * Adds entries only for worlds that are loaded now. Sections for worlds that are no longer
     * loaded are left untouched.
     */
    public void loadConfig(){
        createIfNotExist();

        if(!getConfig().isConfigurationSection("worlds")){
            getConfig().createSection("worlds");
            save();
        }

        // Only the first newly added world gets example entries
        int count = 0;
        // Any loaded world without a section gets a full default block. Its "default" location is
        // that world's current spawn point, including yaw and pitch.
        for(World w: Bukkit.getWorlds()){
            // World names go straight into the path. Bukkit splits paths on '.', so a dotted world
            // name becomes nested sections.
            if(!getConfig().contains("worlds."+w.getName())){
                Location loc = w.getSpawnLocation();
                getConfig().set("worlds."+w.getName()+".Different-Spawn-World.Enabled", false);
                getConfig().set("worlds."+w.getName()+".Different-Spawn-World.World-Name", "lobby");
                getConfig().set("worlds."+w.getName()+".Different-Spawn-World.Location-Name", "default");

                getConfig().set("worlds."+w.getName()+".Location.default.X", loc.getX());
                getConfig().set("worlds."+w.getName()+".Location.default.Y", loc.getY());
                getConfig().set("worlds."+w.getName()+".Location.default.Z", loc.getZ());
                getConfig().set("worlds."+w.getName()+".Location.default.Yaw", loc.getYaw());
                getConfig().set("worlds."+w.getName()+".Location.default.Pitch", loc.getPitch());

                List<String> motd = new ArrayList<>();
                // count is 0 only for the first world created in this pass. Later new worlds get
                // the same keys with empty lists.
                if(count == 0)
                    motd.add("&aWelcome back %player_name% this motd supports placeholders from placeholderapi!");
                getConfig().set("worlds."+w.getName()+".MOTD", motd);

                List<String> joinMsg = new ArrayList<>();
                if(count == 0) {
                    joinMsg.add("");
                    joinMsg.add("&a%player_name% joined :)");
                    joinMsg.add("");
                }
                getConfig().set("worlds."+w.getName()+".Join-Message", joinMsg);

                List<String> quitMsg = new ArrayList<>();
                if(count == 0) {
                    quitMsg.add("");
                    quitMsg.add("&a%player_name% quit :(");
                    quitMsg.add("");
                }
                getConfig().set("worlds."+w.getName()+".Quit-Message", quitMsg);

                List<String> commands = new ArrayList<>();
                if(count == 0) {
                    commands.add("lobby");
                    commands.add("mainspawn");
                }
                getConfig().set("worlds."+w.getName()+".Global-Commands", commands);

                List<String> joinCommands = new ArrayList<>();
                if(count == 0) {
                    joinCommands.add("0:CONSOLE:say hello %player_name%");
                    joinCommands.add("5:PLAYER:eat");
                }

                getConfig().set("worlds."+w.getName()+".Join-Commands", joinCommands);

                List<String> quitCommands = new ArrayList<>();
                if(count == 0) {
                    quitCommands.add("0:CONSOLE:say goodbye %player_name% :( you will not be missed.");
                }

                getConfig().set("worlds."+w.getName()+".Quit-Commands", quitCommands);


                getConfig().set("worlds."+w.getName()+".Void-Teleport.Enabled", false);
                getConfig().set("worlds."+w.getName()+".Void-Teleport.World-Name", "lobby");
                getConfig().set("worlds."+w.getName()+".Void-Teleport.Location-Name", "default");

                save();
                // This is incremented only after a world's section is created and saved, so it
                // counts the new worlds in this pass.
                count++;
            }

            // Backfills the key for worlds whose section already existed without it. Example
            // entries go in only when exactly one world has been created earlier in this pass. A
            // world created in this pass already has the key, so it skips this block.
            if(!getConfig().contains("worlds."+w.getName()+".Join-Commands")){
                List<String> joinCommands = new ArrayList<>();
                if(count == 1) {
                    joinCommands.add("0:CONSOLE:say hello %player_name%");
                    joinCommands.add("5:PLAYER:eat");
                }

                getConfig().set("worlds."+w.getName()+".Join-Commands", joinCommands);
                save();
            }

            if(!getConfig().contains("worlds."+w.getName()+".Quit-Commands")){
                List<String> quitCommands = new ArrayList<>();
                if(count == 1) {
                    quitCommands.add("say goodbye %player_name% :( you will not be missed.");
                }

                getConfig().set("worlds."+w.getName()+".Quit-Commands", quitCommands);
                save();
            }

            // Backfills Void-Teleport for older sections with the same defaults used for new
            // worlds.
            if(!getConfig().contains("worlds."+w.getName()+".Void-Teleport")) {
                getConfig().set("worlds." + w.getName() + ".Void-Teleport.Enabled", false);
                getConfig().set("worlds." + w.getName() + ".Void-Teleport.World-Name", "lobby");
                getConfig().set("worlds." + w.getName() + ".Void-Teleport.Location-Name", "default");
                save();
            }

        }

        YamlConfiguration.loadConfiguration(file);
    }

    /**
     * Does nothing before the first load. IO errors are logged, not thrown.
     */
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

    /**
     * Re-reads the file and drops unsaved changes. A missing file yields an empty configuration.
     */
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
