/*
 * Toggles whether a player is hidden from other players, either for the sender or for a named
 * online player. The list of vanished UUIDs is the shared state. The command flips a player's
 * membership and hides or shows that player for everyone online, and the join handler applies the
 * list to each player who joins. The list lives only in this object's memory, so it starts empty
 * whenever the object is created.
 */
package me.tellalia.vulcaniccore.commands;

import java.util.ArrayList;
import java.util.UUID;

import me.tellalia.vulcaniccore.Main;
import me.tellalia.vulcaniccore.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class VanishCommand implements CommandExecutor, Listener {

	private Main plugin; 
	
	public VanishCommand(Main plugin) {
		plugin.getCommand("vanish").setExecutor(this);
		this.plugin = plugin;
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}

	/**
	 * Holds the UUIDs of vanished players, so a player stays vanished across a rejoin; membership
	 * decides whether the next toggle hides or shows.
	 */
	private ArrayList<UUID> vanished = new ArrayList<>();

	/**
	 * Hiding is per viewer, so whoever joins stops seeing the vanished players, and a vanished
	 * player who joins again is hidden from everyone online.
	 */
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player joined = e.getPlayer();
		// One pass covers both directions, and the loop includes the joined player itself.
		for(Player pl : Bukkit.getServer().getOnlinePlayers()) {
			if(vanished.contains(pl.getUniqueId())) {
				joined.hidePlayer(pl);
			}
			if(vanished.contains(joined.getUniqueId())) {
				pl.hidePlayer(joined);
			}
		}
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("vanish")) {
			if(args.length == 0) {
				if(sender.hasPermission("vc.vanish") || sender.hasPermission("vc.*")) {
					if(sender instanceof Player) {
						Player p = (Player)sender;
						if(!vanished.contains(p.getUniqueId())) {
							// Hiding is per viewer, so players online at this moment stop seeing
							// p, and onJoin hides p from those who join later.
							for(Player pl : Bukkit.getServer().getOnlinePlayers()) {
								pl.hidePlayer(p);
							}
							// The UUID is added only after the contains check failed, so each UUID
							// appears at most once in the list.
							vanished.add(p.getUniqueId());
							sender.sendMessage(Utils.chat(plugin.getConfig().getString("playerVanish.vanished")));
							return true;
						} else {
							// Showing undoes the hide for everyone online now, including players
							// hidden from p by onJoin while p was vanished, since they are online
							// too.
							for(Player pl : Bukkit.getServer().getOnlinePlayers()) {
								pl.showPlayer(p);
							}
							// The argument is a UUID, so this is remove(Object), deleting the
							// matching entry rather than an index.
							vanished.remove(p.getUniqueId());
							sender.sendMessage(Utils.chat(plugin.getConfig().getString("playerVanish.unVanished")));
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
				if(sender.hasPermission("vc.vanish.others") || sender.hasPermission("vc.*")) {
					// Only online players can be toggled; getPlayer may resolve a name prefix to
					// one of them.
					Player target = Bukkit.getServer().getPlayer(args[0]);
					if(target == null) {
						sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.offline")));
						return false;
					}
					// This is the same toggle as the no-argument branch, but the caller and the
					// target each get their own message.
					if(!vanished.contains(target.getUniqueId())) {
						for(Player pl : Bukkit.getServer().getOnlinePlayers()) {
							pl.hidePlayer(target);
						}
						vanished.add(target.getUniqueId());
						sender.sendMessage(Utils.chat(plugin.getConfig().getString("playerVanish.vanishEnabled")
								.replace("<p>", target.getName())));
						// <s> takes the sender's name, which may be the console's, since this
						// branch has no player check.
						target.sendMessage(Utils.chat(plugin.getConfig().getString("playerVanish.vanishedBy")
								.replace("<s>", sender.getName())));
						return true;
					} else {
						for(Player pl : Bukkit.getServer().getOnlinePlayers()) {
							pl.showPlayer(target);
						}
						vanished.remove(target.getUniqueId());
						sender.sendMessage(Utils.chat(plugin.getConfig().getString("playerVanish.vanishDisabled")
								.replace("<p>", target.getName())));
						target.sendMessage(Utils.chat(plugin.getConfig().getString("playerVanish.unVanishedBy")
								.replace("<s>", sender.getName())));
						return true;
					}
				} else {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
					return false;
				}
			} else {
				// With two or more arguments, holders of either vanish permission get the usage
				// error.
				if(sender.hasPermission("vc.vanish") || sender.hasPermission("vc.vanish.others") || sender.hasPermission("vc.*")) {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.usage")));
					return false;
				} else {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
					return false;
				}	
			}
		}
		// Reached only when the command name is not vanish, since every branch above returns.
		return false;
	}
}
