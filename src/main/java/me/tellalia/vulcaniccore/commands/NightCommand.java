/*
 * Sets world time to 14000: with no argument in the sender's current world, and with "all" in
 * every loaded world. Other input yields usage or permission text. vc.night or vc.time grants the
 * single-world form, and their .all variants grant the every-world form.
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

public class NightCommand implements CommandExecutor, Listener{
	
	private Main plugin;
	
	public NightCommand(Main plugin) {
		plugin.getCommand("night").setExecutor(this);
		this.plugin = plugin;
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(cmd.getName().equalsIgnoreCase("night")) {
			
			if(args.length == 0) {
				
				if(sender.hasPermission("vc.night") || sender.hasPermission("vc.time") || sender.hasPermission("vc.*")) {
			
					// The console has no world of its own, so it only gets the console error.
					if(!(sender instanceof Player)) {
						sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.console")));
					}else {
						
						Player p = (Player) sender;
						// Only the world the player is standing in changes; other worlds keep
						// their time.
						p.getLocation().getWorld().setTime(14000);
						p.sendMessage(Utils.chat(plugin.getConfig().getString("serverTime.timeNight")));
						
					}
					
				}else {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
				}
				
			}else if(args.length == 1) {
				
				// Permission is checked before the argument word, so a sender without an .all
				// permission gets the permission error even for a wrong word.
				if(sender.hasPermission("vc.night.all") || sender.hasPermission("vc.time.all") || sender.hasPermission("vc.*")) {
					
					if(args[0].equalsIgnoreCase("all")) {
						
						// Each world currently loaded on the server is set to the same time.
						for(World world : Bukkit.getServer().getWorlds()) {
							world.setTime(14000);
						}
						
						sender.sendMessage(Utils.chat(plugin.getConfig().getString("serverTime.timeNightAll")));
						
					}else {
						
						sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.usage")));
						
					}
					
				}else {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
				}
				
			}else {
				
				// With two or more arguments, any of these five permissions yields the usage text
				// instead of the permission error.
				if(sender.hasPermission("vc.night") || sender.hasPermission("vc.time") || sender.hasPermission("vc.night.all") || sender.hasPermission("vc.time.all") || sender.hasPermission("vc.*")) {
				
				sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.usage")));
				
				}else {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
				}
				
			}
			
		}
		return true;
	}

}
