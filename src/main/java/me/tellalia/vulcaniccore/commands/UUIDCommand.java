/*
 * Reports player UUIDs by setting the UUID saved in playersOffline.yml beside the live UUID of an
 * online player. Entries in that file are keyed by lowercased player name and hold uuid and name
 * fields, and the file is reloaded from disk on every call. With no argument the sender's own
 * entry is shown; with one argument, any name that has an entry is shown, online or not. When a
 * player is offline, the configured playerUnknownInfo text takes the place of the live UUID.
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

public class UUIDCommand implements CommandExecutor, Listener {

	private Main plugin;

	public UUIDCommand(Main plugin) {
		plugin.getCommand("uuid").setExecutor(this);
		this.plugin = plugin;
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("uuid")) {
			File file = new File("plugins//VulcanicCore//playersOffline.yml");
			YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			if(args.length == 0) {
				if(sender.hasPermission("vc.uuid") || sender.hasPermission("vc.*")) {
					if(sender instanceof Player) {
						Player p = (Player) sender;

						String name = p.getName();
						// Keys are lowercase, so Steve and steve share the entry steve.
						String lname = p.getName().toLowerCase();
						String suuid = cfg.getString(lname + ".uuid");
						String sname = cfg.getString(lname + ".name");

						// Here the live UUID comes from the connected player and the saved one
						// from the file, so one message can show both for comparison.
						if(p.getPlayer() != null) {
							String uuid = p.getUniqueId().toString();
							String message = Utils.chat(plugin.getConfig().getString("playerUUID.myUUID")
									.replace("<p>", name)
									.replace("<saveduuid>", suuid)
									.replace("<uuid>", uuid));
							// Splits on a literal backslash followed by n, sending each part as
							// its own chat line.
							String[] split = message.split("\\\\n");
							for(String s : split)
								p.sendMessage(s);
							return true;
						} else {
							String uuid = plugin.getConfig().getString("error.playerUnknownInfo").replace("<p>", name);
							String message = Utils.chat(plugin.getConfig().getString("playerUUID.myUUID")
									.replace("<p>", sname)
									.replace("<saveduuid>", suuid)
									.replace("<uuid>", uuid));
							String[] split = message.split("\\\\n");
							for(String s : split)
								p.sendMessage(s);
							return true;
						}
					} else {
						sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.console")));
						return false;
					}
				} else {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
					return false;
				}
			} else if(args.length == 1) {
				if(sender.hasPermission("vc.uuid.others") || sender.hasPermission("vc.*")) {
					// getPlayer may also match a name prefix; its result is used only after
					// getPlayerExact has confirmed an exact online match.
					Player target = Bukkit.getServer().getPlayer(args[0]);
					String name = args[0];
					String lname = name.toLowerCase();
					String sname = cfg.getString(lname + ".name");
					String suuid = cfg.getString(lname + ".uuid");

					// Having an entry in the file, not being online, decides whether the player
					// has played; a name that is online but absent from the file gets neverPlayed.
					if(cfg.contains(lname)) {
						// getPlayerExact ignores case but needs the whole name, so /uuid ste does
						// not count as Steve being online here.
						if(Bukkit.getPlayerExact(args[0]) == null) {
							// The saved name, with its stored capitalisation, fills both the
							// unknown-info text and the <p> placeholder.
							String uuid = plugin.getConfig().getString("error.playerUnknownInfo").replace("<p>", sname);
							String message = Utils.chat(plugin.getConfig().getString("playerUUID.UUID")
								.replace("<p>", sname)
								.replace("<saveduuid>", suuid)
								.replace("<uuid>", uuid));
							String[] split = message.split("\\\\n");
							for(String s : split)
								sender.sendMessage(s);
							return true;
						} else {
							String pname = target.getName();
							String uuid = target.getUniqueId().toString();
							String message = Utils.chat(plugin.getConfig().getString("playerUUID.UUID")
								.replace("<p>", pname)
								.replace("<saveduuid>", suuid)
								.replace("<uuid>", uuid));
							String[] split = message.split("\\\\n");
							for(String s : split)
								sender.sendMessage(s);
							return true;
						}
					} else {
						sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.neverPlayed")));
						return true;
					}
				} else {
					// This branch falls through to the return false below.
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
				}
			} else {
				if(sender.hasPermission("vc.uuid") || sender.hasPermission("vc.uuid.others") || sender.hasPermission("vc.*")) {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.usage")));
					return false;
				} else {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
					return false;
				}
			}
		}
		return false;
	}

}
