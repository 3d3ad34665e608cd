/*
 * Exercises /tplogin. It saves default and named locations and reads them back through later
 * teleports and from worlds.yml. It checks that reload picks up a join mode edited on disk. It
 * also checks the help output and the refusals for bad sub-commands, console use and missing
 * permission.
 */
package me.Torveza.TpLogin;

import static me.Torveza.TpLogin.StandIn.only;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandTpLoginTest {

	static final String SPAWN = ListenersTest.SPAWN;

	@Test
	void setlocationSavesWhereThePlayerStandsForTheTeleportsThatFollow(@TempDir Path dir) throws Exception {
		StandIn server = new StandIn(dir);
		// The default is set at 4 70 4 and arena at 8 64 8. /spawn arena lands at 8 64 8 after its
		// 60-tick delay, and the respawn that follows is expected at the new default.
		List<String> out = server.run("join Steve", "tick 5", "perm Steve tplogin.admin",
				"move Steve 4 70 4", "chat Steve /tplogin setlocation", "move Steve 8 64 8", "chat Steve /tplogin setlocation arena",
				"perm Steve tplogin.location.world.arena", "chat Steve /spawn arena", "tick 60", "respawn Steve");
		assertEquals(Arrays.asList(
				SPAWN,
				SPAWN,
				"[Steve] [TpLogin] You have set the default location.",
				"[Steve] [TpLogin] You have set a named location.",
				"[Steve] [TpLogin] You are going to be teleported in 3 seconds. Do not move.",
				"Steve -> world 8.0 64.0 8.0",
				"[Steve] [TpLogin] Teleported to spawn location arena.",
				"Steve -> world 4.0 70.0 4.0"),
				only(out, " -> ", "[Steve] [TpLogin]"));
		// setlocation saved the file at once, so reading worlds.yml from disk shows the new Y.
		assertEquals(70.0, server.load("worlds.yml").getDouble("worlds.world.Location.default.Y"));
	}

	@Test
	void reloadTakesAJoinModeEditedInSettings(@TempDir Path dir) throws Exception {
		StandIn server = new StandIn(Files.createDirectories(dir.resolve("plain")));
		// The mode is edited after startup, so the first join still uses the value OnJoin read
		// when it loaded and gives the only teleport. After reload OnJoin.mode is NONE, and the
		// second join adds none.
		List<String> out = server.runAfterStart(() -> server.set("settings.yml", "Teleport.Join.Mode", "NONE"),
				"join Steve", "quit Steve", "tplogin reload", "join Steve");
		assertEquals(Arrays.asList(SPAWN, "[TpLogin] Configs reloaded."), only(out, " -> ", "reloaded"));

		// With AuthMe present, reload also copies the mode into AuthMeLogin.mode, so the same
		// single teleport is expected.
		StandIn withAuthMe = new StandIn(Files.createDirectories(dir.resolve("authme")), "AuthMe");
		out = withAuthMe.runAfterStart(() -> withAuthMe.set("settings.yml", "Teleport.Join.Mode", "NONE"),
				"join Steve", "chat Steve /login pw", "quit Steve", "tplogin reload", "join Steve", "chat Steve /login pw");
		assertEquals(Arrays.asList(SPAWN, "[TpLogin] Configs reloaded."), only(out, " -> ", "reloaded"));
	}

	@Test
	void helpListsTheCommandsAndTheRestIsRefusedWhereItMustBe(@TempDir Path dir) throws Exception {
		// Validity is checked before permission, so "nonsense" gets the invalid message. The
		// console passes the admin check, but setlocation needs a player. Steve lacks
		// tplogin.admin for both reload and setlocation.
		List<String> out = new StandIn(dir).run("tplogin", "tplogin nonsense", "tplogin setlocation",
				"join Steve", "chat Steve /tplogin reload", "chat Steve /tplogin setlocation");
		assertEquals(Arrays.asList(
				"---- TpLogin ----",
				"/tplogin help - this list.",
				"/tplogin reload - reloads settings.yml, worlds.yml and messages.yml.",
				"/tplogin setlocation [name] - sets your world's default or named location where you stand.",
				"/spawn [name] - teleports you to your world's spawn or named location.",
				"/spawn other <player> - teleports a player to the spawn of its world.",
				"/spawn all - teleports every player to the spawn of its world."),
				out.subList(0, 7));
		assertEquals(Arrays.asList(
				"[TpLogin] Invalid Sub Command, use /tplogin help",
				"[TpLogin] In-Game command only!",
				"[Steve] [TpLogin] You do not have permission to do that.",
				"[Steve] [TpLogin] You do not have permission to do that."),
				only(out, "[TpLogin]"));
	}
}
