/*
 * Implements teleport requests between online players. /tpa records who asked whom and starts two
 * delayed tasks: one ends the request's lifetime and one ends the requester's cooldown. /tpaccept
 * or /tpdeny then answers the newest request to the sender. The three collections are changed only
 * by these commands and the scheduled tasks, which run on the main server thread like command
 * handling. A request counts as pending only while the target is in ralive and tpa still maps it
 * to a non-null requester.
 */
package me.tellalia.vulcaniccore.commands;

import java.util.ArrayList;
import java.util.HashMap;

import me.tellalia.vulcaniccore.Main;
import me.tellalia.vulcaniccore.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

/**
 * Handles /tpa, /tpaccept and /tpdeny. tpa maps target to requester, so a target keeps only the
 * newest request. ralive holds targets whose newest request has not expired, and rcooldown holds
 * requesters still in cooldown.
 */
public class TeleportCommand implements CommandExecutor, Listener {

	private Main plugin; 
	
	public TeleportCommand(Main plugin) {
		plugin.getCommand("tpa").setExecutor(this);
		plugin.getCommand("tpaccept").setExecutor(this);
		plugin.getCommand("tpdeny").setExecutor(this);
		this.plugin = plugin;
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}

	HashMap<Player, Player> tpa = new HashMap<>();
	ArrayList<Player> rcooldown = new ArrayList<>();
	ArrayList<Player> ralive = new ArrayList<>();

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Every command here needs a player sender, so the console gets the error before any
		// command name is checked.
		if(!(sender instanceof Player)) {
			sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.console")));
			return false;
		}
		Player p = (Player)sender;
		if(cmd.getName().equalsIgnoreCase("tpa")) {
			if(sender.hasPermission("vc.tpa") || sender.hasPermission("vc.*")) {
				if(args.length==0) {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("playerTeleport.helpMessage")));
					return false;
				} else if(args.length==1) {
					final Player target = p.getServer().getPlayer(args[0]);
					// Config values are in seconds and the scheduler counts ticks at 20 per
					// second. A requestCooldown of 30 gives 600 ticks and a requestAlive of 60
					// gives 1200; the unconverted seconds fill the <time> placeholder.
					long requestCooldown = plugin.getConfig().getInt("playerTeleport.requestCooldown") * 20;
					int requestAliveTime = plugin.getConfig().getInt("playerTeleport.requestAlive");
					String requestAliveSeconds = Integer.toString(requestAliveTime);
					final long requestAlive = requestAliveTime * 20;
					// Bypass holders skip the cooldown check but still join rcooldown, so their
					// entries are added and removed like everyone else's.
					if(p.hasPermission("vc.tpa.bypasscooldown") || p.hasPermission("vc.*")) {
						// An unknown name gives null, which never equals p, so the null check in
						// the else branch handles that case.
						if(target == p) {
							p.sendMessage(Utils.chat(plugin.getConfig().getString("playerTeleport.requestYourself")));
						} else {
							if(target == null) {
								p.sendMessage(Utils.chat(plugin.getConfig().getString("error.offline")));
								return true;
							}
							tpa.put(target, p);
							target.sendMessage(Utils.chat(plugin.getConfig().getString("playerTeleport.requestRecieved")
									.replace("<s>", p.getName())
									.replace("<time>", requestAliveSeconds)));
							p.sendMessage(Utils.chat(plugin.getConfig().getString("playerTeleport.requestSent")
									.replace("<p>", target.getName())));
							// Duplicates are allowed: each request adds one entry and each timer
							// removes one. A target's request therefore stays live until the timer
							// of the newest request to it fires.
							ralive.add(target);
							rcooldown.add(p);
							// The lifetime and cooldown timers are independent, so a requester may
							// send again once the cooldown ends even while the first request is
							// still live.
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									ralive.remove(target);
								}
							}, requestAlive);
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									rcooldown.remove(p);
								}
							}, requestCooldown);
						}
					} else {
						// This check comes before the target is examined, so a player in cooldown
						// is refused even when the name is unknown or is their own.
						if(rcooldown.contains(p)) {
							p.sendMessage(Utils.chat(plugin.getConfig().getString("playerTeleport.cooldownMessage")));
							return true;
						}
						if(target == p) {
							p.sendMessage(Utils.chat(plugin.getConfig().getString("playerTeleport.requestYourself")));
						} else {
							if(target == null) {
								p.sendMessage(Utils.chat(plugin.getConfig().getString("error.offline")));
								return true;
							}
							tpa.put(target, p);
							target.sendMessage(Utils.chat(plugin.getConfig().getString("playerTeleport.requestRecieved")
									.replace("<s>", p.getName())
									.replace("<time>", requestAliveSeconds)));
							p.sendMessage(Utils.chat(plugin.getConfig().getString("playerTeleport.requestSent")
									.replace("<p>", target.getName())));
							ralive.add(target);
							rcooldown.add(p);
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									ralive.remove(target);
								}
							}, requestAlive);
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									rcooldown.remove(p);
								}
							}, requestCooldown);
						}
					}
				} else {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("playerTeleport.helpMessage")));
					return false;
				}
			} else {
				sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
			}
		} else if(cmd.getName().equalsIgnoreCase("tpaccept")) {
			if(sender.hasPermission("vc.tpaccept") || sender.hasPermission("vc.*")) {
				// Despite its name, target is the requester, looked up with the accepting sender
				// as key.
				final Player target = tpa.get(p);
				// Liveness is per target, so it belongs to the target's newest request. An
				// answered request leaves a null requester, caught below.
				if(!ralive.contains(p)) {
					p.sendMessage(Utils.chat(plugin.getConfig().getString("playerTeleport.noPendingRequest")));
					return true;
				}
				if(target == null) {
					p.sendMessage(Utils.chat(plugin.getConfig().getString("playerTeleport.noPendingRequest")));
					return true;
				}
				// The requester is moved to the accepting player, not the other way round.
				target.teleport(p);
				p.sendMessage(Utils.chat(plugin.getConfig().getString("playerTeleport.acceptRequest")
						.replace("<s>", target.getName())));
				target.sendMessage(Utils.chat(plugin.getConfig().getString("playerTeleport.acceptedRequest")
						.replace("<p>", p.getName())));
				// Clearing the requester answers the request while ralive keeps the target until
				// its timer fires; a later /tpa to this player sets a new requester.
				tpa.put(p, null);
			} else {
				sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
			}
		} else if(cmd.getName().equalsIgnoreCase("tpdeny")) {
			if(sender.hasPermission("vc.tpdeny") || sender.hasPermission("vc.*")) {
				// Uses the same pending test as tpaccept: the target must still be in ralive and
				// have a non-null requester.
				Player target = tpa.get(p);
				if(!ralive.contains(p)) {
					p.sendMessage(Utils.chat(plugin.getConfig().getString("playerTeleport.noPendingRequest")));
					return true;
				}
				if(target != null) {
					p.sendMessage(Utils.chat(plugin.getConfig().getString("playerTeleport.denyRequest")
							.replace("<s>", target.getName())));
					target.sendMessage(Utils.chat(plugin.getConfig().getString("playerTeleport.deniedRequest")
							.replace("<p>", p.getName())));
					// Denial only clears the requester; the requester's cooldown keeps running.
					tpa.put(p, null);
				} else {
					p.sendMessage(Utils.chat(plugin.getConfig().getString("playerTeleport.noPendingRequest")));
				}
			} else {
				sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
				return true;
			}
		}
		// Every path that reaches here returns true, so Bukkit adds no usage text for tpaccept,
		// tpdeny or a refused tpa.
		return true;
	}
}
