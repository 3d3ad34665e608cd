package me.Torveza.TpLogin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {

	@Test
	void enablingWritesTheThreeConfigsWithTheirDefaultsAndKeepsWhatIsThere(@TempDir Path dir) throws Exception {
		StandIn server = new StandIn(dir, "AuthMe", "PlaceholderAPI");
		server.set("settings.yml", "Use-Bypass-Permission", true);
		// With no lines typed, nothing may be printed after start-up, not even by the stop that
		// StandIn types.
		assertEquals(List.of(), server.run());

		YamlConfiguration settings = server.load("settings.yml");
		assertTrue(settings.getBoolean("Use-Bypass-Permission"));
		assertEquals("DEFINED", settings.getString("Teleport.Join.Mode"));
		assertEquals("world", settings.getString("Teleport.Death.World-Name"));
		assertEquals(3, settings.getInt("Commands.Spawn.Delay.Time-In-Seconds"));

		YamlConfiguration worlds = server.load("worlds.yml");
		// Keys come in file order, matching the worlds StandIn starts the server with: world, then
		// lobby.
		assertEquals(Arrays.asList("world", "lobby"), List.copyOf(worlds.getConfigurationSection("worlds").getKeys(false)));
		assertEquals(64.0, worlds.getDouble("worlds.world.Location.default.Y"));
		assertEquals(Arrays.asList("lobby", "mainspawn"), worlds.getStringList("worlds.world.Global-Commands"));
		assertEquals(List.of(), worlds.getStringList("worlds.lobby.MOTD"));
		assertEquals(-64, worlds.getInt("worlds.lobby.Void-Teleport.Y-Integer"));

		YamlConfiguration messages = server.load("messages.yml");
		assertEquals("&7[&cTpLogin&7]&7", messages.getString("Prefix"));
	}
}
