// Stand-in for the Bukkit/Spigot server API (no Minecraft server): only what VulcanicCore calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/** A plug-in's main class; the server calls init before onEnable. */
public abstract class JavaPlugin implements Plugin {
	private PluginDescriptionFile description;
	private File dataFolder;
	private ClassLoader classLoader;
	private Map<String, Command> commands;
	private YamlConfiguration config;

	public final void init(PluginDescriptionFile description, File dataFolder, ClassLoader classLoader, Map<String, Command> commands) {
		this.description = description;
		this.dataFolder = dataFolder;
		this.classLoader = classLoader;
		this.commands = commands;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	@Override
	public String getName() {
		return description.getName();
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	/** The command declared under this name in plugin.yml, else null. */
	public Command getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public YamlConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			System.err.println("Could not save config.yml: " + e);
		}
	}

	/** Copies the bundled config.yml into the data folder only if none is there. */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (file.exists()) {
			return;
		}
		dataFolder.mkdirs();
		try (InputStream in = classLoader.getResourceAsStream("config.yml")) {
			Files.copy(in, file.toPath());
		} catch (IOException | NullPointerException e) {
			System.err.println("Could not save config.yml: " + e);
		}
	}
}
