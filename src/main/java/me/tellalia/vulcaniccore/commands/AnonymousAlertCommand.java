/*
 * Works like /alert, through /aalert or its alias /aa, but fills serverAlert.anonymousFormat
 * instead. The arguments are joined with single spaces and colour-translated, then inserted at
 * <message>. The whole line is translated again before it is broadcast to every player.
 */
package me.tellalia.vulcaniccore.commands;

import me.tellalia.vulcaniccore.Main;
import me.tellalia.vulcaniccore.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Listener;

public class AnonymousAlertCommand implements CommandExecutor, Listener {
	private Main plugin;
	
	public AnonymousAlertCommand(Main plugin) {
		plugin.getCommand("aalert").setExecutor(this);
		plugin.getCommand("aa").setExecutor(this);
		this.plugin = plugin;
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("aalert") || cmd.getName().equalsIgnoreCase("aa")) {
			if (!sender.hasPermission("vc.aalert") && !sender.hasPermission("vc.*")) {
				sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
			} else {
				// An empty argument list sends the error and then falls through to return false,
				// which adds Bukkit's usage text.
				if (args.length == 0) {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.message")));
				}
				if (args.length > 0) {
					StringBuilder sb = new StringBuilder();
					
					for (int i = 0; i < args.length; i++) {
						sb.append(args[i]).append(" ");
					}
					String message = sb.toString().trim();
					String broadcastMessage = ChatColor.translateAlternateColorCodes('&', message);
					// <p> is still replaced with the sender's name here. Whether the sender stays
					// hidden depends only on the format leaving out <p>.
					String broadcastFormat = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("serverAlert.anonymousFormat").replace("<message>", broadcastMessage).replaceAll("<p>", sender.getName()));
					Bukkit.broadcastMessage(broadcastFormat);
					return true;
				}
			}
		}
		return false;
	}

}
