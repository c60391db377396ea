/*
 * Checks the player commands fly, heal, feed, game mode, vanish and play time on oneself and
 * others, with their errors, plus the text TimeFormat builds from a number of seconds.
 */
package me.tellalia.vulcaniccore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import me.tellalia.vulcaniccore.utils.TimeFormat;

class PlayerCommandsTest extends ServerTestBase {

	/**
	 * The online player with exactly this name, or null once they have left.
	 */
	Player player(String name) {
		return server.getPlayerExact(name);
	}

	@Test
	void flyTogglesForSelfAndOthers() {
		run("join Alice", "perm Alice vc.fly", "join Bob");
		assertEquals(Arrays.asList(to("Alice", "You can fly now.")), run("say Alice /fly"));
		// Flying is switched on along with being allowed to fly, and the second /fly clears both.
		assertTrue(player("Alice").getAllowFlight() && player("Alice").isFlying());
		assertEquals(Arrays.asList(to("Alice", "You can no longer fly.")), run("say Alice /fly"));
		assertFalse(player("Alice").getAllowFlight() || player("Alice").isFlying());
		assertEquals(Arrays.asList("Bob can fly now.", to("Bob", "You can fly now."), "Bob can no longer fly.", to("Bob", "You can no longer fly.")),
				run("fly Bob", "fly bob"));
		// Fly needs the full name: "Bo" is offline here, while feed below accepts the prefix "bo".
		// Alice's vc.fly covers only herself.
		assertEquals(Arrays.asList(CONSOLE, OFFLINE, USAGE, to("Alice", PERM), to("Bob", PERM)),
				run("fly", "fly Bo", "fly a b", "say Alice /fly Bob", "say Bob /fly"));
	}

	@Test
	void healAndFeedFillHealthAndFood() {
		run("join Alice", "perm Alice vc.heal", "perm Alice vc.feed", "join Bob", "set Alice health 3", "set Alice food 2", "set Bob health 4", "set Bob food 5");
		// Feeding fills food to 20 and leaves health at 3; healing fills health, and for Bob below
		// it fills food too, from 1 to 20.
		assertEquals(Arrays.asList(to("Alice", "You have been fed.")), run("say Alice /feed"));
		assertEquals(20, player("Alice").getFoodLevel());
		assertEquals(3, player("Alice").getHealth());
		assertEquals(Arrays.asList(to("Alice", "You have been healed.")), run("say Alice /heal"));
		assertEquals(20, player("Alice").getHealth());
		assertEquals(Arrays.asList(to("Bob", "You have been fed."), "You fed Bob."), run("feed bo"));
		assertEquals(4, player("Bob").getHealth());
		run("set Bob food 1");
		assertEquals(Arrays.asList(to("Bob", "You have been healed."), "You healed Bob."), run("heal Bob"));
		assertTrue(player("Bob").getHealth() == 20 && player("Bob").getFoodLevel() == 20);
		assertEquals(Arrays.asList(CONSOLE, CONSOLE, OFFLINE, OFFLINE, USAGE, USAGE, to("Bob", PERM), to("Bob", PERM), to("Alice", PERM)),
				run("heal", "feed", "heal Zed", "feed Zed", "heal a b", "feed a b", "say Bob /heal", "say Bob /feed", "say Alice /heal Bob"));
	}

	@Test
	void gamemodeByNumberLetterOrName() {
		run("join Alice", "perm Alice vc.gamemode", "join Bob", "perm Bob vc.gamemode.creative");
		// Each pair is an argument and the mode name the reply uses; the last pair puts Alice back
		// in survival.
		String[][] modes = { { "1", "creative" }, { "a", "adventure" }, { "spectator", "spectator" }, { "0", "survival" } };
		for (String[] mode : modes) {
			assertEquals(Arrays.asList(to("Alice", "Your game mode is now " + mode[1] + ".")), run("say Alice /gm " + mode[0]));
			assertEquals(GameMode.valueOf(mode[1].toUpperCase()), player("Alice").getGameMode());
		}
		assertEquals(Arrays.asList(to("Alice", "CONSOLE set your game mode to spectator."), "You set the game mode of Alice to spectator."), run("gamemode sp Alice"));
		assertEquals(GameMode.SPECTATOR, player("Alice").getGameMode());
		String help = "Usage: /gamemode <0/s/survival | 1/c/creative | 2/a/adventure | 3/sp/spectator> [player]";
		// vc.gamemode.creative lets Bob switch only himself and only to creative; no argument or
		// an unknown mode gets the full usage line.
		assertEquals(Arrays.asList(to("Bob", "Your game mode is now creative."), to("Bob", PERM), to("Bob", PERM), to("Bob", help), to("Bob", help)),
				run("say Bob /gm c", "say Bob /gm s", "say Bob /gm c Alice", "say Bob /gm", "say Bob /gm x"));
		// The console must name a player, and a third argument also gets the usage line.
		assertEquals(Arrays.asList(CONSOLE, OFFLINE, help, help), run("gm 1", "gm 1 Zed", "gm x Alice", "gm 1 Alice x"));
	}

	@Test
	void vanishHidesFromEveryoneOnline() {
		run("join Alice", "perm Alice vc.vanish", "join Bob", "join Carol");
		assertEquals(Arrays.asList(to("Alice", "You are now hidden.")), run("say Alice /vanish"));
		assertFalse(player("Bob").canSee(player("Alice")) || player("Carol").canSee(player("Alice")));
		// Hiding also applies to Dave, who joins later, and lasts across Alice quitting and
		// rejoining.
		run("join Dave", "quit Alice", "join Alice");
		assertFalse(player("Dave").canSee(player("Alice")) || player("Bob").canSee(player("Alice")));
		assertEquals(Arrays.asList(to("Alice", "You are visible again.")), run("say Alice /vanish"));
		assertTrue(player("Bob").canSee(player("Alice")));
		assertEquals(Arrays.asList("Bob is now hidden.", to("Bob", "CONSOLE hid you.")), run("vanish Bob"));
		assertFalse(player("Carol").canSee(player("Bob")));
		assertEquals(Arrays.asList("Bob is visible again.", to("Bob", "CONSOLE made you visible again.")), run("vanish Bob"));
		assertEquals(Arrays.asList(CONSOLE, OFFLINE, USAGE, to("Bob", PERM), to("Alice", PERM)),
				run("vanish", "vanish Zed", "vanish a b", "say Bob /vanish", "say Alice /vanish Bob"));
	}

	@Test
	void playtimeCountsTicksAsSeconds() {
		run("join Alice", "perm Alice vc.playtime", "join Bob");
		// 2519 ticks make 125 whole seconds at twenty a second and the 19 spare ticks are dropped,
		// giving 2m 5s; Bob joined in the same run, so his time matches.
		ticks(20 * 125 + 19);
		assertEquals(Arrays.asList(to("Alice", "Play time of Alice: 2m 5s")), run("say Alice /playtime"));
		// Alice's vc.playtime covers only her own time.
		assertEquals(Arrays.asList("Play time of Bob: 2m 5s", CONSOLE, OFFLINE, USAGE, to("Bob", PERM), to("Alice", PERM)),
				run("playtime Bob", "playtime", "playtime Zed", "playtime a b", "say Bob /playtime", "say Alice /playtime Bob"));
	}

	@Test
	void timeFormatOmitsZeroPartsLargestUnitFirst() {
		// Units come out as placeholder tokens, largest first, with zero parts left out: 3605 is 1
		// hour, 0 minutes and 5 seconds, so the minutes go; 86700 is a day and 300 seconds, that
		// is 5 minutes.
		assertEquals("59!vc_sec!", TimeFormat.getTime(59));
		assertEquals("1!vc_min!", TimeFormat.getTime(60));
		assertEquals("2!vc_min! 5!vc_sec!", TimeFormat.getTime(125));
		assertEquals("1!vc_hour! 5!vc_sec!", TimeFormat.getTime(3605));
		assertEquals("1!vc_day!", TimeFormat.getTime(86400));
		assertEquals("1!vc_day! 5!vc_min!", TimeFormat.getTime(86700));
		assertEquals("1!vc_day! 1!vc_hour! 1!vc_min! 1!vc_sec!", TimeFormat.getTime(90061));
	}
}
