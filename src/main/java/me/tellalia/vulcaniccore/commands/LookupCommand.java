/*
 * Prints a profile of one online player, with data drawn from the live player, players.yml and
 * config texts. The profile holds the UUID, address, block position and world, first-seen date,
 * logins, logouts, hunger, health, level, flight, operator status, game mode and play time. Checks
 * run in a fixed order: permission, then argument count, then that the name is online. Only after
 * all three pass is anything read. The four game mode branches differ only in the config text that
 * fills <gamemode>. Each fills the same lookupFormat template and splits it on a literal
 * backslash-n into chat lines.
 */
package me.tellalia.vulcaniccore.commands;

import java.io.File;

import me.tellalia.vulcaniccore.Main;
import me.tellalia.vulcaniccore.utils.TimeFormat;
import me.tellalia.vulcaniccore.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Statistic;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class LookupCommand implements CommandExecutor, Listener {
	
	private Main plugin;
	
	public LookupCommand(Main plugin) {
		this.plugin = plugin;
		plugin.getCommand("lookup").setExecutor(this);
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("lookup")) {
			
			// Permission is checked before the argument count, so a sender without permission
			// never sees the usage text.
			if(!sender.hasPermission("vc.lookup") && !sender.hasPermission("vc.*")) {
				sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
				return true;
			}
			
			if(args.length != 1) {
				sender.sendMessage(Utils.chat(plugin.getConfig().getString("playerLookup.usage")));
				// Returning false after the usage message also lets Bukkit print the command's
				// registered usage.
				return false;
			}
			
			Player target = Bukkit.getServer().getPlayer(args[0]);
			// players.yml is reloaded on each lookup, so stats saved since startup are included.
			File players = new File("plugins//VulcanicCore//players.yml");
			YamlConfiguration playersConfig = YamlConfiguration.loadConfiguration(players);
			
			// Only an exactly matched online name continues, and target from getPlayer is used
			// below from here on.
			if (Bukkit.getPlayerExact(args[0]) == null) {
				sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.offline")));
				return false;
			}
			
			String uuid = target.getUniqueId().toString();
			String name = target.getName();
			String ip = target.getAddress().getAddress().getHostAddress();
			
			Location loc = target.getLocation();
			// Block coordinates are floored to whole numbers, so x = 10.7 becomes 10 and x = -0.3
			// becomes -1.
			int xint = loc.getBlockX();
			int yint = loc.getBlockY();
			int zint = loc.getBlockZ();

			String x = Integer.toString(xint);
			String y = Integer.toString(yint);
			String z = Integer.toString(zint);

			String world = loc.getWorld().getName();
			String firstseen = playersConfig.getString(uuid+".firstseen");
			// logins and logouts go through toString, so stored integers print as digits; these
			// entries must exist for the lookup to finish.
			String logins = playersConfig.get(uuid+".logins").toString();
			String logouts = playersConfig.get(uuid+".logouts").toString();
			
			String fly = String.valueOf(target.getAllowFlight());
			String food = Integer.toString(target.getFoodLevel());
			
			double hpdouble = target.getHealth();
			// Health prints as a double, so full health shows as "20.0".
			String hp = String.valueOf(hpdouble);
			String xp = Integer.toString(target.getLevel());
			String op = String.valueOf(target.isOp());
			
			// The statistic counts ticks, and dividing by 20 gives whole seconds: 72000 ticks
			// become 3600, and 39 ticks become 1. TimeFormat.getTime turns those seconds into
			// text.
			String playtime = TimeFormat.getTime(target.getStatistic(Statistic.PLAY_ONE_TICK) / 20);
			// These unit words replace the !vc_sec!, !vc_min!, !vc_hour! and !vc_day! markers
			// after <playtime> is inserted. Markers are therefore replaced whether they came from
			// the template or from the inserted play time.
			String sec = plugin.getConfig().getString("playerPlayTime.second");
			String min = plugin.getConfig().getString("playerPlayTime.minute");
			String hour = plugin.getConfig().getString("playerPlayTime.hour");
			String day = plugin.getConfig().getString("playerPlayTime.day");
			
			// The last two replacements turn every "true" and "false" in the built message into
			// these texts, which is how the fly and op values appear as enabled or disabled.
			String enabled = plugin.getConfig().getString("playerLookup.messages.enabled");
			String disabled = plugin.getConfig().getString("playerLookup.messages.disabled");
			
			if(target.getGameMode() == GameMode.CREATIVE) {

				String gm = plugin.getConfig().getString("playerLookup.messages.creative");
				
				// The order of replacements is significant: play time goes in before the unit
				// markers are replaced, and true or false are mapped last.
				String start = Utils.chat(plugin.getConfig().getString("playerLookup.lookupFormat")
						.replace("<p>", name)
						.replace("<uuid>", uuid)
						.replace("<name>", name)
						.replace("<ip>", ip)
						.replace("<x>", x)
						.replace("<y>", y)
						.replace("<z>", z)
						.replace("<world>", world)
						.replace("<firstseen>", firstseen)
						.replace("<logins>", logins)
						.replace("<logouts>", logouts)
						.replace("<hunger>", food)
						.replace("<hp>", hp)
						.replace("<exp>", xp)
						.replace("<fly>", fly)
						.replace("<gamemode>", gm)
						.replace("<op>", op)
						.replace("<playtime>", playtime)
						.replace("!vc_sec!", sec)
						.replace("!vc_min!", min)
						.replace("!vc_hour!", hour)
						.replace("!vc_day!", day)
						.replace("true", enabled)
						.replace("false", disabled));
				
				// Splitting on a literal backslash-n lets one config string describe several chat
				// lines.
				String split[] = start.split("\\\\n");
				
				for (String line : split) {
					sender.sendMessage(line);
				}
				
				// Only this branch returns here; the others fall through to the final return
				// true, with the same effect.
				return true;
				
			}else if(target.getGameMode() == GameMode.ADVENTURE) {
				
				// The adventure text fills <gamemode>; everything else matches the creative
				// branch.
				String gm = plugin.getConfig().getString("playerLookup.messages.adventure");
				
				String start = Utils.chat(plugin.getConfig().getString("playerLookup.lookupFormat")
						.replace("<p>", name)
						.replace("<uuid>", uuid)
						.replace("<name>", name)
						.replace("<ip>", ip)
						.replace("<x>", x)
						.replace("<y>", y)
						.replace("<z>", z)
						.replace("<world>", world)
						.replace("<firstseen>", firstseen)
						.replace("<logins>", logins)
						.replace("<logouts>", logouts)
						.replace("<hunger>", food)
						.replace("<hp>", hp)
						.replace("<exp>", xp)
						.replace("<fly>", fly)
						.replace("<gamemode>", gm)
						.replace("<op>", op)
						.replace("<playtime>", playtime)
						.replace("!vc_sec!", sec)
						.replace("!vc_min!", min)
						.replace("!vc_hour!", hour)
						.replace("!vc_day!", day)
						.replace("true", enabled)
						.replace("false", disabled));
				
				String split[] = start.split("\\\\n");
				
				for (String line : split) {
					
					sender.sendMessage(line);
					
				}
				
			}else if(target.getGameMode() == GameMode.SURVIVAL) {

				String gm = plugin.getConfig().getString("playerLookup.messages.survival");
				
				String start = Utils.chat(plugin.getConfig().getString("playerLookup.lookupFormat")
						.replace("<p>", name)
						.replace("<uuid>", uuid)
						.replace("<name>", name)
						.replace("<ip>", ip)
						.replace("<x>", x)
						.replace("<y>", y)
						.replace("<z>", z)
						.replace("<world>", world)
						.replace("<firstseen>", firstseen)
						.replace("<logins>", logins)
						.replace("<logouts>", logouts)
						.replace("<hunger>", food)
						.replace("<hp>", hp)
						.replace("<exp>", xp)
						.replace("<fly>", fly)
						.replace("<gamemode>", gm)
						.replace("<op>", op)
						.replace("<playtime>", playtime)
						.replace("!vc_sec!", sec)
						.replace("!vc_min!", min)
						.replace("!vc_hour!", hour)
						.replace("!vc_day!", day)
						.replace("true", enabled)
						.replace("false", disabled));
				
				String split[] = start.split("\\\\n");
				
				for (String line : split) {
					
					sender.sendMessage(line);
					
				}
				
			}else if(target.getGameMode() == GameMode.SPECTATOR) {

				String gm = plugin.getConfig().getString("playerLookup.messages.spectator");
				
				String start = Utils.chat(plugin.getConfig().getString("playerLookup.lookupFormat")
						.replace("<p>", name)
						.replace("<uuid>", uuid)
						.replace("<name>", name)
						.replace("<ip>", ip)
						.replace("<x>", x)
						.replace("<y>", y)
						.replace("<z>", z)
						.replace("<world>", world)
						.replace("<firstseen>", firstseen)
						.replace("<logins>", logins)
						.replace("<logouts>", logouts)
						.replace("<hunger>", food)
						.replace("<hp>", hp)
						.replace("<exp>", xp)
						.replace("<fly>", fly)
						.replace("<gamemode>", gm)
						.replace("<op>", op)
						.replace("<playtime>", playtime)
						.replace("!vc_sec!", sec)
						.replace("!vc_min!", min)
						.replace("!vc_hour!", hour)
						.replace("!vc_day!", day)
						.replace("true", enabled)
						.replace("false", disabled));
				
				String split[] = start.split("\\\\n");
				
				for (String line : split) {
					
					sender.sendMessage(line);
					
				}
				
			}
		
		}
		// Returning true after a sent message keeps Bukkit from adding its usage text.
		return true;
	}
}
