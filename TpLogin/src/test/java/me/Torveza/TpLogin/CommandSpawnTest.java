/*
 * Exercises /spawn through scripted server steps and checks the filtered output lines. It covers
 * the delayed teleport, its cancellation by movement, the checks on named locations and the
 * cooldown, and the console-only other and all forms.
 */
package me.Torveza.TpLogin;

import static me.Torveza.TpLogin.StandIn.only;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandSpawnTest {

	static final String SPAWN = ListenersTest.SPAWN;

	@Test
	void spawnTeleportsToTheWorldsDefaultLocationAfterTheDelay(@TempDir Path dir) throws Exception {
		// The delay is 3 seconds, or 60 ticks, so after tick 59 nothing has happened yet. The
		// teleport and its message appear only after the last tick, following the waited line.
		List<String> out = new StandIn(dir).run("join Steve", "tick 5", "move Steve 5 64 5", "chat Steve /spawn", "tick 59", "say waited", "tick 1");
		assertEquals(Arrays.asList(
				SPAWN,
				SPAWN,
				"[Steve] [TpLogin] You are going to be teleported in 3 seconds. Do not move.",
				"[Server] waited",
				SPAWN,
				"[Steve] [TpLogin] Teleported to spawn."),
				only(out, " -> ", "[Steve] [TpLogin]", "waited"));
	}

	@Test
	void aMoveCancelsThePendingTeleportAndBlockedCommandsDoNotRun(@TempDir Path dir) throws Exception {
		// The first move goes to the spot Steve already holds after the join teleport, so OnMove
		// sees no change of position and leaves the task alone. The move to 1 64 0 cancels it, and
		// after 60 ticks /tpaccept is no longer blocked.
		List<String> out = new StandIn(dir).run("join Steve", "tick 5", "chat Steve /spawn", "chat Steve /tpaccept",
				"move Steve 0 64 0", "say looked around", "move Steve 1 64 0", "tick 60", "chat Steve /tpaccept");
		assertEquals(Arrays.asList(
				SPAWN,
				SPAWN,
				"[Steve] [TpLogin] You are going to be teleported in 3 seconds. Do not move.",
				"[Steve] [TpLogin] You cannot use that command while your teleport is pending.",
				"[Server] looked around",
				"[Steve] [TpLogin] Teleport cancelled.",
				"[Steve] Unknown command."),
				only(out, " -> ", "[Steve] [TpLogin]", "Unknown", "looked"));
	}

	@Test
	void namedSpawnsNeedPermissionAndAnExistingNameAndTheCooldownHolds(@TempDir Path dir) throws Exception {
		// Each refusal returns before lastUse is stamped, so only the accepted plain /spawn starts
		// the cooldown that the last /spawn runs into.
		List<String> out = new StandIn(dir).run("join Steve", "chat Steve /spawn arena", "perm Steve tplogin.location.world.arena",
				"chat Steve /spawn arena", "chat Steve /spawn", "chat Steve /spawn");
		List<String> messages = only(out, "[Steve] [TpLogin]");
		assertEquals(Arrays.asList(
				"[Steve] [TpLogin] You do not have permission to do that.",
				"[Steve] [TpLogin] That location does not exist.",
				"[Steve] [TpLogin] You are going to be teleported in 3 seconds. Do not move."),
				messages.subList(0, 3));
		// The wait rounds up. If less than a second has passed since the stamp, (10000 - passed +
		// 999) / 1000 is 10, and otherwise it is 9, so both values are accepted.
		assertTrue(messages.get(3).matches("\\[Steve\\] \\[TpLogin\\] Please wait (10|9) before using this command again\\."), messages.get(3));
	}

	@Test
	void fromTheConsoleOtherAndAllTeleportPlayersAndTheRestIsInGameOnly(@TempDir Path dir) throws Exception {
		// The console is not a player, so plain spawn is refused, while other and all come before
		// that check. Bob never joined, so getPlayer gives null.
		List<String> out = new StandIn(dir).run("join Steve", "join Alex", "move Steve 5 64 5", "move Alex 6 64 6",
				"spawn", "spawn other Bob", "spawn other Steve", "spawn all");
		assertEquals(Arrays.asList(
				"[TpLogin] In-Game command only!",
				"[TpLogin] That player is not online.",
				SPAWN,
				"[Steve] [TpLogin] CONSOLE has teleported you to spawn.",
				"[TpLogin] Teleported Steve to spawn.",
				SPAWN,
				"[Steve] [TpLogin] CONSOLE has teleported you to spawn.",
				"Alex -> world 0.0 64.0 0.0",
				"[Alex] [TpLogin] CONSOLE has teleported you to spawn.",
				"[TpLogin] Teleport all players to spawn."),
				out.subList(out.indexOf("[TpLogin] In-Game command only!"), out.size()));
	}
}
