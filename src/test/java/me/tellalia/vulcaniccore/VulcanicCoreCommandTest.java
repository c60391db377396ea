/*
 * Drives the /vc command from the console and from joined players, and compares the exact lines
 * each command prints. run takes command lines and returns the output lines. The reload and save
 * cases also change or inspect the plugin's files under plugins/VulcanicCore to show that the
 * files are really read or written. Players start with no nodes until perm grants one, so each
 * player case shows which replies a given node does and does not unlock.
 */
package me.tellalia.vulcaniccore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class VulcanicCoreCommandTest extends ServerTestBase {

	@Test
	void infoAndAuthor() {
		// The bare command prints the info line and author prints the author line, both from the
		// console, whose sender in the server grants every permission.
		assertEquals(Arrays.asList("[VulcanicCore] Type /vc help for help, plugin by ExampleDev.",
				"[VulcanicCore] Plugin author is ExampleDev."), run("vc", "vulcaniccore author"));
		run("join Bob");
		// Bob holds no node, so both the bare and the author form answer with PERM.
		assertEquals(Arrays.asList(to("Bob", PERM), to("Bob", PERM)), run("say Bob /vc", "say Bob /vc author"));
	}

	@Test
	void helpPagesLinkToTheirNeighbours() {
		List<String> first = run("vc help");
		assertEquals(10, first.size());
		// The tenth line is the navigation line: page 1 has no back link, and its Next link shows
		// as the click action appended in brackets, running /vc help 2.
		assertTrue(first.get(9).endsWith("Page 1 of 5 ]--» Next Page >> [RUN_COMMAND /vc help 2]"), first.get(9));
		assertEquals(first, run("vc help 1"));
		// Pages 2 to 5 are asked through the ? form; page 3, for example, must name 'Page 3 of 5',
		// link back to 2 and end with a link to 4, while page 5 has no forward link.
		for (int page = 2; page <= 5; page++) {
			List<String> lines = run("vc ? " + page);
			String links = lines.get(lines.size() - 1);
			assertTrue(links.contains("Page " + page + " of 5") && links.contains("[RUN_COMMAND /vc help " + (page - 1) + "]"), links);
			assertTrue(page == 5 || links.endsWith("[RUN_COMMAND /vc help " + (page + 1) + "]"), links);
		}
		// Page 6 is past the last page and a second number is one argument too many, so both give
		// USAGE.
		assertEquals(Arrays.asList(USAGE, USAGE), run("vc help 6", "vc help 1 2"));
	}

	@Test
	void reloadReadsConfigAgain() throws IOException {
		assertEquals(Arrays.asList(USAGE), run("vc help 9"));
		// The new usage text only shows once reload config runs, which proves that the message is
		// read again from disk rather than kept from startup.
		editConfig("error.usage", "&cTry again.");
		assertEquals(Arrays.asList(USAGE, "[VulcanicCore] Configuration 'config.yml' successfully reloaded.", "Try again."),
				run("vc help 9", "vc reload config", "vc help 9"));
		// reload all reports once for every file, rel works as a short form, a bare reload names
		// the valid targets, and an unknown target falls back to the edited usage.
		assertEquals(Arrays.asList("[VulcanicCore] Configurations successfully reloaded.",
				"[VulcanicCore] Configuration 'warps.yml' successfully reloaded.",
				"[VulcanicCore] Missing argument(s). Correct usage: /vc reload <config;spawn;warps;players;playersoffline;all>",
				"Try again."), run("vc reload all", "vc rel warps", "vc reload", "vc reload nothing"));
		run("join Bob", "perm Bob vc.reload");
		// vc.reload alone still refuses reload config, yet an unknown target gets past the
		// permission check and reaches the usage message.
		assertEquals(Arrays.asList(to("Bob", PERM), to("Bob", "Try again.")), run("say Bob /vc reload config", "say Bob /vc reload x"));
	}

	@Test
	void saveWritesConfigAndDataFiles() {
		run("vc help 9");
		// Deleting config.yml first shows that save config writes the file again from memory, with
		// core.updateNotification read back as the text true.
		assertTrue(new File("plugins/VulcanicCore/config.yml").delete());
		assertEquals(Arrays.asList("[VulcanicCore] Configuration 'config.yml' successfully saved."), run("vc save config"));
		assertEquals("true", data("config.yml").getString("core.updateNotification"));
		assertEquals(Arrays.asList("[VulcanicCore] Configurations successfully saved."), run("vc save all"));
		for (String name : Arrays.asList("warps.yml", "players.yml", "playersOffline.yml", "spawn.yml")) {
			assertTrue(new File("plugins/VulcanicCore/" + name).isFile(), name);
		}
		run("join Bob", "perm Bob vc.save");
		assertEquals(Arrays.asList(to("Bob", PERM), to("Bob", USAGE)), run("say Bob /vc save all", "say Bob /vc save x"));
	}
}
