/*
 * Answers /playtime by reading a player's PLAY_ONE_TICK statistic, turning it into whole seconds
 * and passing that to TimeFormat.getTime, then filling the configured playerPlayTime.message
 * template with the result. With no arguments the sender reports on itself, with one argument on
 * the named online player, and any other count gets a usage or permission error. Every reply text
 * is read from the plugin config and passed through Utils.chat before sending.
 */
package me.tellalia.vulcaniccore.commands;

import me.tellalia.vulcaniccore.Main;
import me.tellalia.vulcaniccore.utils.TimeFormat;
import me.tellalia.vulcaniccore.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Statistic;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

/**
 * Handles /playtime for yourself or another online player. Command execution is registered in the
 * constructor. Only the permission error for another player returns false.
 */
public class PlayTimeCommand implements CommandExecutor, Listener {
	/**
	 * Owning plugin, used for every config lookup in onCommand.
	 */
	private Main plugin;

	public PlayTimeCommand(Main plugin) {

		plugin.getCommand("playtime").setExecutor(this);
		this.plugin = plugin;
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// Guards against the executor being attached to another command; any other name falls
		// through to return true with no message.
		if (cmd.getName().equalsIgnoreCase("playtime")) {
			if (args.length == 0) {
				if (!(sender instanceof Player)) {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.console")));
				} else {
					if(!sender.hasPermission("vc.playtime") && !sender.hasPermission("vc.*")) {
						sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
						
					} else {
					Player p = (Player) sender;
					// The statistic counts game ticks at 20 per second, and integer division drops
					// the remainder, so 72,019 ticks becomes 3,600 seconds.
					String playtime = TimeFormat.getTime(p.getStatistic(Statistic.PLAY_ONE_TICK) / 20);
					String sec = plugin.getConfig().getString("playerPlayTime.second");
					String min = plugin.getConfig().getString("playerPlayTime.minute");
					String hour = plugin.getConfig().getString("playerPlayTime.hour");
					String day = plugin.getConfig().getString("playerPlayTime.day");
					// The time string is inserted before the unit tokens are replaced, so any
					// !vc_sec!, !vc_min!, !vc_hour! or !vc_day! inside the formatted time is
					// replaced with the configured words too.
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("playerPlayTime.message").replace("<p>", sender.getName())
							.replace("<playtime>", playtime).replace("!vc_sec!", sec).replace("!vc_min!", min).replace
							("!vc_hour!", hour).replace("!vc_day!", day)));
					}
				}
			} else if (args.length == 1) {

				// Looked up before the permission check; a null result means no matching online
				// player and is handled only after permission passes.
				Player arg = Bukkit.getServer().getPlayer(args[0]);

				if(!sender.hasPermission("vc.playtime.others") && !sender.hasPermission("vc.*")) {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
					// Returning false makes Bukkit also show the command's usage text, so this
					// path sends two messages.
					return false;
				} else {

				if (arg == null) {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.offline")));

				} else {
					String playtime = TimeFormat.getTime(arg.getStatistic(Statistic.PLAY_ONE_TICK) / 20);
					String sec = plugin.getConfig().getString("playerPlayTime.second");
					String min = plugin.getConfig().getString("playerPlayTime.minute");
					String hour = plugin.getConfig().getString("playerPlayTime.hour");
					String day = plugin.getConfig().getString("playerPlayTime.day");
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("playerPlayTime.message").replace("<p>", arg.getName())
							.replace("<playtime>", playtime).replace("!vc_sec!", sec).replace("!vc_min!", min).replace
									("!vc_hour!", hour).replace("!vc_day!", day)));
				}
			}
			} else {
				// Two or more arguments: a sender holding either playtime permission sees the
				// usage error, anyone else the permission error.
				if(!sender.hasPermission("vc.playtime") && !sender.hasPermission("vc.playtime.others") && 
						!sender.hasPermission("vc.*")) {
			sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
				} else {
			sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.usage")));
				}
			}
		}
		return true;
	}

}
