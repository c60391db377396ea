/*
 * Broadcasts a staff message to the whole server through /alert or its alias /a. The arguments are
 * joined with single spaces, their & colour codes are translated, and the result is put into
 * serverAlert.defaultFormat at <message>, with <p> set to the sender's name. The full line is
 * translated again, so colour codes in both the format and the message take effect.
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

public class AlertCommand implements CommandExecutor, Listener {
	private Main plugin;
	
	public AlertCommand(Main plugin) {
		plugin.getCommand("alert").setExecutor(this);
		plugin.getCommand("a").setExecutor(this);
		this.plugin = plugin;
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("alert") || cmd.getName().equalsIgnoreCase("a")) {
			if (!sender.hasPermission("vc.alert") && !sender.hasPermission("vc.*")) {
				sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
			} else {
				// This falls through to return false, so Bukkit also prints the usage text after
				// the error.
				if (args.length == 0) {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.message")));
				}
				if (args.length > 0) {
					StringBuilder sb = new StringBuilder();
					
					for (int i = 0; i < args.length; i++) {
						// Each argument gets a trailing space, and trim removes the last one. For
						// example, "hi" and "all" become "hi all".
						sb.append(args[i]).append(" ");
					}
					String message = sb.toString().trim();
					String broadcastMessage = ChatColor.translateAlternateColorCodes('&', message);
					// replaceAll treats <p> as a regex and the sender's name as a replacement
					// string, so every <p> in the format is replaced.
					String broadcastFormat = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("serverAlert.defaultFormat").replace("<message>", broadcastMessage).replaceAll("<p>", sender.getName()));
					Bukkit.broadcastMessage(broadcastFormat);
					return true;
				}
			}
		}
		return false;
		
	}

}
