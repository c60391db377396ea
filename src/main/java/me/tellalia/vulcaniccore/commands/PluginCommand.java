/*
 * Replaces /plugins and /pl with a list of every loaded plugin, shown only when the sender has
 * vc.plugins or vc.* and serverPlugins.enabled reads as the string "true". The first message gives
 * the count through the <plnum> placeholder. The second lists the names joined with the configured
 * separator and colour codes.
 */
package me.tellalia.vulcaniccore.commands;

import java.util.ArrayList;

import me.tellalia.vulcaniccore.Main;
import me.tellalia.vulcaniccore.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;

public class PluginCommand implements CommandExecutor, Listener {
	private Main plugin;
	
	public PluginCommand(Main plugin) {
			plugin.getCommand("plugins").setExecutor(this);
			plugin.getCommand("pl").setExecutor(this);
			this.plugin = plugin;

		Bukkit.getPluginManager().registerEvents(this, plugin);
	}
	



	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(cmd.getName().equalsIgnoreCase("plugins") || cmd.getName().equalsIgnoreCase("pl")) {
			if(!sender.hasPermission("vc.plugins") && !sender.hasPermission("vc.*")) {
				sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
			} else {
			// Any value other than exactly "true" as a string sends serverPlugins.error instead of
			// the list.
			if("true".equals(plugin.getConfig().getString("serverPlugins.enabled"))) {
			ArrayList<String> pluginNames = new ArrayList<String>();
			
			// Inside this loop the loop variable hides the plugin field. After the loop, plugin
			// again means the field, which is needed for the config reads below.
			for(Plugin plugin : Bukkit.getServer().getPluginManager().getPlugins()) {
				pluginNames.add(plugin.getName());
			}
			
			int pluginsNum = Bukkit.getServer().getPluginManager().getPlugins().length;
			String plNum = Integer.toString(pluginsNum);
			
			sender.sendMessage(Utils.chat( plugin.getConfig().getString("serverPlugins.pluginFormat").replace
					("<plnum>", plNum)));
			// toString gives "[A, B]". Removing the brackets, replacing "," with separator S and
			// then each space with colour C plus a space yields C + "A" + S + C + " B", so every
			// name after the first is coloured again. Spaces inside S or inside names are
			// recoloured too.
			sender.sendMessage(Utils.chat(plugin.getConfig().getString("serverPlugins.pluginColor") + 
					pluginNames.toString().replace("[", "").replace(",", plugin.getConfig().getString
							("serverPlugins.pluginSeparator")).replace("]", "").replace	(" ",
											plugin.getConfig().getString("serverPlugins.pluginColor") + " ")));
			} else {
				sender.sendMessage(Utils.chat(plugin.getConfig().getString("serverPlugins.error")));
			}
			}
		}
		
		return true;
		
	}
}
