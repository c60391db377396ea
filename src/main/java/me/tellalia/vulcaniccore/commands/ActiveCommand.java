/*
 * Answers /active with a player's first-seen and last-seen times. It reads them from
 * playersOffline.yml under the player's lowercased name. The file is loaded again on every call,
 * so the reply matches what is on disk at that moment. An online player gets the current time from
 * Time.getTime as the last-seen value, and an offline one gets the stored value. The chosen format
 * is split at literal \n markers and sent one line per message.
 */
package me.tellalia.vulcaniccore.commands;

import java.io.File;

import me.tellalia.vulcaniccore.Main;
import me.tellalia.vulcaniccore.utils.Time;
import me.tellalia.vulcaniccore.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class ActiveCommand implements CommandExecutor, Listener {
	private Main plugin;
	
	public ActiveCommand(Main plugin) {
		plugin.getCommand("active").setExecutor(this);
		this.plugin = plugin;
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("active")) {
			// The relative path resolves against the server's working directory, not the plugin's
			// data folder object.
			File filea = new File("plugins//VulcanicCore//playersOffline.yml");
			YamlConfiguration acfg = YamlConfiguration.loadConfiguration(filea);
			if (args.length == 0) {
				if (!sender.hasPermission("vc.active") && !sender.hasPermission("vc.*")) {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
				} else {
					if (!(sender instanceof Player)){
						sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.console")));
					} else {
						Player p = (Player) sender;
						String pname = p.getName();
						// Records are keyed by lowercase name, so lookups do not depend on case.
						String lname = p.getName().toLowerCase();
						String sname = acfg.getString(lname + ".name");
						String firstseen = acfg.getString(lname + ".firstseen");
						String lastseen = acfg.getString(lname + ".lastseen");
						String date = Time.getTime();
						
						if (p.getPlayer() != null) {
							String status = plugin.getConfig().getString("playerActivity.statusOnline");
							// <lastseen> is filled with the current time instead of the stored
							// value.
							String message = (Utils.chat(plugin.getConfig().getString("playerActivity.myActivityFormat").replace("<p>", pname).replace("<status>", status)
									.replace("<firstseen>", firstseen).replace("<lastseen>", date)));
							// The regex matches a literal backslash followed by n typed in the
							// config. Each piece becomes one chat message.
							String[] split = message.split("\\\\n");
							
							for (String s: split) {
								p.sendMessage(s);
							}
							
							return true;
						} else {
							String status = plugin.getConfig().getString("playerActivity.statusOffline");
							String message = (Utils.chat(plugin.getConfig().getString("playerActivity.myActivityFormat").replace("<p>", sname).replace("<status>", status)
									.replace("<firstseen>", firstseen).replace("<lastseen>", lastseen)));
							String[] split = message.split("\\\\n");
							
							for (String s: split) {
								p.sendMessage(s);
							}
							
							return true;
						}
					}
				}
			} else if (args.length == 1) {
				if (!sender.hasPermission("vc.active.others") && !sender.hasPermission("vc.*")) {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
				} else {
					// This lookup may match a name prefix. Online status below is decided by an
					// exact name match instead.
					Player arg = Bukkit.getServer().getPlayer(args[0]);
					String name = args[0];
					String lname = name.toLowerCase();
					// The name shown for an offline player is the one stored in the record, with
					// its original casing.
					String sname = acfg.getString(lname + ".name");
					String firstseen = acfg.getString(lname + ".firstseen");
					String lastseen = acfg.getString(lname + ".lastseen");
					String date = Time.getTime();
					// Only names with a record get a report. A name without one gets
					// error.neverPlayed, even if it belongs to an online player.
					if (acfg.contains(lname)) {

							if(Bukkit.getPlayerExact(args[0]) == null) {
								String status = plugin.getConfig().getString("playerActivity.statusOffline");
								String message = (Utils.chat(plugin.getConfig().getString("playerActivity.activityFormat").replace("<p>", sname).replace("<status>", status)
										.replace("<firstseen>", firstseen).replace("<lastseen>", lastseen)));
								String[] split = message.split("\\\\n");
								
								for (String s: split) {
									sender.sendMessage(s);
								}
								
								return true;
							} else {
								String pname = arg.getName();
								String status = plugin.getConfig().getString("playerActivity.statusOnline");
								String message = (Utils.chat(plugin.getConfig().getString("playerActivity.activityFormat").replace("<p>", pname).replace("<status>", status)
										.replace("<firstseen>", firstseen).replace("<lastseen>", date)));
								String[] split = message.split("\\\\n");
								
								for (String s: split) {
									sender.sendMessage(s);
								}
								
								return true;
							}
							
						} else {
							sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.neverPlayed")));
							return true;
						}
					}
					
			} else {
				// Reached with two or more arguments.
				if (!sender.hasPermission("vc.active") && !sender.hasPermission("vc.active.others") && !sender.hasPermission("vc.*")) {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
					return true;
				} else {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.usage")));
				}
			}
		}
		// Returning false makes Bukkit also print the usage text from plugin.yml. This happens for
		// the usage case and for the case where the console is denied.
		return false;
	}

}
