/*
 * Runs TpLogin's listeners end to end: each test builds a StandIn server in a temporary folder,
 * may edit TpLogin's YAML files with set, types console lines with run, and compares the printed
 * lines, often narrowed by only, with the expected ones. Every run starts a new server, so only
 * the folder's files carry over between runs. An empty run() first lets TpLogin write its files,
 * so that set then changes one value in them.
 */
package me.Torveza.TpLogin;

import static me.Torveza.TpLogin.StandIn.only;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ListenersTest {

	static final String SPAWN = "Steve -> world 0.0 64.0 0.0";
	static final String LOBBY = "Steve -> lobby 0.0 64.0 0.0";

	@Test
	void joinSendsTheWorldsMessagesRunsItsCommandsAndTeleports(@TempDir Path dir) throws Exception {
		// Without AuthMe OnJoin teleports at once, and without PlaceholderAPI it fills the name itself.
		StandIn server = new StandIn(dir);
		server.set("settings.yml", "First-Join-Location.World-Name", "lobby");
		server.set("settings.yml", "First-Join-Location.Location", "default");
		// Steve's join lines reach Alex too, since Alex already stands in world; both lobby
		// teleports come only in the tick 100 step, and each player later gets one Unknown
		// command.
		assertEquals(Arrays.asList(
				"[Alex] ", "[Alex] Alex joined :)", "[Alex] ",
				"[Alex] Welcome back Alex this motd supports placeholders from placeholderapi!",
				"[Server] hello Alex",
				"Alex -> world 0.0 64.0 0.0",
				"[Alex] ", "[Steve] ", "[Alex] Steve joined :)", "[Steve] Steve joined :)", "[Alex] ", "[Steve] ",
				"[Steve] Welcome back Steve this motd supports placeholders from placeholderapi!",
				"[Server] hello Steve",
				SPAWN,
				"Alex -> lobby 0.0 64.0 0.0",
				LOBBY,
				"[Alex] Unknown command.",
				"[Steve] Unknown command."),
				server.run("join Alex", "join Steve", "tick 100"));
		// Each player in the world, and the joining one, gets each line once.
		assertEquals(Arrays.asList("[Alex] Steve joined :)", "[Bob] Steve joined :)", "[Steve] Steve joined :)"),
				only(server.run("join Alex", "join Bob", "join Steve"), "Steve joined"));
	}

	@Test
	void withAuthMeTheJoinTeleportWaitsForTheLogin(@TempDir Path dir) throws Exception {
		assertEquals(Arrays.asList(
				"[Steve] ", "[Steve] Steve joined :)", "[Steve] ",
				"[Steve] Welcome back Steve this motd supports placeholders from placeholderapi!",
				"[Server] hello Steve",
				"[Steve] Successful login!",
				SPAWN),
				new StandIn(dir, "AuthMe", "PlaceholderAPI").run("join Steve", "chat Steve /login pw"));
	}

	@Test
	void theJoinModeComesFromSettingsAndAnUnknownOneFallsBackToLastWorldLocation(@TempDir Path dir) throws Exception {
		StandIn server = new StandIn(dir);
		server.run();
		server.set("settings.yml", "Teleport.Join.Mode", "PLAYER_BED");
		// The bed is set at 5 64 5 before Steve walks to 9 64 9, so the one teleport, to 5 64 5,
		// goes to the bed rather than to where Steve quit; the first join prints none.
		List<String> out = server.run("join Steve", "move Steve 5 64 5", "bed Steve", "move Steve 9 64 9", "quit Steve", "join Steve");
		assertEquals(Arrays.asList("Steve -> world 5.0 64.0 5.0"), only(out, " -> "));

		server.set("settings.yml", "Teleport.Join.Mode", "BOGUS");
		server.set("worlds.yml", "worlds.world.Different-Spawn-World.Enabled", true);
		// The LOBBY line, with Different-Spawn-World on for world, shows that the fallback still
		// teleports.
		assertEquals(Arrays.asList(
				"[TpLogin] [Error] [RespawnEvent] The mode you set for the join teleport is not a valid mode, LAST_WORLD_LOCATION will be used for this instance.",
				LOBBY),
				only(server.run("join Steve"), "[Error]", " -> "));
	}

	@Test
	void quitSendsTheWorldsQuitMessageAndRunsItsQuitCommands(@TempDir Path dir) throws Exception {
		List<String> out = new StandIn(dir, "PlaceholderAPI").run("join Alex", "join Steve", "quit Steve");
		assertTrue(out.contains("[Alex] Steve quit :("), String.join("\n", out));
		assertTrue(out.contains("[Server] goodbye Steve :( you will not be missed."), String.join("\n", out));
		// Player.quit prints any quit message that is not null, so the default text must have been
		// replaced or removed.
		assertFalse(out.contains("Steve left the game"));
	}

	@Test
	void aRejoinWithinTheQuitTimerSkipsTheJoinTeleportOnce(@TempDir Path dir) throws Exception {
		StandIn server = new StandIn(dir);
		server.run();
		server.set("settings.yml", "Quit-Timer-Bypass.Enabled", true);
		List<String> out = server.run("join Steve", "tick 5", "quit Steve", "join Steve", "say rejoined", "quit Steve", "tick 200", "join Steve");
		// Only teleports and the rejoined line are kept, which fixes the teleports before the
		// quick rejoin and the single one after 200 ticks.
		assertEquals(Arrays.asList(SPAWN, SPAWN, "[Server] rejoined", SPAWN), only(out, " -> ", "rejoined"));
	}

	@Test
	void respawnGoesToTheDeathModesLocationRatherThanTheBed(@TempDir Path dir) throws Exception {
		List<String> out = new StandIn(dir).run("join Steve", "move Steve 3 64 3", "bed Steve", "respawn Steve");
		assertEquals(Arrays.asList(SPAWN, SPAWN), only(out, " -> "));
	}

	@Test
	void aMoveToTheVoidThresholdTeleportsToTheVoidLocation(@TempDir Path dir) throws Exception {
		StandIn server = new StandIn(dir);
		server.run();
		server.set("worlds.yml", "worlds.world.Void-Teleport.Enabled", true);
		// Y-Integer defaults to -64, so -63 stays above the threshold and -64 reaches it.
		List<String> out = server.run("join Steve", "move Steve 0 -63 0", "move Steve 0 -64 0");
		assertEquals(Arrays.asList(SPAWN, LOBBY), only(out, " -> "));
	}

	@Test
	void worldCommandsTeleportOnlyWithTheirPermission(@TempDir Path dir) throws Exception {
		StandIn server = new StandIn(dir);
		server.run();
		server.set("worlds.yml", "worlds.lobby.Global-Commands", Arrays.asList("back:LAST_LOCATION"));
		List<String> out = server.run("join Steve", "chat Steve /lobby",
				"perm Steve tplogin.use.worldcommands.lobby", "perm Steve tplogin.use.worldcommands.back",
				"chat Steve /back", "move Steve 7 64 7", "quit Steve", "join Steve", "chat Steve /back", "chat Steve /lobby");
		// The refused /lobby still reaches the server and gets Unknown command, and /back lands at
		// lobby's spawn. After the rejoin, /back returns to lobby 7 64 7, and /lobby, in world's
		// default Global-Commands, goes to world's spawn.
		assertEquals(Arrays.asList(
				SPAWN,
				"[Steve] [TpLogin] You do not have permission to do that.",
				"[Steve] Unknown command.",
				LOBBY,
				SPAWN,
				"Steve -> lobby 7.0 64.0 7.0",
				SPAWN),
				only(out, " -> ", "[Steve] [TpLogin]", "Unknown"));
	}
}
