/*
 * Teleports players to a spawn point stored in plugins/VulcanicCore/spawn.yml under the keys X, Y,
 * Z, Yaw, Pitch and Worldname. /spawn moves the sender, /spawn <player> moves another online
 * player, and a joining player is moved when serverSpawn.onJoinTeleport reads "true". Each use
 * rereads the file, so changes to it apply on the next teleport. When the file is absent, the
 * player or sender gets serverSpawn.noSpawn instead.
 */
package me.tellalia.vulcaniccore.commands;

import java.io.File;

import me.tellalia.vulcaniccore.Main;
import me.tellalia.vulcaniccore.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class SpawnCommand implements CommandExecutor, Listener {
	private Main plugin;

	public SpawnCommand(Main plugin) {
		plugin.getCommand("spawn").setExecutor(this);
		this.plugin = plugin;
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (args.length == 0) {
			if (!sender.hasPermission("vc.spawn") && !sender.hasPermission("vc.*")) {
				sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
			} else {
				if (sender instanceof Player) {
					Player p = (Player) sender;
					// The path is resolved against the server process's working directory, not the
					// plugin's data folder object.
					File file = new File("plugins//VulcanicCore//spawn.yml");

					if (!file.exists()) {
						sender.sendMessage(Utils.chat(plugin.getConfig().getString("serverSpawn.noSpawn")));
					} else {
						// A missing numeric key reads as 0.0 through getDouble's default.
						YamlConfiguration scfg = YamlConfiguration.loadConfiguration(file);
						// The coordinates, both angles and the world are all overwritten below, so
						// none of the player's current position survives in loc.
						Location loc = p.getLocation();
						double x = scfg.getDouble("X");
						double y = scfg.getDouble("Y");
						double z = scfg.getDouble("Z");
						double yaw = scfg.getDouble("Yaw");
						double pitch = scfg.getDouble("Pitch");
						String worldname = scfg.getString("Worldname");
						World world = Bukkit.getWorld(worldname);
						loc.setX(x);
						loc.setY(y);
						loc.setZ(z);
						// Yaw and pitch are stored as doubles and narrowed to the float values
						// Location uses.
						loc.setYaw((float) yaw);
						loc.setPitch((float) pitch);
						loc.setWorld(world);

						p.teleport(loc);
						p.sendMessage(Utils.chat(plugin.getConfig().getString("serverSpawn.teleporting")));

					}
				} else {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.console")));
				}
			}
		} else if (args.length == 1) {
			if (!sender.hasPermission("vc.spawn.others") && !sender.hasPermission("vc.*")) {
				sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
			} else {
				Player argp = Bukkit.getPlayer(args[0]);
				// Only an exact online name passes this check; anything else gets the offline
				// error.
				if (Bukkit.getPlayerExact(args[0]) != null) {
					File file = new File("plugins//VulcanicCore//spawn.yml");
					if (!file.exists()) {
						sender.sendMessage(Utils.chat(plugin.getConfig().getString("serverSpawn.noSpawn")));
					} else {
						YamlConfiguration scfg = YamlConfiguration.loadConfiguration(file);
						Location loc = argp.getLocation();
						double x = scfg.getDouble("X");
						double y = scfg.getDouble("Y");
						double z = scfg.getDouble("Z");
						double yaw = scfg.getDouble("Yaw");
						double pitch = scfg.getDouble("Pitch");
						String worldname = scfg.getString("Worldname");
						World world = Bukkit.getWorld(worldname);
						loc.setX(x);
						loc.setY(y);
						loc.setZ(z);
						loc.setYaw((float) yaw);
						loc.setPitch((float) pitch);
						loc.setWorld(world);

						argp.teleport(loc);
						// The sender is told with <p> as the target's name, and the target is told
						// with <s> as the sender's name.
						sender.sendMessage(Utils.chat(plugin.getConfig().getString("serverSpawn.youTeleported")
								.replace("<p>", argp.getName())));
						argp.sendMessage(Utils.chat(plugin.getConfig().getString("serverSpawn.gotTeleported")
								.replace("<s>", sender.getName())));
					}
				} else {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.offline")));

				}
			}
		} else {
			// Other argument counts: holders of either spawn permission see the usage error,
			// others the permission error.
			if(!sender.hasPermission("vc.spawn") && !sender.hasPermission("vc.spawn.others") && 
					!sender.hasPermission("vc.*")) {
				sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
			} else {
			sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.usage")));
			}
		}

		return true;
	}

	/**
	 * Runs on every join. The no-spawn message then goes to the joining player, since there is no
	 * command sender.
	 */
	@EventHandler
	public void join(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// Any value other than the exact string "true" leaves joining players where the server
		// placed them.
		if ("true".equals(plugin.getConfig().getString("serverSpawn.onJoinTeleport"))) {
			File file = new File("plugins//VulcanicCore//spawn.yml");

			if (!file.exists()) {
				p.sendMessage(Utils.chat(plugin.getConfig().getString("serverSpawn.noSpawn")));
				return;
			} else {
				YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
				Location loc = p.getLocation();
				double x = cfg.getDouble("X");
				double y = cfg.getDouble("Y");
				double z = cfg.getDouble("Z");
				double yaw = cfg.getDouble("Yaw");
				double pitch = cfg.getDouble("Pitch");
				String worldname = cfg.getString("Worldname");
				World world = Bukkit.getWorld(worldname);
				loc.setX(x);
				loc.setY(y);
				loc.setZ(z);
				loc.setYaw((float) yaw);
				loc.setPitch((float) pitch);
				loc.setWorld(world);

				p.teleport(loc);
			}

		}
	}
}
