/*
 * Handles the setwarp, delwarp, warp and warps commands, keeping named locations in a YAML file
 * that is read from disk again on every command, so that file is the only state the four commands
 * share. Each branch checks the command name, then the permissions, then the argument count, and
 * sends a reply taken from the plugin's config through Utils.chat. Warp keys are stored in
 * lowercase while the typed spelling is kept in a name field for messages, which makes lookups
 * case-insensitive. Changes are saved at once, so a later call sees them.
 */
package me.tellalia.vulcaniccore.commands;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Set;

import me.tellalia.vulcaniccore.Main;
import me.tellalia.vulcaniccore.utils.Time;
import me.tellalia.vulcaniccore.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class WarpCommand implements CommandExecutor, Listener {
	
	private Main plugin;
	
	/**
	 * Binds all four commands to this one executor, so each must be declared for the plugin.
	 */
	public WarpCommand(Main plugin) {
		this.plugin = plugin;
		this.plugin.getCommand("setwarp").setExecutor(this);
		this.plugin.getCommand("delwarp").setExecutor(this);
		this.plugin.getCommand("warp").setExecutor(this);
		this.plugin.getCommand("warps").setExecutor(this);
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}
	
	@Override
	@SuppressWarnings("static-access")
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// The path is relative to the server's working directory; a missing file loads as an empty
		// configuration, so the lookups below find no warp.
		File file = new File("plugins//VulcanicCore//warps.yml");
		YamlConfiguration warps = YamlConfiguration.loadConfiguration(file);
		
		if(cmd.getName().equalsIgnoreCase("setwarp")) {
			if(sender.hasPermission("vc.setwarp") || sender.hasPermission("vc.*")) {
				if(sender instanceof Player) {
					if(args.length == 0) {
						sender.sendMessage(Utils.chat(plugin.getConfig().getString("serverWarps.specify")));
					} else if(args.length == 1) {
						
						Player p = (Player) sender;
						String arg = args[0];
						// For "/setwarp Spawn" the entry goes under Warps.spawn with name "Spawn";
						// a later "/setwarp SPAWN" overwrites that same entry and its name.
						String larg = arg.toLowerCase();
						Location loc = p.getLocation();
						warps.set("Warps." + larg + ".createdBy", p.getName());
						warps.set("Warps." + larg + ".createdOn", Time.getTime());
						warps.set("Warps." + larg + ".name", arg);
						warps.set("Warps." + larg + ".world", loc.getWorld().getName());
						warps.set("Warps." + larg + ".x", loc.getX());
						warps.set("Warps." + larg + ".y", loc.getY());
						warps.set("Warps." + larg + ".z", loc.getZ());
						warps.set("Warps." + larg + ".yaw", loc.getYaw());
						warps.set("Warps." + larg + ".pitch", loc.getPitch());
						// A failed save is only printed, and the success message below is still
						// sent.
						try {
							warps.save(file);
						} catch(IOException e) {
							e.printStackTrace();
						}
						sender.sendMessage(Utils.chat(plugin.getConfig().getString("serverWarps.warpSet").replace("<warp>", arg)));
					} else {
						sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.usage")));
					}
				} else {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.console")));
				}
			} else {
				sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
			}
		}
		if(cmd.getName().equalsIgnoreCase("delwarp")) {
			if(sender.hasPermission("vc.delwarp") || sender.hasPermission("vc.*")) {
				if(args.length == 0) {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("serverWarps.specify")));
				} else if(args.length == 1) {
					String arg = args[0];
					String larg = arg.toLowerCase();
					// The lowercased key lets "Spawn" and "spawn" find the same warp.
					if(warps.getConfigurationSection("Warps." + larg) == null) {
						sender.sendMessage(Utils.chat(plugin.getConfig().getString("serverWarps.notFound").replace("<warp>", arg)));
						// Returning false makes Bukkit also send the command's usage text after
						// the not-found message.
						return false;
					} else {
						String warpname = warps.getString("Warps." + larg + ".name");
						// Setting the warp's path to null removes its whole section, all fields at
						// once.
						warps.set("Warps." + larg, null);
						try {
							warps.save(file);
						}catch(IOException e) {
							e.printStackTrace();
						}
						// The reply uses the stored spelling, not the one just typed.
						sender.sendMessage(Utils.chat(plugin.getConfig().getString("serverWarps.warpRemoved").replace("<warp>", warpname)));
					}
				} else {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.usage")));
				}
			} else {
				sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
			}
		}
		if(cmd.getName().equalsIgnoreCase("warp")) {
			if(sender.hasPermission("vc.warp") || sender.hasPermission("vc.*")) {
				if(sender instanceof Player) {
					Player p = (Player) sender;
					if(args.length == 0) {
						sender.sendMessage(Utils.chat(plugin.getConfig().getString("serverWarps.specify")));
					} else if(args.length == 1) {
						String arg = args[0];
						String larg = arg.toLowerCase();
						// Each warp has its own node built from the lowercased key, e.g.
						// vc.warp.spawn for "/warp Spawn".
						if(sender.hasPermission("vc.warp." + larg) || sender.hasPermission("vc.warp.*") || sender.hasPermission("vc.*")) {
							if(warps.getConfigurationSection("Warps." + larg) == null) {
								sender.sendMessage(Utils.chat(plugin.getConfig().getString("serverWarps.notFound").replace("<warp>", arg)));
								return false;
							} else {
								String warpname = warps.getString("Warps." + larg + ".name");
								// The world is found by the name saved with the warp.
								World w = Bukkit.getServer().getWorld(warps.getString("Warps." + larg + ".world"));
								double x = warps.getDouble("Warps." + larg + ".x");
								double y = warps.getDouble("Warps." + larg + ".y");
								double z = warps.getDouble("Warps." + larg + ".z");
								double yaw = warps.getDouble("Warps." + larg + ".yaw");
								double pitch = warps.getDouble("Warps." + larg + ".pitch");
								Location ploc = new Location(w, x, y, z);
								// Yaw and pitch are floats in a Location but are read back as
								// doubles, hence the casts.
								ploc.setYaw((float) yaw);
								ploc.setPitch((float) pitch);
								p.teleport(ploc);
								p.sendMessage(Utils.chat(plugin.getConfig().getString("serverWarps.teleporting").replace("<warp>", warpname)));
							}
						} else {
							sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
						}
					} else if(args.length == 2) {
						// With two arguments the first is the warp and the second the online
						// player to send there.
						Player target = Bukkit.getPlayer(args[1]);
						String warp = args[0];
						String lwarp = warp.toLowerCase();
						// This branch checks the others node or a wildcard, not the per-warp node
						// used for self-teleports.
						if(sender.hasPermission("vc.warp.*") || sender.hasPermission("vc.*") || sender.hasPermission("vc.warp.others")) {
							if(target == null) {
								sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.offline")));
								return false;
							} else {
								// Unlike the one-argument case, a missing warp here returns true,
								// so no usage text follows.
								if(warps.getConfigurationSection("Warps." + lwarp) == null) {
									sender.sendMessage(Utils.chat(plugin.getConfig().getString("serverWarps.notFound").replace("<warp>", warp)));
								} else {
									String warpname = warps.getString("Warps." + lwarp + ".name");
									World w = Bukkit.getServer().getWorld(warps.getString("Warps." + lwarp + ".world"));
									double x = warps.getDouble("Warps." + lwarp + ".x");
									double y = warps.getDouble("Warps." + lwarp + ".y");
									double z = warps.getDouble("Warps." + lwarp + ".z");
									double yaw = warps.getDouble("Warps." + lwarp + ".yaw");
									double pitch = warps.getDouble("Warps." + lwarp + ".pitch");
									Location ploc = new Location(w, x, y, z);
									ploc.setYaw((float) yaw);
									ploc.setPitch((float) pitch);
									target.teleport(ploc);
									// <p> is the target's name for the sender, and <s> below is
									// the sender's name for the target.
									sender.sendMessage(Utils.chat(plugin.getConfig().getString("serverWarps.youTeleported").replace("<warp>", warpname).replace("<p>", target.getName())));
									target.sendMessage(Utils.chat(plugin.getConfig().getString("serverWarps.teleportedBy").replace("<warp>", warpname).replace("<s>", sender.getName())));
								}
							}
						} else {
							sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
						}
					} else {
						sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.usage")));
					}
				} else {
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.console")));
				}
			} else {
				sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
			}
		}
		if(cmd.getName().equalsIgnoreCase("warps")) {
			if(sender.hasPermission("vc.warps") || sender.hasPermission("vc.*")) {
				String warpcolor = plugin.getConfig().getString("serverWarps.listWarpColor");
				String separator = plugin.getConfig().getString("serverWarps.listSeparator");
				StringBuilder str = new StringBuilder();
				// the section is missing while no warp has been set yet
				ConfigurationSection section = warps.getConfigurationSection("Warps");
				Set<String> names = section == null ? Collections.<String>emptySet() : section.getKeys(false);
				for(String wal : names) {
					// Every key, the last one included, is followed by the separator; keys "spawn"
					// and "shop" with color "&a" and separator ", " give "&aspawn, &ashop, ". The
					// lowercase keys are listed, not the stored names.
					str.append(warpcolor + wal + separator);
				}
				String size = Integer.toString(names.size());
				String message = plugin.getConfig().getString("serverWarps.list").replace("<warps>", str.toString()).replace("<numwarps>", size);
				// The regex matches a literal backslash followed by n, so a "\n" written in the
				// config text splits the message into separate chat lines.
				for(String s : message.split("\\\\n")) {
					sender.sendMessage(Utils.chat(s));
				}
			} else {
				sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
			}
		}
		// True stops Bukkit from adding the usage text; only the early false returns above trigger
		// it.
		return true;
	}
}
