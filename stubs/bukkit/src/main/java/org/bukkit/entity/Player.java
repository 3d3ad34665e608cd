/* Stand-in for the Bukkit server API, not the real Bukkit: only what TpLogin calls. */
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

/**
 * A player of the stand-in server. The methods below the Bukkit ones are the console's actions;
 * each fires the event a real server fires for it.
 */
public class Player implements CommandSender {

	private final String name;
	private final UUID uuid;
	private final Set<String> permissions = new HashSet<String>();
	private Location location;
	private Location bed;
	private boolean online;
	private boolean playedBefore;

	public Player(String name) {
		this.name = name;
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location.clone();
	}

	public boolean teleport(Location to) {
		location = to.clone();
		System.out.println(name + " -> " + to.getWorld().getName() + " " + to.getX() + " " + to.getY() + " " + to.getZ());
		return true;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + ChatColor.stripColor(message));
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public Location getBedSpawnLocation() {
		return bed == null ? null : bed.clone();
	}

	public void setBedSpawnLocation(Location location) {
		bed = location.clone();
	}

	public boolean hasPlayedBefore() {
		return playedBefore;
	}

	public boolean isOnline() {
		return online;
	}

	public boolean performCommand(String command) {
		return Bukkit.dispatchCommand(this, command);
	}

	public void grantPermission(String permission) {
		permissions.add(permission);
	}

	/**
	 * Joins at the first world's spawn the first time, later where the player quit.
	 */
	public void join() {
		if(location == null) {
			location = Bukkit.getWorlds().get(0).getSpawnLocation();
		}
		PlayerJoinEvent event = new PlayerJoinEvent(this, name + " joined the game");
		Bukkit.getPluginManager().callEvent(event);
		if(event.getJoinMessage() != null) {
			System.out.println(event.getJoinMessage());
		}
		online = true;
		playedBefore = true;
	}

	public void quit() {
		PlayerQuitEvent event = new PlayerQuitEvent(this, name + " left the game");
		Bukkit.getPluginManager().callEvent(event);
		if(event.getQuitMessage() != null) {
			System.out.println(event.getQuitMessage());
		}
		online = false;
	}

	/**
	 * Text starting with "/" is a command: it runs unless a listener cancels it.
	 */
	public void chat(String text) {
		if(!text.startsWith("/")) {
			System.out.println("<" + name + "> " + text);
			return;
		}
		PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(this, text);
		Bukkit.getPluginManager().callEvent(event);
		if(!event.isCancelled()) {
			performCommand(event.getMessage().substring(1));
		}
	}

	/**
	 * Walks to x y z in the same world. A teleport made by a listener wins over the move.
	 */
	public void move(double x, double y, double z) {
		Location from = location;
		PlayerMoveEvent event = new PlayerMoveEvent(this, from.clone(), new Location(from.getWorld(), x, y, z, from.getYaw(), from.getPitch()));
		Bukkit.getPluginManager().callEvent(event);
		if(!event.isCancelled() && location == from) {
			location = event.getTo();
		}
	}

	/**
	 * Dies where it stands and respawns at the bed if set, else at the first world's spawn.
	 */
	public void respawn() {
		Location point = bed != null ? bed.clone() : Bukkit.getWorlds().get(0).getSpawnLocation();
		PlayerRespawnEvent event = new PlayerRespawnEvent(this, point);
		Bukkit.getPluginManager().callEvent(event);
		teleport(event.getRespawnLocation());
	}
}
