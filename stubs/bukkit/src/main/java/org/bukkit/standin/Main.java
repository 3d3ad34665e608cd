/* The stand-in server's console, not the real Bukkit server: it acts out players from typed lines. */
package org.bukkit.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * java -jar bukkit.jar <world> [<world>...], in a folder whose plugins/ holds the plug-in jars.
 * Loads every plug-in, then enables them all, then reads console lines until "stop" or the end
 * of input.
 */
public final class Main {

	public static void main(String[] args) throws Exception {
		if(args.length == 0) {
			System.err.println("usage: java -jar bukkit.jar <world> [<world>...]");
			System.exit(2);
		}
		Server server = new Server(Arrays.asList(args));
		Bukkit.setServer(server);
		for(Plugin plugin : server.getPluginManager().loadPlugins(new File("plugins"))) {
			server.getPluginManager().enablePlugin(plugin);
		}
		System.out.println("Done. Worlds: " + String.join(" ", args) + ". Type stop to stop.");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while((line = in.readLine()) != null && !line.trim().equals("stop")) {
			if(line.isBlank()) {
				continue;
			}
			try {
				run(server, line.trim());
			} catch(RuntimeException e) {
				server.getLogger().log(Level.SEVERE, "Line failed: " + line, e);
			}
		}
	}

	/**
	 * join, quit, chat, move, respawn, bed and perm act for a player; tick lets ticks pass; any
	 * other line is a console command.
	 */
	static void run(Server server, String line) {
		String[] words = line.split(" +", 3);
		String action = words[0];
		if(action.equals("tick") && words.length > 1) {
			server.getScheduler().tick(Integer.parseInt(words[1]));
			return;
		}
		if(!Arrays.asList("join", "quit", "chat", "move", "respawn", "bed", "perm").contains(action) || words.length < 2) {
			server.dispatchCommand(server.getConsoleSender(), line);
			return;
		}
		Player p = server.getOrCreatePlayer(words[1]);
		String rest = words.length > 2 ? words[2] : "";
		if(action.equals("perm")) {
			p.grantPermission(rest);
		}else if(action.equals("join")) {
			if(!p.isOnline()) {
				p.join();
			}
		}else if(!p.isOnline()) {
			System.out.println(p.getName() + " is not online.");
		}else if(action.equals("quit")) {
			p.quit();
		}else if(action.equals("chat")) {
			p.chat(rest);
		}else if(action.equals("respawn")) {
			p.respawn();
		}else if(action.equals("bed")) {
			p.setBedSpawnLocation(p.getLocation());
		}else{
			String[] xyz = rest.split(" +");
			p.move(Double.parseDouble(xyz[0]), Double.parseDouble(xyz[1]), Double.parseDouble(xyz[2]));
		}
	}
}
