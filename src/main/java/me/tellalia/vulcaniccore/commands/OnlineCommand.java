/*
 * Lists online players. It first sends a count line with the server maximum, then one line of
 * names coloured by permission. The staff colour wins over premium, and players with neither
 * permission get the plain colour. Colours and the separator are config texts passed through
 * Utils.chat.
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

public class OnlineCommand implements CommandExecutor, Listener{
	
	private Main plugin;
	
	public OnlineCommand(Main plugin) {
		plugin.getCommand("online").setExecutor(this);
		this.plugin = plugin;
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {
		
		if(cmd.getName().equalsIgnoreCase("online")) {
		
			if(!sender.hasPermission("vc.online") && !sender.hasPermission("vc.*")) {
				sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
				// This denial returns false, so Bukkit may also print the command's registered
				// usage.
				return false;
			}
			
			int onlineP = 0;
			// The count comes from iterating, so three online players give onlineP = 3; it decides
			// the separator rule below.
			for(Player pnum : Bukkit.getOnlinePlayers()) {
				onlineP++;
			}
			String countP = Integer.toString(onlineP);
			
			int maxPlayers = Bukkit.getServer().getMaxPlayers();
			String maxP = Integer.toString(maxPlayers);
			
			sender.sendMessage(Utils.chat(plugin.getConfig().getString("playersOnline.format")
					.replace("<online>", countP)
					.replace("<max>", maxP)));
			
			StringBuilder str = new StringBuilder();
			
			String pSeparator = Utils.chat(plugin.getConfig().getString("playersOnline.playerSeparator"));
			String staffColor = Utils.chat(plugin.getConfig().getString("playersOnline.staffColor"));
			String premiumColor = Utils.chat(plugin.getConfig().getString("playersOnline.premiumColor"));
			String pColor = Utils.chat(plugin.getConfig().getString("playersOnline.playerColor"));
			
			// With exactly one player the name is appended without a separator; with more, each
			// name is followed by the separator.
			for(Player ps : Bukkit.getOnlinePlayers()) {
				
				if(onlineP == 1) {
					
					// A player holding both permissions shows in the staff colour, since that
					// check comes first.
					if(ps.hasPermission("vc.online.staff")) {	
						str.append(staffColor+ps.getName());
					}else if(ps.hasPermission("vc.online.premium")) {
						str.append(premiumColor+ps.getName());
					}else {
						str.append(pColor+ps.getName());
					}
					
				}else {
				
					if(ps.hasPermission("vc.online.staff")) {
						str.append(staffColor+ps.getName()+pSeparator);
					}else if(ps.hasPermission("vc.online.premium")) {
						str.append(premiumColor+ps.getName()+pSeparator);
					}else {
						str.append(pColor+ps.getName()+pSeparator);
					}
					
				}
			}

			// When nobody is online the empty name line is skipped and the nobodyOnline text is
			// sent instead.
			if(onlineP != 0) {
				sender.sendMessage(str.toString());
			}else {
				sender.sendMessage(Utils.chat(plugin.getConfig().getString("playersOnline.nobodyOnline")));
			}
			
		}
		
		return true;
	}

}
