/*
 * Checks start and stop: the enable and disable lines, registration of each command, keeping an
 * edited config.yml across a restart, and update checks at start, at join and on vc version.
 */
package me.tellalia.vulcaniccore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class StartTest extends ServerTestBase {

	@Test
	void startWritesConfigOnceRegistersEverythingAndStopPrintsDisabledLine() throws IOException {
		assertTrue(out.contains("[\u00A7aVulcanicCore\u00A7r] VulcanicCore enabled! Plugin by ExampleDev. Plugin version: 2.0"));
		for (String command : "vc a aa fly cc day night sun storm heal feed gm setspawn spawn pl online stats vanish playtime tpa tpaccept tpdeny privatemessage reply socialspy ip active uuid lookup setwarp delwarp warp warps afk".split(" ")) {
			// Running each name bare only shows it is registered; its own reply is not checked.
			assertFalse(run(command).contains("Unknown command. Type \"/help\" for help."), command);
		}
		assertTrue(run("stop").contains("[VulcanicCore] VulcanicCore disabled! Plugin by ExampleDev. Plugin version: 2.0"));

		// An existing config.yml is kept at the next start.
		editConfig("error.perm", "&cNo.");
		restart();
		// The edited &cNo. arrives colour-stripped as No., so the file written at the first start
		// was not replaced.
		assertTrue(run("join Bob", "say Bob /fly").contains(to("Bob", "No.")));
	}

	@Test
	void updateCheckAtStartComparesTheLatestVersion() throws IOException {
		assertTrue(out.contains("\u00A7r[VulcanicCore] There is no new plugin version available."));
		updates.setVersion("2.1");
		// restart() waits for the start's asynchronous check, so its notice is already in out.
		restart();
		assertTrue(run().isEmpty());
		assertTrue(out.contains("\u00A78[\u00A7a\u00A7lVulcanicCore\u00A78] \u00A77There is a newer version available: \u00A72\u00A7l2.1\u00A77, you are on: \u00A72\u00A7l2.0"));
	}

	@Test
	void updateNoticeOnJoinGoesToHoldersOfVcUpdateOnly() {
		String notice = "There is a newer version available: 2.1, you are on: 2.0";
		run("perm Alice vc.update", "join Alice");
		assertFalse(afterAsyncTasks().contains(to("Alice", notice)), "no notice without a newer version");
		updates.setVersion("2.1");
		// The site changed after the start, so the notice comes from a check at join, printed once
		// the asynchronous tasks finish.
		run("quit Alice", "join Alice");
		assertTrue(afterAsyncTasks().contains(to("Alice", "[VulcanicCore] " + notice)));
		run("join Bob");
		assertFalse(afterAsyncTasks().stream().anyMatch(line -> line.contains(notice)));
	}

	@Test
	void vcVersionNamesRunningAndLatestVersion() {
		updates.setVersion("2.1");
		// vc version prints nothing at once; its line appears only after the asynchronous check.
		assertEquals(Arrays.asList(), run("vc version"));
		assertEquals(Arrays.asList("[VulcanicCore] Running version of the plugin is 2.0. The lastest version available is 2.1."), afterAsyncTasks());
	}
}
