// Stand-in for the Bukkit/Spigot server API (no Minecraft server): only what VulcanicCore calls.
package org.bukkit.plugin;

public interface Plugin {
	String getName();
}
