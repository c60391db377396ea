/*
 * Sends each line of the configured welcome message to a joining player who holds vc.welcome or
 * vc.*, but only if welcomeMessage.enabled is the text true. Placeholders are filled with the
 * server name, version and owner, the player's name, world, IP and UUID, and the online and
 * maximum player counts.
 */
package me.tellalia.vulcaniccore.events;

import me.tellalia.vulcaniccore.Main;
import me.tellalia.vulcaniccore.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class WelcomeEvent implements Listener {

	private Main plugin;
	
	public WelcomeEvent(Main plugin) {
		this.plugin = plugin;
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void WelcomeMessage(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		String name = p.getName();
		String world = p.getLocation().getWorld().getName();
		String ip = p.getAddress().getAddress().getHostAddress();
		String uuid = p.getUniqueId().toString();
		int onlineP = 0;
		// The loop only counts the players online at the moment of the join.
		for(Player pnum : Bukkit.getOnlinePlayers()){
			onlineP++;
		}
		String onlineplayers = Integer.toString(onlineP);
		int maxplayersint = Bukkit.getServer().getMaxPlayers();
		String maxplayers = Integer.toString(maxplayersint);
		if(p.hasPermission("vc.welcome") || p.hasPermission("vc.*")) {
			if("true".equals(plugin.getConfig().getString("welcomeMessage.enabled"))) {
				for(String line : plugin.getConfig().getStringList("welcomeMessage.message")){
					// Utils.chat runs on the whole line before the replacing, so the player,
					// world, IP, UUID and count values are inserted as they are, while each server
					// value goes through Utils.chat on its own.
					p.sendMessage(Utils.chat(line).replace("<servername>", Utils.chat(plugin.getConfig().getString("server.name"))).replace("<serverversion>", Utils.chat(plugin.getConfig().getString("server.version"))).replace("<serverowner>", Utils.chat(plugin.getConfig().getString("server.owner"))).replace("<p>", name).replace("<world>", world).replace("<ip>", ip).replace("<uuid>", uuid).replace("<online>", onlineplayers).replace("<maxplayers>", maxplayers));
				}
			}
		}
	}
}
