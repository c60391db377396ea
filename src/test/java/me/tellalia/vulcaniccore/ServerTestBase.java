package me.tellalia.vulcaniccore;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

import standin.StandinServer;
import standin.UpdateServer;

/**
 * Starts the stand-in server in the working directory with the plug-in loaded from its plugin.yml,
 * as a server loads it, and drives it through the server's console.
 */
abstract class ServerTestBase {
	static UpdateServer updates;
	StandinServer server;
	final List<String> out = new ArrayList<>();

	@BeforeAll
	static void startUpdateSite() throws IOException {
		updates = new UpdateServer(0, "2.0");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(updates.getPort()));
	}

	@AfterAll
	static void stopUpdateSite() {
		updates.stop();
	}

	@BeforeEach
	void startServer() throws IOException {
		for (Path folder : new Path[] { Paths.get("plugins"), Paths.get("world") }) {
			if (Files.exists(folder)) {
				try (Stream<Path> files = Files.walk(folder)) {
					files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
				}
			}
		}
		updates.setVersion("2.0");
		restart();
	}

	/** A new server over the same plugins and world folders, with its start's update check done. */
	void restart() throws IOException {
		server = new StandinServer();
		server.setOutput(out::add);
		server.loadPlugin(getClass().getClassLoader());
		server.enablePlugins();
		afterAsyncTasks();
	}

	@AfterEach
	void noUnhandledErrors() {
		server.getScheduler().awaitAsyncTasks();
		assertTrue(out.stream().noneMatch(line -> line.contains("Could not pass event") || line.contains("internal error")), String.join("\n", out));
	}

	/** Runs console lines and gives what was printed meanwhile, without colour codes. */
	List<String> run(String... lines) {
		int from = out.size();
		for (String line : lines) {
			server.runLine(line);
		}
		return since(from);
	}

	/** Runs ticks and gives what was printed meanwhile, without colour codes. */
	List<String> ticks(int count) {
		int from = out.size();
		for (int i = 0; i < count; i++) {
			server.tick();
		}
		return since(from);
	}

	/** Waits for the tasks running off the main thread, then runs a tick for what they left to it. */
	List<String> afterAsyncTasks() {
		server.getScheduler().awaitAsyncTasks();
		return ticks(1);
	}

	private List<String> since(int from) {
		return out.subList(from, out.size()).stream().map(line -> line.replaceAll("\u00A7.", "")).collect(Collectors.toList());
	}

	/** What the player receives for a config message, without colour codes. */
	static String to(String player, String text) {
		return "[to " + player + "] " + text;
	}

	/** Changes one value in config.yml on disk; the plug-in sees it after a reload. */
	static void editConfig(String key, Object value) throws IOException {
		File file = new File("plugins/VulcanicCore/config.yml");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		config.set(key, value);
		config.save(file);
	}

	static YamlConfiguration data(String file) {
		return YamlConfiguration.loadConfiguration(new File("plugins/VulcanicCore/" + file));
	}

	static final String PERM = "You don't have permission to do this.";
	static final String CONSOLE = "Only players can use this command.";
	static final String OFFLINE = "This player is not online.";
	static final String USAGE = "Wrong usage of this command.";
}
