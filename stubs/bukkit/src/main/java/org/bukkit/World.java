/* Stand-in for the Bukkit server API, not the real Bukkit: only what TpLogin calls. */
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class World {

	private final String name;
	private final Location spawn;

	public World(String name) {
		this.name = name;
		this.spawn = new Location(this, 0, 64, 0);
	}

	public String getName() {
		return name;
	}

	public Location getSpawnLocation() {
		return spawn.clone();
	}

	/**
	 * The online players standing in this world. A joining player enters it only after
	 * PlayerJoinEvent has run.
	 */
	public List<Player> getPlayers() {
		List<Player> here = new ArrayList<Player>();
		for(Player p : Bukkit.getOnlinePlayers()) {
			if(p.getWorld() == this) {
				here.add(p);
			}
		}
		return here;
	}
}
