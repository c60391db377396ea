// Stand-in for the Bukkit/Spigot server API (no Minecraft server): only what VulcanicCore calls.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/** The server's state: online players, worlds, commands, listeners and scheduler. */
public class Server {
	private final Map<String, Player> online = new LinkedHashMap<>();
	private final Set<String> operators = new HashSet<>();
	private final Map<String, Set<String>> permissions = new HashMap<>();
	private final List<World> worlds = Arrays.asList(new World("world"), new World("world_nether"));
	private final Map<String, Command> commandMap = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager(this);
	private final BukkitScheduler scheduler = new BukkitScheduler(this);
	private Consumer<String> out = System.out::println;
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			print(message);
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}
	};

	public Server() {
		Bukkit.setServer(this);
	}

	/** Where every line the server prints goes; standard output unless set. */
	public void setOutput(Consumer<String> out) {
		this.out = out;
	}

	public void print(String line) {
		out.accept(line);
	}

	public void report(String what, Throwable error) {
		print(what + ": " + error);
		error.printStackTrace();
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public int getMaxPlayers() {
		return 20;
	}

	public List<World> getWorlds() {
		return worlds;
	}

	public World getWorld(String name) {
		for (World world : worlds) {
			if (world.getName().equalsIgnoreCase(name)) {
				return world;
			}
		}
		return null;
	}

	/** A copy, so that players may leave while a caller walks through it. */
	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<>(online.values());
	}

	public Player getPlayerExact(String name) {
		return online.get(name.toLowerCase());
	}

	/** The exact name ignoring case, else the shortest online name that starts with it. */
	public Player getPlayer(String name) {
		Player found = getPlayerExact(name);
		if (found != null) {
			return found;
		}
		for (Player player : online.values()) {
			if (player.getName().toLowerCase().startsWith(name.toLowerCase())
					&& (found == null || player.getName().length() < found.getName().length())) {
				found = player;
			}
		}
		return found;
	}

	/** Operators and granted nodes are kept by name, so they outlast a rejoin. */
	public boolean hasPermission(String name, String node) {
		return isOp(name) || permissions.getOrDefault(name.toLowerCase(), Collections.<String>emptySet()).contains(node);
	}

	public void addPermission(String name, String node) {
		permissions.computeIfAbsent(name.toLowerCase(), key -> new HashSet<>()).add(node);
	}

	public boolean isOp(String name) {
		return operators.contains(name.toLowerCase());
	}

	public void setOp(String name) {
		operators.add(name.toLowerCase());
	}

	public int broadcastMessage(String message) {
		print(message);
		return online.size();
	}

	public void registerCommand(Command command) {
		commandMap.put(command.getName().toLowerCase(), command);
		for (String alias : command.getAliases()) {
			commandMap.putIfAbsent(alias.toLowerCase(), command);
		}
	}

	/** Runs a command line (a leading / is allowed) as the sender. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] parts = (line.startsWith("/") ? line.substring(1) : line).split(" ");
		Command command = commandMap.get(parts[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		try {
			command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
		} catch (RuntimeException e) {
			report("An internal error occurred while running /" + parts[0], e);
			sender.sendMessage("An internal error occurred while attempting to perform this command");
		}
		return true;
	}

	/** A player connects: PlayerLoginEvent, then PlayerJoinEvent and its join message. */
	public Player join(String name, String address) throws IOException {
		String key = name.toLowerCase();
		if (online.containsKey(key)) {
			print(name + " is already online");
			return online.get(key);
		}
		UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		InetSocketAddress socket = new InetSocketAddress(InetAddress.getByName(address), 50000 + online.size());
		// Like a server's player data in its world folder, this file outlasts a restart in the same folder.
		File playerData = new File("world/playerdata", uuid + ".dat");
		Player player = new Player(this, name, uuid, socket, new Location(worlds.get(0), 0.5, 64, 0.5), playerData.exists());
		pluginManager.callEvent(new PlayerLoginEvent(player, socket.getAddress()));
		online.put(key, player);
		playerData.getParentFile().mkdirs();
		playerData.createNewFile();
		PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.COLOR_CHAR + "e" + name + " joined the game");
		pluginManager.callEvent(event);
		broadcastUnlessEmpty(event.getJoinMessage());
		return player;
	}

	/** A player leaves (kicked, when the message is not null); nothing if already gone. */
	public void disconnect(Player player, String kickMessage) {
		if (online.get(player.getName().toLowerCase()) != player) {
			return;
		}
		if (kickMessage != null) {
			print(player.getName() + " was kicked: " + kickMessage);
		}
		PlayerQuitEvent event = new PlayerQuitEvent(player, ChatColor.COLOR_CHAR + "e" + player.getName() + " left the game");
		pluginManager.callEvent(event);
		online.remove(player.getName().toLowerCase());
		broadcastUnlessEmpty(event.getQuitMessage());
	}

	private void broadcastUnlessEmpty(String message) {
		if (message != null && !message.isEmpty()) {
			broadcastMessage(message);
		}
	}
}
