// Stand-in for the Bukkit/Spigot server API (no Minecraft server): only what VulcanicCore calls.
package org.bukkit;

public enum Statistic {
	PLAY_ONE_TICK
}
