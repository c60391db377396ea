// Stand-in for the Bukkit/Spigot server API (no Minecraft server): only what VulcanicCore calls.
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Statistic;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

/** An online player simulated from the stand-in's console. */
public class Player implements CommandSender {
	private final Server server;
	private final String name;
	private final UUID uuid;
	private final InetSocketAddress address;
	private final boolean playedBefore;
	private final Set<Player> hidden = new HashSet<>();
	private Location location;
	private double health = 20;
	private int foodLevel = 20;
	private int level;
	private int playTicks;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean allowFlight;
	private boolean flying;
	private Player killer;

	public Player(Server server, String name, UUID uuid, InetSocketAddress address, Location location, boolean playedBefore) {
		this.server = server;
		this.name = name;
		this.uuid = uuid;
		this.address = address;
		this.location = location;
		this.playedBefore = playedBefore;
	}

	@Override
	public void sendMessage(String message) {
		// The line is printed to the server output, prefixed with the player's name, where a real
		// player would receive it in chat.
		server.print("[to " + name + "] " + message);
	}

	@Override
	public boolean hasPermission(String node) {
		return server.hasPermission(name, node);
	}

	@Override
	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public InetSocketAddress getAddress() {
		return address;
	}

	public Server getServer() {
		return server;
	}

	public Player getPlayer() {
		return this;
	}

	/** Whether a player of this name, and so of this UUID, is online. */
	public boolean isOnline() {
		return server.getPlayerExact(name) != null;
	}

	public boolean hasPlayedBefore() {
		return playedBefore;
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	/**
	 * This stub always succeeds and fires no event, unlike Bukkit, which fires PlayerTeleportEvent
	 * and returns false when it is cancelled.
	 */
	public boolean teleport(Location destination) {
		location = destination.clone();
		return true;
	}

	public boolean teleport(Player destination) {
		return teleport(destination.getLocation());
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		// Any value is accepted here, while Bukkit rejects health below zero or above the maximum.
		this.health = health;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean allowFlight) {
		this.allowFlight = allowFlight;
	}

	public boolean isFlying() {
		return flying;
	}

	public void setFlying(boolean flying) {
		this.flying = flying;
	}

	public boolean isOp() {
		return server.isOp(name);
	}

	/**
	 * The argument is ignored: one tick counter is kept for every statistic, unlike Bukkit's
	 * separate counts.
	 */
	public int getStatistic(Statistic statistic) {
		return playTicks;
	}

	public void incrementStatistic(Statistic statistic) {
		playTicks++;
	}

	public Player getKiller() {
		return killer;
	}

	public void setKiller(Player killer) {
		this.killer = killer;
	}

	/** This player stops seeing the other one. */
	public void hidePlayer(Player other) {
		hidden.add(other);
	}

	public void showPlayer(Player other) {
		hidden.remove(other);
	}

	public boolean canSee(Player other) {
		return !hidden.contains(other);
	}

	public void kickPlayer(String message) {
		server.disconnect(this, message);
	}
}
