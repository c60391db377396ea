/*
 * Checks the commands that report on the server and on players: plug-in list, online list by rank,
 * stats, addresses, activity, UUIDs and profile lookup. Several tests quit a player and query
 * again to compare live values with those saved in the data files.
 */
package me.tellalia.vulcaniccore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class InfoCommandsTest extends ServerTestBase {
	/**
	 * The UUID the server gives Alice, also the key of her record in players.yml.
	 */
	static final String ALICE = "10920508-d5d8-3eed-93d2-92f193afe7d7";
	static final String NEVER = "This player has never played on this server.";

	@Test
	void pluginsListsNumberAndNames() throws IOException {
		assertEquals(Arrays.asList("Plugins (1):", "VulcanicCore"), run("pl"));
		run("join Bob");
		assertEquals(Arrays.asList(to("Bob", PERM)), run("say Bob /plugins"));
		editConfig("serverPlugins.enabled", false);
		// The edited file takes effect only through vc reload config; the notice is checked as the
		// second line printed by the two commands.
		assertEquals(Arrays.asList("The plugin list is not available."), run("vc reload config", "plugins").subList(1, 2));
	}

	@Test
	void onlineCountsAndColoursByRank() {
		assertEquals(Arrays.asList("Online players: 0/20", "Nobody is online."), run("online"));
		run("join Alice");
		assertEquals("Online players: 1/20", run("online").get(0));
		// out keeps colour codes, unlike run(): a player without a rank permission is listed in
		// grey.
		assertEquals("\u00A77Alice", out.get(out.size() - 1));
		run("join Bob", "perm Bob vc.online.staff", "join Carol", "perm Carol vc.online.premium", "perm Alice vc.online");
		run("say Alice /online");
		// Each name takes its rank colour, staff red and premium gold, and each is followed by a
		// dark grey comma and space, the last one too.
		assertEquals("[to Alice] \u00A77Alice\u00A78, \u00A7cBob\u00A78, \u00A76Carol\u00A78, ", out.get(out.size() - 1));
		run("join Dave");
		assertEquals(Arrays.asList(to("Dave", PERM)), run("say Dave /online"));
	}

	@Test
	void statsShowCountersFromPlayersYml() {
		run("join Alice", "perm Alice vc.stats", "join Bob", "kill Bob Alice");
		assertEquals(Arrays.asList(to("Alice", "Your stats:"), to("Alice", "Kills: 1"), to("Alice", "Deaths: 0"), to("Alice", "Logins: 1"),
				to("Alice", "Logouts: 0")), run("say Alice /stats"));
		// "bo" matches Bob by the start of his name; below, Alice's vc.stats covers only her own
		// stats.
		assertEquals(Arrays.asList("Stats of Bob:", "Kills: 0", "Deaths: 1", "Logins: 1", "Logouts: 0"), run("stats bo"));
		assertEquals(Arrays.asList(CONSOLE, OFFLINE, USAGE, to("Alice", PERM), to("Bob", PERM)),
				run("stats", "stats Zed", "stats a b", "say Alice /stats Bob", "say Bob /stats"));
	}

	@Test
	void ipShowsCurrentFirstAndLastAddresses() {
		run("join Alice 10.1.1.1", "quit Alice", "join Alice 10.2.2.2", "perm Alice vc.ip", "join Bob");
		assertEquals(Arrays.asList(to("Alice", "Your addresses:"), to("Alice", "Current: 10.2.2.2"), to("Alice", "First: 10.1.1.1"),
				to("Alice", "Last: 10.2.2.2"), to("Alice", "Saved first: 10.1.1.1"), to("Alice", "Saved last: 10.2.2.2")), run("say Alice /ip"));
		run("quit Alice");
		// Offline, the live addresses are unknown while the saved ones come from the file, and
		// "alice" finds the record whatever the case.
		assertEquals(Arrays.asList("Addresses of Alice:", "Current: unknown, Alice is offline", "First: unknown, Alice is offline",
				"Last: unknown, Alice is offline", "Saved first: 10.1.1.1", "Saved last: 10.2.2.2"), run("ip alice"));
		assertEquals("Current: 127.0.0.1", run("ip Bob").get(1));
		// An unknown name gets the never-played message, not the offline one used by other
		// commands.
		assertEquals(Arrays.asList(NEVER, CONSOLE, USAGE, to("Bob", PERM)), run("ip Zed", "ip", "ip a b", "say Bob /ip"));
	}

	@Test
	void activeShowsStatusAndFirstAndLastSeen() {
		run("join Alice", "perm Alice vc.active", "quit Alice");
		YamlConfiguration offline = data("playersOffline.yml");
		String first = offline.getString("alice.firstseen");
		List<String> lines = run("active Alice");
		assertEquals(Arrays.asList("Activity of Alice:", "Status: offline", "First seen: " + first, "Last seen: " + offline.getString("alice.lastseen")), lines);
		run("join Alice");
		lines = run("say Alice /active");
		assertEquals(Arrays.asList(to("Alice", "Your activity:"), to("Alice", "Status: online"), to("Alice", "First seen: " + first)), lines.subList(0, 3));
		// After rejoining, first seen is kept; last seen is only matched by pattern, as its value
		// depends on the clock.
		assertTrue(lines.get(3).matches("\\[to Alice\\] Last seen: \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"), lines.get(3));
		assertEquals("Status: online", run("active alice").get(1));
		run("join Bob");
		assertEquals(Arrays.asList(NEVER, CONSOLE, USAGE, to("Bob", PERM)), run("active Zed", "active", "active a b", "say Bob /active"));
	}

	@Test
	void uuidShowsCurrentAndStoredUuid() {
		run("join Alice", "perm Alice vc.uuid", "join Bob");
		assertEquals(Arrays.asList(to("Alice", "Your UUID: " + ALICE), to("Alice", "Saved UUID: " + ALICE)), run("say Alice /uuid"));
		run("quit Alice");
		assertEquals(Arrays.asList("UUID of Alice: unknown, Alice is offline", "Saved UUID: " + ALICE), run("uuid ALICE"));
		assertEquals(Arrays.asList(NEVER, CONSOLE, USAGE, to("Bob", PERM)), run("uuid Zed", "uuid", "uuid a b", "say Bob /uuid"));
	}

	@Test
	void lookupShowsTheProfile() {
		run("join Alice 10.3.3.3", "op Alice", "move Alice -0.5 70 2.5", "set Alice health 7", "set Alice food 9", "set Alice level 4", "say Alice /fly", "gm 1 Alice");
		ticks(20 * 61);
		List<String> lines = run("lookup alice");
		String first = data("players.yml").getString(ALICE + ".firstseen");
		// Position is given in block coordinates: x -0.5 rounds down to -1 and z 2.5 to 2. The 61
		// seconds of ticks show as 1m 1s.
		assertEquals(Arrays.asList("Profile of Alice:", "UUID: " + ALICE, "Address: 10.3.3.3", "Location: -1 70 2 in world", "First seen: " + first,
				"Logins: 1 Logouts: 0", "Health: 7.0 Hunger: 9 Level: 4", "Fly: yes Game mode: creative Operator: yes", "Play time: 1m 1s"), lines);
		run("join Bob");
		// Lookup needs the player online: Zed gets the offline message, and the console without an
		// argument gets lookup's own usage line.
		assertEquals(Arrays.asList("Usage: /lookup <player>", OFFLINE, to("Bob", PERM)), run("lookup", "lookup Zed", "say Bob /lookup Alice"));
	}
}
