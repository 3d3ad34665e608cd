/* Stand-in for the Bukkit server API, not the real Bukkit: only what TpLogin calls. */
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Holds the worlds, every player seen since the start (by lower-case name), the plug-ins and the
 * scheduler. Everything it prints goes to standard output.
 */
public class Server {

	private final List<World> worlds = new ArrayList<World>();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			System.out.println(ChatColor.stripColor(message));
		}

		public String getName() {
			return "CONSOLE";
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};

	public Server(List<String> worldNames) {
		for(String name : worldNames) {
			worlds.add(new World(name));
		}
	}

	public Logger getLogger() {
		return Logger.getLogger("Minecraft");
	}

	public List<World> getWorlds() {
		return worlds;
	}

	public World getWorld(String name) {
		for(World w : worlds) {
			if(w.getName().equals(name)) {
				return w;
			}
		}
		return null;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	/**
	 * The online player of that name, or null.
	 */
	public Player getPlayer(String name) {
		Player p = players.get(name.toLowerCase());
		return p != null && p.isOnline() ? p : null;
	}

	/**
	 * The player of that name, online or not, made on first use.
	 */
	public Player getOrCreatePlayer(String name) {
		return players.computeIfAbsent(name.toLowerCase(), k -> new Player(name));
	}

	public Collection<Player> getOnlinePlayers() {
		List<Player> online = new ArrayList<Player>();
		for(Player p : players.values()) {
			if(p.isOnline()) {
				online.add(p);
			}
		}
		return online;
	}

	/**
	 * Runs "say" itself and any other command through the plug-in that declares it in its
	 * plugin.yml.
	 */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		String label = words[0].toLowerCase();
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		if(label.equals("say")) {
			System.out.println("[Server] " + String.join(" ", args));
			return true;
		}
		for(Plugin plugin : pluginManager.getPlugins()) {
			PluginCommand command = ((JavaPlugin) plugin).getCommand(label);
			if(command != null) {
				return command.execute(sender, label, args);
			}
		}
		sender.sendMessage("Unknown command.");
		return false;
	}
}
