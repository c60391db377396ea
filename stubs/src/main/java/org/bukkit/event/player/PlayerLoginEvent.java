// Stand-in for the Bukkit/Spigot server API (no Minecraft server): only what VulcanicCore calls.
package org.bukkit.event.player;

import java.net.InetAddress;

import org.bukkit.entity.Player;

public class PlayerLoginEvent extends PlayerEvent {
	public enum Result {
		ALLOWED
	}

	private final InetAddress address;

	public PlayerLoginEvent(Player player, InetAddress address) {
		super(player);
		this.address = address;
	}

	public InetAddress getAddress() {
		return address;
	}

	/** The stand-in has no bans, whitelist or full server, so it refuses no login. */
	public Result getResult() {
		return Result.ALLOWED;
	}
}
