/*
 * Handles three commands that share state: privatemessage sends text to a named online player,
 * reply sends text to the sender's stored partner, and socialspy toggles who receives a copy of
 * each private message and reply. Each successful privatemessage stores the two players as each
 * other's partner in lastppm, which is the only thing reply reads. Both collections are in-memory
 * fields of this instance, start empty, and keep entries for players who have left. Templates use
 * <s> for the sender, <p> for the recipient and <message> for the text.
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

public class PrivateMessageCommand implements CommandExecutor, Listener {

	private Main plugin;

	public PrivateMessageCommand(Main plugin) {
		plugin.getCommand("privatemessage").setExecutor(this);
		plugin.getCommand("reply").setExecutor(this);
		plugin.getCommand("socialspy").setExecutor(this);
		this.plugin = plugin;
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}

	/**
	 * Maps each player to their last conversation partner. Only privatemessage writes it, in both
	 * directions, so using reply never changes who a player replies to.
	 */
	HashMap<Player, Player> lastppm = new HashMap<Player, Player>();
	/**
	 * Players receiving copies of private messages. Entries are added only when absent, so each
	 * player is listed at most once.
	 */
	ArrayList<Player> sspy = new ArrayList<Player>();

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (cmd.getName().equalsIgnoreCase("privatemessage")) {
			if(!sender.hasPermission("vc.privatemessage") && !sender.hasPermission("vc.*")) {
				sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
			} else {
			if (sender instanceof Player) {
				// A target plus at least one word is needed; "/privatemessage Alex hi" has two
				// arguments.
				if (args.length <= 1) {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("playerPrivateMessage.pmHelp")));
				} else {
					Player p = (Player) sender;
					Player target = Bukkit.getPlayer(args[0]);
					// A reference comparison catches senders naming themselves. A null target
					// passes this check and gets the offline error below.
					if (target != p) {
						if (target != null) {
							StringBuilder str = new StringBuilder();
							// Joins words from index 1 with a space after each, so "hi there"
							// becomes "hi there " with a trailing space.
							for (int i = 1; i < args.length; i++) {
								str.append(args[i] + " ");
							}
							p.sendMessage(Utils.chat(plugin.getConfig().getString("playerPrivateMessage.messageSent").
									replace("<s>", p.getName()).replace("<p>", target.getName()).
									replace("<message>", str.toString())));
							target.sendMessage(Utils.chat(plugin.getConfig().
									getString("playerPrivateMessage.messageRecieved").
									replace("<s>", p.getName()).replace("<p>", target.getName())
									.replace("<message>", str.toString())));
							// Every online spy gets a copy, including the sender or recipient if
							// they are spies.
							for (Player plspy : Bukkit.getOnlinePlayers()) {
								if (sspy.contains(plspy)) {
									plspy.sendMessage(Utils.chat(plugin.getConfig()
											.getString("playerPrivateMessage.socialSpyFormat").
											replace("<s>", p.getName()).replace("<p>", target.getName())
											.replace("<message>", str.toString())));

								}
							}
							// Stored both ways so either player can answer the other with reply.
							lastppm.put(p, target);
							lastppm.put(target, p);
						} else {
							p.sendMessage(Utils.chat(plugin.getConfig().getString("error.offline")));
						}
					} else {
						p.sendMessage(Utils.chat(plugin.getConfig()
								.getString("playerPrivateMessage.messageYourself")));
					}
				}

			} else  {
				sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.console")));
			}
			}
		} else if (cmd.getName().equalsIgnoreCase("reply")) {
			if(!sender.hasPermission("vc.reply") && !sender.hasPermission("vc.*")) {
				sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
			} else {
			if(sender instanceof Player) {
				if (args.length == 0) {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("playerPrivateMessage.replyHelp")));
				} else {
					Player p = (Player) sender;
					// A player with no stored partner gets null here. containsValue(null) is false
					// for this map, so that case takes the canNotReply branch. A partner who has
					// left stays stored and gets the offline error.
					Player target = lastppm.get(p);
					if (!lastppm.containsValue(target)) {
						p.sendMessage(Utils.chat(plugin.getConfig().getString("playerPrivateMessage.canNotReply")));
					} else {
					if(target != null && target.isOnline()) {
						StringBuilder str = new StringBuilder();
						// Every argument is message text here because reply takes no target name.
						for(int i = 0; i < args.length; i++) {
							str.append(args[i] + " ");
						}
						p.sendMessage(Utils.chat(plugin.getConfig().getString("playerPrivateMessage.messageSent").
								replace("<s>", p.getName()).replace("<p>", target.getName()).
								replace("<message>", str.toString())));
						target.sendMessage(Utils.chat(plugin.getConfig().
								getString("playerPrivateMessage.messageRecieved").replace("<s>", p.getName())
								.replace("<p>", target.getName()).replace("<message>", str.toString())));
						// Spies see replies in the same socialSpyFormat as direct messages.
						for(Player plspy : Bukkit.getOnlinePlayers()) {
							if(sspy.contains(plspy)) {
								plspy.sendMessage(Utils.chat(plugin.getConfig().getString
										("playerPrivateMessage.socialSpyFormat").replace("<s>", p.getName())
										.replace("<p>", target.getName()).replace("<message>", str.toString())));
							}
						}
					} else {
						p.sendMessage(Utils.chat(plugin.getConfig().getString("error.offline")));
					}
				}
				}
			} else {
				sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.console")));
			}
			}
		} else if (cmd.getName().equalsIgnoreCase("socialspy")) {
			// With no arguments the sender toggles spying for itself, which requires a player. One
			// argument toggles the named player under vc.socialspy.others.
			if(args.length == 0) {
				if(!sender.hasPermission("vc.socialspy") && !sender.hasPermission("vc.*")) {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
				} else {
				if(sender instanceof Player) {
					Player p = (Player) sender;
					if(sspy.contains(p)) {
						sspy.remove(p);
						p.sendMessage(Utils.chat(plugin.getConfig().getString("playerPrivateMessage.socialSpyDisabled")));
					} else {
						sspy.add(p);
						p.sendMessage(Utils.chat(plugin.getConfig().getString("playerPrivateMessage.socialSpyEnabled")));
					}
				} else {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.console")));
				}
				}
			} else if(args.length == 1){
				// This branch has no sender-type check, so the console can toggle spying for an
				// online player.
				if(!sender.hasPermission("vc.socialspy.others") && !sender.hasPermission("vc.*")) {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
				} else {
				Player arg = Bukkit.getPlayer(args[0]);
					if(arg == null) {
						sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.offline")));
					} else if(sspy.contains(arg)) {
						sspy.remove(arg);
						sender.sendMessage(Utils.chat(plugin.getConfig().getString("playerPrivateMessage.socialSpyDisabledFor")
								.replace("<p>", arg.getName())));
						arg.sendMessage(Utils.chat(plugin.getConfig().getString("playerPrivateMessage.socialSpyDisabled")));
					} else {
						sspy.add(arg);
						sender.sendMessage(Utils.chat(plugin.getConfig().getString("playerPrivateMessage.socialSpyEnabledFor").
								replace("<p>", arg.getName())));
						arg.sendMessage(Utils.chat(plugin.getConfig().getString("playerPrivateMessage.socialSpyEnabled")));
					}
				}
			} else {
				// Other argument counts: holders of either socialspy permission see the usage
				// error, others the permission error.
				if(!sender.hasPermission("vc.socialspy") && !sender.hasPermission("vc.socialspy.others") 
						&& !sender.hasPermission("vc.*")) {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
				} else {
				sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.usage")));
				}
			}
		}

		return true;

	}
}
