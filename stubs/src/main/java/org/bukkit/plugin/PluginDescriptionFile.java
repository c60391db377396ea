// Stand-in for the Bukkit/Spigot server API (no Minecraft server): only what VulcanicCore calls.
package org.bukkit.plugin;

import org.bukkit.configuration.ConfigurationSection;

/** The name, version and main class from a plugin.yml. */
public class PluginDescriptionFile {
	private final String name;
	private final String version;
	private final String main;

	public PluginDescriptionFile(ConfigurationSection yml) {
		this.name = yml.getString("name");
		this.version = yml.getString("version");
		this.main = yml.getString("main");
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getMain() {
		return main;
	}
}
