/*
 * Checks away-from-keyboard handling: /afk and console toggling, activity that marks a player
 * back, idle marking and kicking on a timer, and the permission and argument errors.
 */
package me.tellalia.vulcaniccore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

class AfkTest extends ServerTestBase {

	@Test
	void afkMarksAwayAndActivityMarksBack() {
		run("join Alice", "perm Alice vc.afk", "join Bob");
		assertEquals(Arrays.asList("Alice is now away."), run("say Alice /afk"));
		assertEquals(Arrays.asList("<Alice> hi"), run("say Alice hi"));
		// Chat marks Alice back only on the next tick, so the notice shows up here rather than in
		// the chat's own output.
		assertEquals(Arrays.asList("Alice is back."), ticks(1));
		assertEquals(Arrays.asList("Bob is now away.", "Bob is back.", "Bob is now away.", "Bob is back."),
				run("afk Bob", "move Bob 1 64 1", "afk Bob", "afk Bob"));
		run("afk Bob");
		assertEquals(Arrays.asList("Bob is back."), run("interact Bob"));
		assertEquals(Arrays.asList(CONSOLE, OFFLINE, USAGE, to("Bob", PERM), to("Alice", PERM)),
				run("afk", "afk Zed", "afk a b", "say Bob /afk", "say Alice /afk Bob"));
	}

	@Test
	void idlePlayersAreMarkedAwayThenKickedUnlessExempt() {
		run("perm Carol vc.afk.bypass", "perm Carol vc.afk.bypasskick", "join Carol", "join Bob");
		// At twenty ticks a second, 299 idle seconds pass quietly and the 300th marks Bob away,
		// while Carol's bypass permissions keep her exempt.
		assertEquals(Collections.emptyList(), ticks(20 * 299));
		assertEquals(Arrays.asList("Bob is now away."), ticks(20));
		assertEquals(Arrays.asList("Bob is back."), run("move Bob 2 64 2"));
		assertEquals(Arrays.asList("Bob is now away."), ticks(20 * 300));
		// The kick follows 60 seconds after being marked away, 360 idle seconds in all.
		assertEquals(Collections.emptyList(), ticks(20 * 59));
		assertEquals(Arrays.asList("Bob was kicked: You were away for too long, Bob.", "[-] Bob"), ticks(20));
		assertNull(server.getPlayerExact("Bob"));
		assertEquals(Collections.emptyList(), ticks(20 * 400));
		assertNotNull(server.getPlayerExact("Carol"));
	}
}
