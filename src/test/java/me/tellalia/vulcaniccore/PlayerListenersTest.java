/*
 * Checks what the plug-in does on join, quit and death: records in players.yml and
 * playersOffline.yml, creation of warps.yml, join and first-join broadcasts, the welcome text and
 * death messages with kill counts.
 */
package me.tellalia.vulcaniccore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class PlayerListenersTest extends ServerTestBase {
	static final String ALICE = "10920508-d5d8-3eed-93d2-92f193afe7d7";

	/**
	 * Writes the value to config.yml and reloads, so the running plug-in sees the change.
	 */
	void configure(String key, Object value) throws IOException {
		editConfig(key, value);
		run("vc reload config");
	}

	@Test
	void playerRecordsCountLoginsAndLogouts() {
		run("join Alice 10.1.1.1");
		YamlConfiguration players = data("players.yml");
		assertEquals("Alice", players.getString(ALICE + ".name"));
		// The order is logins, logouts, kills, deaths after one join.
		assertEquals(Arrays.asList(1, 0, 0, 0), Arrays.asList(players.getInt(ALICE + ".logins"), players.getInt(ALICE + ".logouts"),
				players.getInt(ALICE + ".kills"), players.getInt(ALICE + ".deaths")));
		String first = players.getString(ALICE + ".firstseen");
		assertTrue(first.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"), first);
		run("quit Alice", "join Alice 10.2.2.2");
		players = data("players.yml");
		// Rejoining from a new address counts the login and logout and moves lastip, while firstip
		// and firstseen stay.
		assertEquals(Arrays.asList(2, 1), Arrays.asList(players.getInt(ALICE + ".logins"), players.getInt(ALICE + ".logouts")));
		assertEquals(Arrays.asList("10.1.1.1", "10.2.2.2", first), Arrays.asList(players.getString(ALICE + ".firstip"),
				players.getString(ALICE + ".lastip"), players.getString(ALICE + ".firstseen")));
	}

	@Test
	void offlineProfilesKeepStatusAndNumericAddresses() {
		run("join Alice");
		YamlConfiguration offline = data("playersOffline.yml");
		assertEquals(Arrays.asList("Alice", ALICE, "true", "127.0.0.1", "127.0.0.1"), Arrays.asList(offline.getString("alice.name"),
				offline.getString("alice.uuid"), offline.getString("alice.status"), offline.getString("alice.firstip"), offline.getString("alice.lastip")));
		run("quit Alice", "join alice 10.4.4.4", "quit alice");
		offline = data("playersOffline.yml");
		assertEquals(Arrays.asList("false", "127.0.0.1", "10.4.4.4"), Arrays.asList(offline.getString("alice.status"),
				offline.getString("alice.firstip"), offline.getString("alice.lastip")));
	}

	@Test
	void warpsFileIsCreatedAtLogin() {
		File warps = new File("plugins/VulcanicCore/warps.yml");
		// The folders are emptied before each test, so no warps.yml exists until the first login.
		assertFalse(warps.exists());
		assertTrue(run("join Alice").contains("[VulcanicCore] File 'warps.yml' sucessfully created!"));
		assertTrue(warps.isFile());
	}

	@Test
	void joinQuitAndNewPlayerMessages() throws IOException {
		assertTrue(run("join Alice").contains("Alice joined the server for the first time!"));
		assertEquals("[-] Alice", run("quit Alice").get(0));
		assertTrue(run("join Alice").contains("[+] Alice"));
		// With the first-join broadcast off, Bob's first join gets the normal join line instead.
		configure("playerJoinQuit.broadcastNewPlayer", false);
		assertTrue(run("join Bob").contains("[+] Bob"));
		configure("playerJoinQuit.join", false);
		configure("playerJoinQuit.quit", false);
		List<String> lines = run("join Carol", "quit Carol");
		// The pattern catches lines starting with [+] or [-] and any text mentioning the first
		// time or the game.
		assertFalse(lines.stream().anyMatch(line -> line.matches("\\[[+-]\\].*|.*(first time|the game).*")), lines.toString());
	}

	@Test
	void welcomeMessageGoesToHoldersOfVcWelcome() {
		// The permission is granted before Alice joins; only lines sent to a player are kept.
		run("perm Alice vc.welcome");
		assertEquals(Arrays.asList(to("Alice", "Welcome to My Server, Alice!"), to("Alice", "Server version 1.16, owner Owner."),
				to("Alice", "You are in world from 10.5.5.5 (" + ALICE + ")."), to("Alice", "Players online: 1/20")),
				run("join Alice 10.5.5.5").stream().filter(line -> line.startsWith("[to ")).collect(Collectors.toList()));
		assertFalse(run("join Bob").stream().anyMatch(line -> line.startsWith("[to Bob]")));
	}

	@Test
	void deathsAreBroadcastAndPlayerKillsCounted() throws IOException {
		run("join Alice", "join Bob");
		assertEquals(Arrays.asList("Bob died."), run("kill Bob"));
		assertEquals(0, data("players.yml").getInt(ALICE + ".kills"));
		// A kill with a killer sends the killer's message, then the victim's, then the broadcast.
		assertEquals(Arrays.asList(to("Alice", "You killed Bob."), to("Bob", "You were killed by Alice."), "Bob died."), run("kill Bob Alice"));
		YamlConfiguration players = data("players.yml");
		assertEquals(1, players.getInt(ALICE + ".kills"));
		// The second key is Bob's record, which holds his death.
		assertEquals(Arrays.asList(0, 1), Arrays.asList(players.getInt(ALICE + ".deaths"), players.getInt("faa5dca3-c3d4-354b-ae1b-dde9e5a14b3b.deaths")));
		configure("playerDeath.broadcastDeath", false);
		configure("playerDeath.sendKillerMessage", false);
		configure("playerDeath.sendPlayerMessage", false);
		// With all three messages off nothing is printed, yet the kill is still counted.
		assertEquals(Collections.emptyList(), run("kill Bob Alice"));
		assertEquals(2, data("players.yml").getInt(ALICE + ".kills"));
	}
}
