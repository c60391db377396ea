/*
 * Clears or starts weather on the sun and rain commands: with no argument it changes the sender's
 * own world, and with the single argument "all" it changes every loaded world. Both commands set
 * storm and thunder together, so rain always comes with thunder. Each case checks its own
 * permission nodes before acting, and every reply is a config message passed through Utils.chat.
 */
package me.tellalia.vulcaniccore.commands;

import me.tellalia.vulcaniccore.Main;
import me.tellalia.vulcaniccore.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

@SuppressWarnings("deprecation")
public class WeatherCommand implements CommandExecutor, Listener {
	
	private Main plugin;
	
	/**
	 * Executors are set before the plugin field is stored; this works because onCommand only runs
	 * after construction.
	 */
	public WeatherCommand(Main plugin) {
		plugin.getCommand("sun").setExecutor(this);
		plugin.getCommand("rain").setExecutor(this);
		this.plugin = plugin;
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(cmd.getName().equalsIgnoreCase("sun")) {
			// With no argument the sender's own world is used, so the console is refused.
			if(args.length == 0) {
				if(sender.hasPermission("vc.sun") || sender.hasPermission("vc.weather") || sender.hasPermission("vc.*")) {
					if(sender instanceof Player) {
						Player p = (Player) sender;
						p.getWorld().setStorm(false);
						p.getWorld().setThundering(false);
						p.sendMessage(Utils.chat(plugin.getConfig().getString("serverWeather.sun")));
					} else {
						sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.console")));
					}
				} else {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
				}
			} else if(args.length == 1) {
				// Permission is checked before the argument, so a sender without these nodes gets
				// the permission message whatever they typed.
				if(sender.hasPermission("vc.sun.all") || sender.hasPermission("vc.weather.all") || sender.hasPermission("vc.*")) {
					if(args[0].equalsIgnoreCase("all")) {
						for(World world : Bukkit.getServer().getWorlds()) {
							world.setStorm(false);
							world.setThundering(false);
						}
						sender.sendMessage(Utils.chat(plugin.getConfig().getString("serverWeather.sunAll")));
					} else {
						sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.usage")));
					}
				} else {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
				}
			}
		}
		if(cmd.getName().equalsIgnoreCase("rain")) {
			if(args.length == 0) {
				// Rain uses the vc.storm nodes rather than nodes named after the command.
				if(sender.hasPermission("vc.storm") || sender.hasPermission("vc.weather") || sender.hasPermission("vc.*")) {
					if(sender instanceof Player) {
						Player p = (Player) sender;
						p.getWorld().setStorm(true);
						p.getWorld().setThundering(true);
						p.sendMessage(Utils.chat(plugin.getConfig().getString("serverWeather.storm")));
					} else {
						sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.console")));
					}
				} else {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
				}
			} else if(args.length == 1) {
				// As with sun, only the exact word "all" is accepted, in any case.
				if(sender.hasPermission("vc.storm.all") || sender.hasPermission("vc.weather.all") || sender.hasPermission("vc.*")) {
					if(args[0].equalsIgnoreCase("all")) {
						for(World world : Bukkit.getServer().getWorlds()) {
							world.setStorm(true);
							world.setThundering(true);
						}
						sender.sendMessage(Utils.chat(plugin.getConfig().getString("serverWeather.stormAll")));
					} else {
						sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.usage")));
					}
				} else {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
				}
			} else {
				// With more than one argument, the usage message is sent only to senders holding
				// one of these nodes or vc.*. Everyone else gets the permission message.
				if(sender.hasPermission("vc.storm") || sender.hasPermission("vc.storm.all") || sender.hasPermission("vc.weather") || sender.hasPermission("vc.weather.all") || sender.hasPermission("vc.*")) {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.usage")));
				} else {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
				}
			}
		}
		// Always true, so Bukkit never adds the command's usage text here.
		return true;
	}
	
}
