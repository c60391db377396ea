/*
 * Tracks how long each online player has been idle and manages an "away" state, with an optional
 * kick. A repeating main-thread task adds one second per run to each player's counter in afkTime.
 * It marks the player away once the counter reaches awayAfter, and kicks an away player once it
 * reaches awayAfter plus kickAfter. Moving, interacting and chatting reset the counter and clear
 * the away state. /afk toggles the state for oneself or for a named player. Chat handling is moved
 * to the main thread, so both collections are only changed there.
 */
package me.tellalia.vulcaniccore.commands;

import java.util.ArrayList;
import java.util.HashMap;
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
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class AFKCommand implements CommandExecutor, Listener {
	private Main plugin;
	
	/**
	 * Holds the players currently marked away. The contains checks before every add keep each UUID
	 * in it at most once.
	 */
	ArrayList<UUID> afkPlayers = new ArrayList<>();
	/**
	 * Seconds since each player's last activity. An entry is dropped only when its player is
	 * kicked.
	 */
	HashMap<UUID, Integer> afkTime = new HashMap<>();
	
	
	public AFKCommand(Main plugin) {
		plugin.getCommand("afk").setExecutor(this);
		this.plugin = plugin;
		Bukkit.getPluginManager().registerEvents(this, plugin);
		// runs every second (20 ticks) and counts each player's idle seconds
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() 
		{
			// Runs every 20 ticks, so each pass counts as one idle second for each online player.
			public void run() {
				for(Player pl: Bukkit.getOnlinePlayers()) {
				// A player the timer has not seen yet starts at 0. The remove call does nothing in
				// this case.
				if (!afkTime.containsKey(pl.getUniqueId())) { 
					afkTime.remove(pl.getUniqueId());
					afkTime.put(pl.getUniqueId(), 0); 
				}
				int afkAfter = plugin.getConfig().getInt("playerAway.awayAfter");
				// kickAfter counts on from the away point. For example, awayAfter 300 and
				// kickAfter 600 give a kick at 900 idle seconds.
				int kickAfter = afkAfter + plugin.getConfig().getInt("playerAway.kickAfter");
				// The entry exists here because of the step above, so get never returns null at
				// this point.
				int current = afkTime.get(pl.getUniqueId());
				current = current + 1;
				afkTime.remove(pl.getUniqueId());
				afkTime.put(pl.getUniqueId(), current);
				
				if (!pl.hasPermission("vc.afk.bypass") && !pl.hasPermission("vc.*")) {
					// Only the exact string "true" turns auto-away on. A missing key or any other
					// value leaves it off.
					if ("true".equals(plugin.getConfig().getString("playerAway.autoAway"))) {
						if (afkTime.get(pl.getUniqueId()) >= afkAfter) {
							// Without this check, addAfk would take its else branch and toggle an
							// already-away player back.
							if (!(afkPlayers.contains(pl.getPlayer().getUniqueId()))) {
								addAfk(pl.getPlayer());
							}
						}
					}
				}
				if (!pl.hasPermission("vc.afk.bypasskick") && !pl.hasPermission("vc.*")) {
					if ("true".equals(plugin.getConfig().getString("playerAway.kickAway"))) {
						if (afkTime.get(pl.getUniqueId()) >= kickAfter) {
							// Only players currently marked away are kicked. A player who bypasses
							// auto-away but not the kick is kicked only after marking themselves
							// away with /afk.
							if (afkPlayers.contains(pl.getPlayer().getUniqueId())) {
								// The counter is removed so that a rejoining player starts again
								// from 0.
								afkTime.remove(pl.getUniqueId());
								afkPlayers.remove(pl.getUniqueId());
								String start = Utils.chat(plugin.getConfig().getString("playerAway.kickMessage").replace("<p>", pl.getName()));
								// The regex matches a literal backslash followed by n, as typed in
								// the config. For example, "Idle\nBye" becomes the two pieces
								// "Idle" and "Bye".
								String[] split = start.split("\\\\n");
								
								// One kick, with the pieces as the lines of its message.
								pl.kickPlayer(String.join("\n", split));

							}
						}
					}
				}
				}
			}
		}, 0, 20);
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("afk")) {
			if (args.length == 0) {
				if (!sender.hasPermission("vc.afk") && !sender.hasPermission("vc.*")) {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
				} else {
				if (!(sender instanceof Player)){
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.console")));
				} else {
					Player p = (Player) sender;
					if (!afkPlayers.contains(p.getPlayer().getUniqueId())) {
					addAfkcmd(p.getPlayer());
					} else {
						removeAfk(p.getPlayer());
					}
				}
				}
			} else if (args.length == 1) {
			if (!sender.hasPermission("vc.afk.others") && !sender.hasPermission("vc.*")) {
				sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
			} else {
			Player arg = Bukkit.getPlayer(args[0]);
			if (arg != null) {
				if (!afkPlayers.contains(arg.getPlayer().getUniqueId())) {
					addAfkcmd(arg.getPlayer());
				} else {
					removeAfk(arg.getPlayer());
					// Only the other-player branch resets the counter. A player who toggles
					// themselves back is reset by their next move or interaction instead.
					afkTime.put(arg.getPlayer().getUniqueId(), 0);
				}
			} else {
				sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.offline")));
			}
			}
		} else {
			// Reached with two or more arguments.
			if (!sender.hasPermission("vc.afk") && !sender.hasPermission("vc.afk.others") && !sender.hasPermission("vc.*")) {
				sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
			} else {
				sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.usage")));
			}
		}	
	}
	return true;
}
		/**
		 * Manual away: the counter is set straight to awayAfter, so the kick countdown of
		 * kickAfter seconds starts at once. With awayAfter 300 and kickAfter 600, the kick comes
		 * 600 seconds later. Calling it on an away player toggles them back.
		 */
		public void addAfkcmd(Player p) {
			int afkAfter = plugin.getConfig().getInt("playerAway.awayAfter");
			if (!afkPlayers.contains(p.getUniqueId())) {
				afkTime.put(p.getUniqueId(), afkAfter);
				afkPlayers.add(p.getUniqueId());
				Bukkit.broadcastMessage(Utils.chat(plugin.getConfig().getString("playerAway.isAway").replace("<p>", p.getName())));
				} else {
				removeAfk(p.getPlayer());
				}
	
		}
		/**
		 * Auto-away: the counter is left as the timer set it.
		 */
		public void addAfk(Player p) {
			if (!afkPlayers.contains(p.getUniqueId())) {
				afkPlayers.add(p.getUniqueId());
				Bukkit.broadcastMessage(Utils.chat(plugin.getConfig().getString("playerAway.isAway").replace("<p>", p.getName())));
				} else {
				removeAfk(p.getPlayer());
				}
	
		}
		public void removeAfk(Player p) {
			// The broadcast goes out only on an actual change. Repeated move events from a player
			// who is not away send nothing.
			if (afkPlayers.contains(p.getUniqueId())) {
				afkPlayers.remove(p.getUniqueId());
				Bukkit.broadcastMessage(Utils.chat(plugin.getConfig().getString("playerAway.isBack").replace("<p>", p.getName())));
			}
		}
		
		@EventHandler
		public void onChat(final AsyncPlayerChatEvent e) {
			// Chat events come off the main thread; the change is made on it, where the timer runs.
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				// Runs one tick later on the main thread. The reset can therefore land after a
				// timer pass that has already counted the player.
				public void run() {
					removeAfk(e.getPlayer());
					afkTime.put(e.getPlayer().getUniqueId(), 0);
				}
			});
		}
		
		@EventHandler
		public void onMove(PlayerMoveEvent e) {
			removeAfk(e.getPlayer());
			afkTime.put(e.getPlayer().getUniqueId(), 0);
		}
		
		@EventHandler
		public void onInteract(PlayerInteractEvent e) {
			removeAfk(e.getPlayer());
			afkTime.put(e.getPlayer().getUniqueId(), 0);
		}
		
		/**
		 * Requires that the timer has already counted the player. For a missing entry, unboxing
		 * the null from get throws NullPointerException.
		 */
		public boolean isPlayerAfkLongerThan(Player player, int seconds) {
			if (this.afkTime.get(player.getUniqueId()) >= seconds) {
				return true;
			}
			return false;
		}
}
