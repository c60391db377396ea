// Stand-in for a Bukkit/Spigot server (no Minecraft server: no network, no world, no client). It
// loads plug-in jars from plugins/ and reads simulated players and commands from its console.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Statistic;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class StandinServer extends Server {
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private volatile boolean running = true;

	public static void main(String[] args) throws IOException, InterruptedException {
		StandinServer server = new StandinServer();
		server.print("Stand-in server: no Minecraft server; players and commands are typed here.");
		File folder = new File("plugins");
		folder.mkdirs();
		File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
		Arrays.sort(jars);
		for (File jar : jars) {
			// Plug-ins load and enable in jar file-name order, with no dependency handling; Bukkit
			// instead orders them by the depend and softdepend entries of each plugin.yml.
			server.loadPlugin(new URLClassLoader(new URL[] { jar.toURI().toURL() }, StandinServer.class.getClassLoader()));
		}
		server.enablePlugins();
		server.print("Done! Type a command, or stop.");

		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null;) {
					lines.add(line);
				}
			} catch (IOException e) {
				server.report("Console closed", e);
			}
		}, "console");
		reader.setDaemon(true);
		reader.start();

		long next = System.nanoTime();
		while (server.running) {
			for (String line; server.running && (line = lines.poll()) != null;) {
				server.runLine(line);
			}
			if (server.running) {
				server.tick();
				next += TimeUnit.MILLISECONDS.toNanos(50);
				TimeUnit.NANOSECONDS.sleep(Math.max(0, next - System.nanoTime()));
			}
		}
		System.exit(0);
	}

	/** Reads plugin.yml from the loader, creates the main class and declares its commands. */
	public JavaPlugin loadPlugin(ClassLoader loader) throws IOException {
		YamlConfiguration yml;
		try (Reader in = new InputStreamReader(loader.getResource("plugin.yml").openStream(), StandardCharsets.UTF_8)) {
			yml = YamlConfiguration.loadConfiguration(in);
		}
		PluginDescriptionFile description = new PluginDescriptionFile(yml);
		JavaPlugin plugin;
		try {
			plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IOException("Cannot load " + description.getMain(), e);
		}
		Map<String, Command> commands = new HashMap<>();
		ConfigurationSection section = yml.getConfigurationSection("commands");
		for (String name : section == null ? Collections.<String>emptySet() : section.getKeys(false)) {
			Object aliases = section.get(name + ".aliases");
			Command command = new Command(name, aliases instanceof List ? section.getStringList(name + ".aliases")
					: aliases == null ? Collections.<String>emptyList() : Collections.singletonList(aliases.toString()),
					section.getString(name + ".usage"));
			commands.put(name.toLowerCase(), command);
			registerCommand(command);
		}
		plugin.init(description, new File("plugins", description.getName()), loader, commands);
		getPluginManager().addPlugin(plugin);
		plugins.add(plugin);
		return plugin;
	}

	public void enablePlugins() {
		for (JavaPlugin plugin : plugins) {
			print("[" + plugin.getName() + "] Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
			try {
				plugin.onEnable();
			} catch (RuntimeException e) {
				report("Error occurred while enabling " + plugin.getName(), e);
			}
		}
	}

	/** One tick: play time of online players, then the scheduler's due tasks. */
	public void tick() {
		for (Player player : getOnlinePlayers()) {
			player.incrementStatistic(Statistic.PLAY_ONE_TICK);
		}
		getScheduler().tick();
	}

	public void stop() {
		print("Stopping the server");
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
		running = false;
	}

	/** One console line: a simulated player's action, a server command or a plug-in command. */
	public void runLine(String line) {
		String[] a = line.trim().split("\\s+");
		try {
			switch (a[0].toLowerCase()) {
			case "":
				break;
			case "join":
				join(a[1], a.length > 2 ? a[2] : "127.0.0.1");
				break;
			case "quit":
				disconnect(online(a[1]), null);
				break;
			case "say":
				say(online(a[1]), line.trim().split("\\s+", 3)[2]);
				break;
			case "move":
				Player mover = online(a[1]);
				Location to = mover.getLocation();
				to.setX(Double.parseDouble(a[2]));
				to.setY(Double.parseDouble(a[3]));
				to.setZ(Double.parseDouble(a[4]));
				if (a.length > 5) {
					to.setWorld(getWorld(a[5]));
				}
				// This move event carries no from or to location and fires before the teleport,
				// unlike Bukkit's PlayerMoveEvent, whose destination listeners can read, change or
				// cancel.
				getPluginManager().callEvent(new PlayerMoveEvent(mover));
				mover.teleport(to);
				break;
			case "interact":
				getPluginManager().callEvent(new PlayerInteractEvent(online(a[1])));
				break;
			case "kill":
				kill(online(a[1]), a.length > 2 ? online(a[2]) : null);
				break;
			case "op":
				setOp(a[1]);
				print("Made " + a[1] + " a server operator");
				break;
			case "perm":
				addPermission(a[1], a[2]);
				print("Gave " + a[1] + " the permission " + a[2]);
				break;
			case "set":
				set(online(a[1]), a[2], Integer.parseInt(a[3]));
				break;
			case "info":
				info(online(a[1]));
				break;
			case "worlds":
				for (World world : getWorlds()) {
					print(world.getName() + ": time " + world.getTime() + ", storm " + world.hasStorm() + ", thundering " + world.isThundering());
				}
				break;
			case "stop":
				stop();
				break;
			default:
				dispatchCommand(getConsoleSender(), line.trim());
			}
		} catch (IllegalArgumentException | IndexOutOfBoundsException | IOException e) {
			print("Cannot run '" + line + "': " + e.getMessage());
		}
	}

	private Player online(String name) {
		Player player = getPlayerExact(name);
		if (player == null) {
			throw new IllegalArgumentException("no player " + name + " is online");
		}
		return player;
	}

	private void say(Player player, String text) {
		if (text.startsWith("/")) {
			dispatchCommand(player, text);
		} else {
			// Chat fires on the main thread here, whereas Bukkit fires AsyncPlayerChatEvent for
			// player chat off it; the event holds no message, so listeners cannot change or cancel
			// the line broadcast below.
			getPluginManager().callEvent(new AsyncPlayerChatEvent(player));
			broadcastMessage("<" + player.getName() + "> " + text);
		}
	}

	private void kill(Player victim, Player killer) {
		victim.setKiller(killer);
		String message = killer == null ? victim.getName() + " died" : victim.getName() + " was slain by " + killer.getName();
		PlayerDeathEvent event = new PlayerDeathEvent(victim, message);
		getPluginManager().callEvent(event);
		if (event.getDeathMessage() != null) {
			broadcastMessage(event.getDeathMessage());
		}
	}

	private void set(Player player, String what, int value) {
		if (what.equals("health")) {
			player.setHealth(value);
		} else if (what.equals("food")) {
			player.setFoodLevel(value);
		} else if (what.equals("level")) {
			player.setLevel(value);
		} else {
			throw new IllegalArgumentException("set health|food|level");
		}
		print("Set " + what + " of " + player.getName() + " to " + value);
	}

	private void info(Player player) {
		List<String> blind = new ArrayList<>();
		for (Player viewer : getOnlinePlayers()) {
			if (!viewer.canSee(player)) {
				blind.add(viewer.getName());
			}
		}
		print(player.getName() + ": location " + player.getLocation() + ", health " + player.getHealth() + ", food "
				+ player.getFoodLevel() + ", level " + player.getLevel() + ", game mode " + player.getGameMode()
				+ ", allow-flight " + player.getAllowFlight() + ", flying " + player.isFlying() + ", op " + player.isOp()
				+ ", play ticks " + player.getStatistic(Statistic.PLAY_ONE_TICK) + ", not seen by " + blind);
	}
}
