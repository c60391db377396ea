/*
 * Handles the heal command: with no argument it restores the sending player, and with one name it
 * restores that online player. Any other argument count only draws usage or permission text. Every
 * reply comes from the plugin config and passes through Utils.chat, and vc.* grants every branch.
 */
package me.tellalia.vulcaniccore.commands;

import me.tellalia.vulcaniccore.Main;
import me.tellalia.vulcaniccore.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class HealCommand implements CommandExecutor, Listener{
	
	/**
	 * Read only to fetch message texts from the plugin config.
	 */
	private Main plugin;
	
	/**
	 * Binds this object as the "heal" executor and as an event listener; the stored plugin is what
	 * onCommand later reads its texts from.
	 */
	public HealCommand(Main plugin) {
		plugin.getCommand("heal").setExecutor(this);
		this.plugin = plugin;
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(cmd.getName().equalsIgnoreCase("heal")) {
			if(args.length == 0) {
				
				if(sender.hasPermission("vc.heal") || sender.hasPermission("vc.*")) {
					
					if(!(sender instanceof Player)) {
						sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.console")));
						// Returning false lets Bukkit also print the command's registered usage
						// after the console error.
						return false;
					}
					
					Player p = (Player) sender;
					// Health and food are both set to 20, so a player at 6 health and 3 food ends
					// at 20 and 20.
					p.setHealth(20);
					p.setFoodLevel(20);
					p.sendMessage(Utils.chat(plugin.getConfig().getString("playerHeal.gotHealed")));
					
				}else {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
				}
				
			}else if(args.length == 1) {
				
				if(sender.hasPermission("vc.heal.others") || sender.hasPermission("vc.*")) {
					
					// Only online players are found, so an offline or unknown name gives null and
					// the offline error.
					Player target = Bukkit.getServer().getPlayer(args[0]);
					
					if(target == null) {
						sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.offline")));
					}else {
					
						target.setHealth(20);
						target.setFoodLevel(20);
						
						target.sendMessage(Utils.chat(plugin.getConfig().getString("playerHeal.gotHealed")));
						// The "<p>" placeholder becomes the target's actual name, so "Healed <p>"
						// is sent as "Healed Alex".
						sender.sendMessage(Utils.chat(plugin.getConfig().getString("playerHeal.youHealed").replace("<p>", target.getName())));
					}
					
				}else {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
				}
				
			}else {
				
				// For two or more arguments, a sender with either heal permission sees the usage
				// text and everyone else sees the permission error.
				if(sender.hasPermission("vc.heal") || sender.hasPermission("vc.heal.others") || sender.hasPermission("vc.*")) {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.usage")));
				}else {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
				}
				
			}
			
		}
		
		return true;
	}

}
