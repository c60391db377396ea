/*
 * Shows a player's stored kill, death, login and logout counts from players.yml, keyed by UUID.
 * With no argument it shows the sender's own counts; with one argument it shows them for a named
 * online player. The counts are put into a configurable template, which is split into lines and
 * sent one line at a time. Each branch checks its own permission, and vc.* is accepted in place of
 * any of them; any other number of arguments gets a usage or permission error.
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

/**
 * Registered both as the executor of stats and as an event listener. It keeps no state between
 * calls besides the plugin reference used for config lookups.
 */
public class StatsCommand implements CommandExecutor, Listener {

	private Main plugin; 
	
	public StatsCommand(Main plugin) {
		plugin.getCommand("stats").setExecutor(this);
		this.plugin = plugin;
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("stats")) {
			if(args.length == 0) {
				if(sender.hasPermission("vc.stats") || sender.hasPermission("vc.*")) {
					if(sender instanceof Player) {
						Player p = (Player) sender;
						// The file is read from disk on every call, so the output shows whatever
						// was last saved there; a missing count reads as 0 because getInt falls
						// back to 0.
						File file = new File("plugins//VulcanicCore//players.yml");
						YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
						String puuid = p.getUniqueId().toString();
						int pkillsint = cfg.getInt(puuid + ".kills");
						int pdeathsint = cfg.getInt(puuid + ".deaths");
						int ploginsint = cfg.getInt(puuid + ".logins");
						int plogoutsint = cfg.getInt(puuid + ".logouts");
						String pkills = Integer.toString(pkillsint);
						String pdeaths = Integer.toString(pdeathsint);
						String plogins = Integer.toString(ploginsint);
						String plogouts = Integer.toString(plogoutsint);
						String start = Utils.chat(plugin.getConfig().getString("playerStats.myStats")
								.replace("<kills>", pkills)
								.replace("<deaths>", pdeaths)
								.replace("<logins>", plogins)
								.replace("<logouts>", plogouts)
								.replace("<p>", p.getName()));
						// The pattern is a regex for a literal backslash followed by n. A template
						// such as Kills: <kills>\nDeaths: <deaths>, for a player with 3 kills and
						// 1 death, is sent as two chat lines: Kills: 3 and Deaths: 1.
						String[] split = start.split("\\\\n");
						for(String s : split)
							p.sendMessage(s);
						return true;
					} else {
						sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.console")));
						return false;
					}
				} else {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
					return false;
				}
			} else if(args.length == 1){
				if(sender.hasPermission("vc.stats.others") || sender.hasPermission("vc.*")) {
					// getPlayer matches online players only and may accept a name prefix, so
					// /stats Ste can resolve to Steve, and an offline player's counts cannot be
					// viewed even if players.yml holds them.
					Player target = Bukkit.getPlayer(args[0]);
					File file = new File("plugins//VulcanicCore//players.yml");
					YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
					if(target == null) {
						sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.offline")));
						return false;
					}
					String puuid = target.getUniqueId().toString();
					int pkillsint = cfg.getInt(puuid + ".kills");
					int pdeathsint = cfg.getInt(puuid + ".deaths");
					int ploginsint = cfg.getInt(puuid + ".logins");
					int plogoutsint = cfg.getInt(puuid + ".logouts");
					String pkills = Integer.toString(pkillsint);
					String pdeaths = Integer.toString(pdeathsint);
					String plogins = Integer.toString(ploginsint);
					String plogouts = Integer.toString(plogoutsint);
					String start = Utils.chat(plugin.getConfig().getString("playerStats.stats")
							.replace("<kills>", pkills)
							.replace("<deaths>", pdeaths)
							.replace("<logins>", plogins)
							.replace("<logouts>", plogouts)
							.replace("<p>", target.getName()));
					String[] split = start.split("\\\\n");
					for(String s : split)
						sender.sendMessage(s);
					return true;
				} else {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
					return false;
				}
			} else {
				// With two or more arguments, holders of either stats permission get the usage
				// error and everyone else gets the permission error.
				if(sender.hasPermission("vc.stats") || sender.hasPermission("vc.stats.others") || sender.hasPermission("vc.*")) {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.usage")));
					return false;
				} else {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
					return false;
				}
			}
		}
		// Returning false lets Bukkit show the command's registered usage text, if any, just as
		// the error branches above do.
		return false;
	}

}
