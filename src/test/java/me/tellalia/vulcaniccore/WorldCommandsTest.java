/*
 * Checks the time, weather, spawn and warp commands from the console and from players, then
 * inspects the world, player and file state they leave behind. world(i) gives the server's worlds
 * in order, and location(name) gives a player's position as world name, then x, y, z, yaw and
 * pitch. A player's /day, /night, /sun or /storm changes only the world they stand in, world(0)
 * here. The all argument from the console changes every world. Permission nodes are granted per
 * player with perm, so each test ends with the refusals and usage errors for missing nodes or
 * wrong arguments.
 */
package me.tellalia.vulcaniccore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.Arrays;

import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class WorldCommandsTest extends ServerTestBase {

	World world(int index) {
		return server.getWorlds().get(index);
	}

	String location(String player) {
		return server.getPlayerExact(player).getLocation().toString();
	}

	@Test
	void dayAndNightInOwnWorldOrAll() {
		run("join Alice", "perm Alice vc.time", "join Bob");
		assertEquals(Arrays.asList(to("Alice", "The time in your world is now night.")), run("say Alice /night"));
		// Night sets the time to 14000 and day to 1000; world(1) keeps its starting 0 until the
		// all form reaches it.
		assertEquals(14000, world(0).getTime());
		assertEquals(0, world(1).getTime());
		assertEquals(Arrays.asList(to("Alice", "The time in your world is now day.")), run("say Alice /day"));
		assertEquals(1000, world(0).getTime());
		assertEquals(Arrays.asList("The time in all worlds is now night."), run("night all"));
		assertEquals(14000, world(1).getTime());
		assertEquals(Arrays.asList("The time in all worlds is now day."), run("day all"));
		assertEquals(1000, world(1).getTime());
		// The console gets CONSOLE without the all argument, and an unknown or extra argument gets
		// USAGE. Alice's vc.time covers her own world but not the all form.
		assertEquals(Arrays.asList(CONSOLE, CONSOLE, USAGE, USAGE, USAGE, to("Bob", PERM), to("Bob", PERM), to("Alice", PERM)),
				run("day", "night", "day x", "night x", "day a b", "say Bob /day", "say Bob /night", "say Alice /night all"));
	}

	@Test
	void sunAndStormInOwnWorldOrAll() {
		run("join Alice", "perm Alice vc.weather", "join Bob");
		assertEquals(Arrays.asList(to("Alice", "There is a storm in your world now.")), run("say Alice /storm"));
		// A storm turns on both rain and thunder, and sun clears both, checked per world.
		assertTrue(world(0).hasStorm() && world(0).isThundering() && !world(1).hasStorm());
		assertEquals(Arrays.asList(to("Alice", "The weather in your world is now clear.")), run("say Alice /sun"));
		assertTrue(!world(0).hasStorm() && !world(0).isThundering());
		// rain is accepted as another name for the storm command, with the same message.
		assertEquals(Arrays.asList("There is a storm in all worlds now."), run("rain all"));
		assertTrue(world(1).hasStorm() && world(1).isThundering());
		assertEquals(Arrays.asList("The weather in all worlds is now clear."), run("sun all"));
		assertTrue(!world(1).hasStorm() && !world(1).isThundering());
		// Bob's last command has two extra arguments but still gets PERM, so the permission is
		// checked before the argument count.
		assertEquals(Arrays.asList(CONSOLE, CONSOLE, USAGE, USAGE, USAGE, to("Bob", PERM), to("Bob", PERM), to("Alice", PERM), to("Bob", PERM)),
				run("sun", "rain", "sun x", "rain x", "rain a b", "say Bob /sun", "say Bob /rain", "say Alice /sun all", "say Bob /rain a b"));
	}

	@Test
	void setSpawnStoresTheLocation() {
		// Alice stands at 10.5, 70, -3 in world_nether, so exactly those values must appear in
		// spawn.yml.
		run("join Alice", "perm Alice vc.setspawn", "move Alice 10.5 70 -3 world_nether", "join Bob");
		assertEquals(Arrays.asList(to("Alice", "The spawn has been set to your location.")), run("say Alice /setspawn"));
		YamlConfiguration spawn = data("spawn.yml");
		assertEquals(10.5, spawn.getDouble("X"));
		assertEquals(70, spawn.getDouble("Y"));
		assertEquals(-3, spawn.getDouble("Z"));
		assertEquals("world_nether", spawn.getString("Worldname"));
		// Yaw and pitch are only checked for presence, since Alice never turned.
		assertTrue(spawn.contains("Yaw") && spawn.contains("Pitch"));
		// Only a player can set the spawn, and an extra argument such as here gives Alice the
		// usage text.
		assertEquals(Arrays.asList(CONSOLE, to("Alice", USAGE), to("Bob", PERM)), run("setspawn", "say Alice /setspawn here", "say Bob /setspawn"));
	}

	@Test
	void spawnTeleportsByCommandAndOnJoin() throws IOException {
		run("join Alice", "perm Alice vc.spawn", "perm Alice vc.setspawn", "join Bob");
		// Before any setspawn, both the player form and the console form naming Bob report that no
		// spawn exists.
		assertEquals(Arrays.asList(to("Alice", "No spawn has been set yet."), "No spawn has been set yet."), run("say Alice /spawn", "spawn Bob"));
		// The spawn is set at 7, 65, 8 in Alice's starting world. Both players are then moved away
		// so that the teleports below must really move them.
		run("move Alice 7 65 8", "say Alice /setspawn", "move Alice 1 2 3 world_nether", "move Bob 4 5 6");
		assertEquals(Arrays.asList(to("Alice", "Teleporting to the spawn...")), run("say Alice /spawn"));
		assertEquals("world 7.0 65.0 8.0 0.0 0.0", location("Alice"));
		// Sending another player messages both sides, and the console is named CONSOLE in Bob's
		// message.
		assertEquals(Arrays.asList("You teleported Bob to the spawn.", to("Bob", "CONSOLE teleported you to the spawn.")), run("spawn Bob"));
		assertEquals("world 7.0 65.0 8.0 0.0 0.0", location("Bob"));
		// Zed is not online, so OFFLINE is printed. vc.spawn lets Alice use the spawn herself but
		// not send Bob there.
		assertEquals(Arrays.asList(CONSOLE, OFFLINE, USAGE, to("Bob", PERM), to("Alice", PERM)),
				run("spawn", "spawn Zed", "spawn a b", "say Bob /spawn", "say Alice /spawn Bob"));

		// With onJoinTeleport on and reloaded, Carol joins at the spawn instead of the server's
		// default 0.5, 64, 0.5.
		editConfig("serverSpawn.onJoinTeleport", true);
		run("vc reload config", "join Carol");
		assertEquals("world 7.0 65.0 8.0 0.0 0.0", location("Carol"));
	}

	@Test
	void warpsAreSetListedUsedAndDeleted() {
		// Alice gets every vc node through vc.*, while Bob may only use warps plus the node for
		// the warp shop.
		run("join Alice", "perm Alice vc.*", "move Alice 5 66 -7 world_nether", "join Bob", "perm Bob vc.warp", "perm Bob vc.warp.shop");
		assertEquals(Arrays.asList(to("Alice", "Warp Shop has been set.")), run("say Alice /setwarp Shop"));
		// The warp named Shop is stored under the lower-case key shop, together with its creator.
		assertEquals("Alice", data("warps.yml").getString("Warps.shop.createdBy"));
		run("move Alice 0 64 0 world", "say Alice /setwarp mine");
		// Warps are listed in the order they were set, each followed by a comma and a space.
		assertEquals(Arrays.asList("Warps (2):", "shop, mine, "), run("warps"));
		// Lookup ignores case, so SHOP finds shop, but the reply shows the name as it was first
		// typed, Shop.
		assertEquals(Arrays.asList(to("Bob", "Teleporting to Shop...")), run("say Bob /warp SHOP"));
		assertEquals("world_nether 5.0 66.0 -7.0 0.0 0.0", location("Bob"));
		// Bob has no node for mine, and sending another player to a warp needs more than his two
		// nodes.
		assertEquals(Arrays.asList(to("Bob", PERM), to("Bob", PERM)), run("say Bob /warp mine", "say Bob /warp shop Alice"));
		assertEquals(Arrays.asList(to("Alice", "You teleported Bob to mine."), to("Bob", "Alice teleported you to mine.")), run("say Alice /warp mine Bob"));
		assertEquals("world 0.0 64.0 0.0 0.0 0.0", location("Bob"));
		// delwarp also ignores case, and the list count drops from 2 to 1.
		assertEquals(Arrays.asList("Warp mine has been removed.", "Warps (1):", "shop, "), run("delwarp MINE", "warps"));
		// Covers a deleted warp, a missing name, an offline target, too many arguments,
		// console-only refusals for warp and setwarp, and Bob lacking the setwarp and warps nodes.
		assertEquals(Arrays.asList(to("Alice", "This warp does not exist."), "This warp does not exist.", to("Alice", "Please name a warp."),
				"Please name a warp.", to("Alice", OFFLINE), to("Alice", USAGE), CONSOLE, CONSOLE, USAGE, to("Alice", USAGE), to("Bob", PERM), to("Bob", PERM)),
				run("say Alice /warp mine", "delwarp mine", "say Alice /warp", "delwarp", "say Alice /warp shop Zed", "say Alice /warp a b c",
						"warp shop", "setwarp x", "delwarp a b", "say Alice /setwarp a b", "say Bob /setwarp x", "say Bob /warps"));
	}
}
