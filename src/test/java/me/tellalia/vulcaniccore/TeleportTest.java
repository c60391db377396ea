/*
 * Checks teleport requests: acceptance moving the requester to the target, the 30-second cooldown
 * between requests, the 60-second expiry of each request, and the errors.
 */
package me.tellalia.vulcaniccore;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class TeleportTest extends ServerTestBase {
	static final String NONE = "You have no pending request.";

	String location(String player) {
		return server.getPlayerExact(player).getLocation().toString();
	}

	/**
	 * Alice can accept or deny and waits in world_nether at 9 80 9; Bob can send requests.
	 */
	void join() {
		run("join Alice", "perm Alice vc.tpaccept", "perm Alice vc.tpdeny", "move Alice 9 80 9 world_nether", "join Bob", "perm Bob vc.tpa");
	}

	@Test
	void acceptedRequestTeleportsTheRequester() {
		join();
		assertEquals(Arrays.asList(to("Alice", "Bob wants to teleport to you. Type /tpaccept or /tpdeny within 60 seconds."), to("Bob", "Request sent to Alice.")),
				run("say Bob /tpa ali"));
		assertEquals(Arrays.asList(to("Alice", "You accepted the request of Bob."), to("Bob", "Alice accepted your request.")), run("say Alice /tpaccept"));
		// Bob arrives at Alice's position and world; the request is then used up.
		assertEquals("world_nether 9.0 80.0 9.0 0.0 0.0", location("Bob"));
		assertEquals(Arrays.asList(to("Alice", NONE), to("Alice", NONE)), run("say Alice /tpaccept", "say Alice /tpdeny"));
	}

	@Test
	void requestsExpireAndRequestersCoolDown() {
		join();
		run("say Bob /tpa Alice");
		assertEquals(Arrays.asList(to("Bob", "Please wait before sending another request.")), run("say Bob /tpa Alice"));
		ticks(599);
		// 599 ticks are still within the 600-tick (30-second) cooldown; one more tick lifts it,
		// and index 1 skips Alice's notice.
		assertEquals(to("Bob", "Please wait before sending another request."), run("say Bob /tpa Alice").get(0));
		ticks(1);
		assertEquals(to("Bob", "Request sent to Alice."), run("say Bob /tpa Alice").get(1));
		// 1199 ticks keep the request just short of its 1200-tick (60-second) expiry, so the deny
		// still finds it.
		ticks(1199);
		assertEquals(Arrays.asList(to("Alice", "You denied the request of Bob."), to("Bob", "Alice denied your request.")), run("say Alice /tpdeny"));
		run("say Bob /tpa Alice");
		ticks(1200);
		assertEquals(Arrays.asList(to("Alice", NONE)), run("say Alice /tpaccept"));
		assertEquals("world 0.5 64.0 0.5 0.0 0.0", location("Bob"));

		run("perm Bob vc.tpa.bypasscooldown", "say Bob /tpa Alice");
		// The bypass permission lets a second request follow at once.
		assertEquals(to("Bob", "Request sent to Alice."), run("say Bob /tpa Alice").get(1));
	}

	@Test
	void aRequestExpiresEvenWhenItsRequesterAsksSomeoneElseLater() {
		join();
		run("join Carol", "say Bob /tpa Alice");
		ticks(600);
		run("say Bob /tpa Carol");
		ticks(600);
		// The request to Alice expires 1200 ticks after it was made, even though Bob's newer
		// request to Carol is still open.
		assertEquals(Arrays.asList(to("Alice", NONE)), run("say Alice /tpaccept"));
	}

	@Test
	void requestErrors() {
		join();
		assertEquals(Arrays.asList(CONSOLE, CONSOLE, to("Bob", "You can't send a request to yourself."), to("Bob", OFFLINE),
				to("Bob", "Usage: /tpa <player>"), to("Bob", "Usage: /tpa <player>"), to("Bob", PERM), to("Bob", PERM), to("Alice", PERM)),
				run("tpa Bob", "tpaccept", "say Bob /tpa Bob", "say Bob /tpa Zed", "say Bob /tpa", "say Bob /tpa a b",
						"say Bob /tpaccept", "say Bob /tpdeny", "say Alice /tpa Bob"));
	}
}
