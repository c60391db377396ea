/*
 * Saves the location of the player running /setspawn to spawn.yml in the plug-in folder, after
 * permission, sender and argument checks. The constructor binds the command to this executor and
 * registers the object for events.
 */
package me.tellalia.vulcaniccore.commands;

import java.io.File;
import java.io.IOException;

import me.tellalia.vulcaniccore.Main;
import me.tellalia.vulcaniccore.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

/**
 * Stores the sender's location in spawn.yml under the keys SpawnCommand reads.
 */
public class SetSpawnCommand implements CommandExecutor, Listener {
	private Main plugin;

	public SetSpawnCommand(Main plugin) {
		plugin.getCommand("setspawn").setExecutor(this);
		this.plugin = plugin;
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}

	/**
	 * The first failing check answers, in this order: permission (vc.setspawn or vc.*), a player
	 * sender, no arguments. Returning true on every path keeps the server from printing a usage
	 * line.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!sender.hasPermission("vc.setspawn") && !sender.hasPermission("vc.*")) {
			sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
		} else if (!(sender instanceof Player)) {
			sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.console")));
		} else if (args.length != 0) {
			sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.usage")));
		} else {
			File file = new File("plugins//VulcanicCore//spawn.yml");
			// Loading first keeps other keys already in spawn.yml.
			YamlConfiguration scfg = YamlConfiguration.loadConfiguration(file);
			Location loc = ((Player) sender).getLocation();
			scfg.set("X", loc.getX());
			scfg.set("Y", loc.getY());
			scfg.set("Z", loc.getZ());
			scfg.set("Yaw", loc.getYaw());
			scfg.set("Pitch", loc.getPitch());
			scfg.set("Worldname", loc.getWorld().getName());
			try {
				// A failed save only prints its stack trace; the confirmation is still sent.
				scfg.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
			sender.sendMessage(Utils.chat(plugin.getConfig().getString("serverSpawn.spawnSet")));
		}
		return true;
	}
}
