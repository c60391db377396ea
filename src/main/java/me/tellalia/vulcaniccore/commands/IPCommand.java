/*
 * Shows a player's current address beside first and last addresses stored in two YAML files in the
 * plugin folder. players.yml is keyed by UUID and playersOffline.yml by lowercased name. With no
 * argument it reports on the sender, and with one name it reports on that player, online or not;
 * any other count gets usage or permission text. Both files are reloaded from disk on each call,
 * so the command sees whatever was last saved to them. Output templates may hold a literal
 * backslash-n, which becomes separate chat lines.
 */
package me.tellalia.vulcaniccore.commands;

import java.io.File;

import me.tellalia.vulcaniccore.Main;
import me.tellalia.vulcaniccore.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class IPCommand implements CommandExecutor, Listener {
	
	private Main plugin;
	
	public IPCommand(Main plugin) {
		plugin.getCommand("ip").setExecutor(this);
		this.plugin = plugin;
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("ip")) {
			
			// Both files are read on every invocation, before arguments or permissions are
			// checked.
			File offlineFile = new File("plugins//VulcanicCore//playersOffline.yml");
			YamlConfiguration offlineConfig = YamlConfiguration.loadConfiguration(offlineFile);
			
			File playersFile = new File("plugins//VulcanicCore//players.yml");
			YamlConfiguration playersConfig = YamlConfiguration.loadConfiguration(playersFile);
			
			if(args.length == 0) {
				
				if(sender.hasPermission("vc.ip") || sender.hasPermission("vc.*")) {
					
					if(!(sender instanceof Player)) {
						
						sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.console")));
						
					}else {
					
						Player p = (Player) sender;
						String pname = p.getName();
						// The offline file is keyed by lowercased name, so "Alex" is looked up
						// under "alex".
						String lname = p.getName().toLowerCase();
						String puuid = p.getUniqueId().toString();
						// The live address comes from the player's connection as plain host
						// address text.
						String cip = p.getAddress().getAddress().getHostAddress();
						
						String sname = offlineConfig.getString(lname+".name");
						// toString is called on each stored value, so numbers and strings both
						// print, and these entries must exist for the reply to be built.
						String sfirstip = offlineConfig.get(lname+".firstip").toString();
						String slastip = offlineConfig.get(lname+".lastip").toString();
						
						if(p.getPlayer() != null) {
							
							// players.yml entries are keyed by the UUID string, so they follow the
							// account rather than its current name.
							String firstip = playersConfig.get(puuid+".firstip").toString();
							String lastip = playersConfig.get(puuid+".lastip").toString();
								
							// Placeholders are replaced in the raw config text before Utils.chat
							// runs on the result.
							String message = Utils.chat(plugin.getConfig().getString("playerIP.myIPFormat")
									.replace("<p>", pname)
									.replace("<ip>", cip)
									.replace("<firstip>", firstip)
									.replace("<lastip>", lastip)
									.replace("<savedfirstip>", sfirstip)
									.replace("<savedlastip>", slastip));
							
							// The regex "\\\\n" matches a backslash followed by n, so a template
							// "Name: <p>\nIP: <ip>" with a literal backslash-n is sent as two chat
							// lines.
							String split[] = message.split("\\\\n");
							
							for (String line : split) {
								p.sendMessage(line);
							}
							
						}else {
							
							// In this branch the unknown-info text fills both live address slots,
							// while the name comes from the offline file.
							String punknown = plugin.getConfig().getString("error.playerUnknownInfo");
							
							String message = Utils.chat(plugin.getConfig().getString("playerIP.myIPFormat")
									.replace("<p>", sname)
									.replace("<ip>", cip)
									.replace("<firstip>", punknown)
									.replace("<lastip>", punknown)
									.replace("<savedfirstip>", sfirstip)
									.replace("<savedlastip>", slastip));
							
							String split[] = message.split("\\\\n");
							
							for (String line : split) {
								p.sendMessage(line);
							}
							
						}
						
					}
					
				}else {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
				}
					
			}else if(args.length == 1) {
				
				if(sender.hasPermission("vc.ip.others") || sender.hasPermission("vc.*")) {
					
					Player target = Bukkit.getServer().getPlayer(args[0]);
					
					String name = args[0];
					String lname = name.toLowerCase();
					String sname = offlineConfig.getString(lname+".name");
					
					// A name with no section in the offline file counts as never having joined, so
					// nothing else is read.
					if(!offlineConfig.contains(lname)) {
						sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.neverPlayed")));
						return true;
					}
					
					// Without an exact online match, only the saved addresses are shown and the
					// three live slots get the unknown-info text.
					if(Bukkit.getPlayerExact(args[0]) == null) {
						
							String sfirstip = offlineConfig.get(lname+".firstip").toString();
							String slastip = offlineConfig.get(lname+".lastip").toString();
							// The "<p>" inside the unknown-info text is filled with the stored
							// name before that text stands in for the current, first and last
							// address.
							String punknown = plugin.getConfig().getString("error.playerUnknownInfo").replace("<p>", sname);
								
							// IPFormat is the template for reports on other players, and
							// myIPFormat is the template for self reports.
							String message = Utils.chat(plugin.getConfig().getString("playerIP.IPFormat")
									.replace("<p>", sname)
									.replace("<ip>", punknown)
									.replace("<firstip>", punknown)
									.replace("<lastip>", punknown)
									.replace("<savedfirstip>", sfirstip)
									.replace("<savedlastip>", slastip));
							
							String split[] = message.split("\\\\n");
							
							for (String line : split) {
								sender.sendMessage(line);
							}
							
					}else {
						
						String sfirstip = offlineConfig.get(lname+".firstip").toString();
						String slastip = offlineConfig.get(lname+".lastip").toString();
						String pname = target.getName();
						// For an online target the live address and the UUID-keyed addresses fill
						// every placeholder.
						String cip = target.getAddress().getAddress().getHostAddress();
						String puuid = target.getUniqueId().toString();
						
						String firstip = playersConfig.get(puuid+".firstip").toString();
						String lastip = playersConfig.get(puuid+".lastip").toString();
						
						String message = Utils.chat(plugin.getConfig().getString("playerIP.IPFormat")
								.replace("<p>", pname)
								.replace("<ip>", cip)
								.replace("<firstip>", firstip)
								.replace("<lastip>", lastip)
								.replace("<savedfirstip>", sfirstip)
								.replace("<savedlastip>", slastip));
						
						String split[] = message.split("\\\\n");
						
						for (String line : split) {
							sender.sendMessage(line);
						}
						
					}
					
				}else {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
				}
				
			}else {
				
				if(sender.hasPermission("vc.ip") || sender.hasPermission("vc.ip.others") || sender.hasPermission("vc.*")){
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.usage")));
				}else {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
				}
			
			}
			
		}
		
		// Every reply is sent above, so Bukkit adds no usage text.
		return true;
	}

}
