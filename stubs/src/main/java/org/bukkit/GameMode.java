// Stand-in for the Bukkit/Spigot server API (no Minecraft server): only what VulcanicCore calls.
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
