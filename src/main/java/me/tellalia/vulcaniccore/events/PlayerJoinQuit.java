/*
 * Picks the join and quit messages broadcast for each player from the plugin config, replacing <p>
 * with the player's name. A first-time player gets the newPlayer text when broadcastNewPlayer is
 * on; otherwise the normal join text is used. An empty string set as the message means no message
 * is shown.
 */
package me.tellalia.vulcaniccore.events;

import me.tellalia.vulcaniccore.Main;
import me.tellalia.vulcaniccore.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerJoinQuit implements Listener {

	private Main plugin;
	
	public PlayerJoinQuit(Main plugin) {
		this.plugin = plugin;
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void join(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// hasPlayedBefore is false only on the first join; for example, a first join with
		// broadcastNewPlayer off and join on announces the ordinary playerJoin text.
		if(!p.hasPlayedBefore()) {
			if("true".equals(plugin.getConfig().getString("playerJoinQuit.broadcastNewPlayer"))) {
				String newpl = plugin.getConfig().getString("playerJoinQuit.newPlayer").replace("<p>", p.getName());
				e.setJoinMessage(Utils.chat(newpl));
			} else if("true".equals(plugin.getConfig().getString("playerJoinQuit.join"))) {
				String join = plugin.getConfig().getString("playerJoinQuit.playerJoin").replace("<p>", p.getName());
				e.setJoinMessage(Utils.chat(join));
			} else {
				e.setJoinMessage("");
			}
		} else {
			if("true".equals(plugin.getConfig().getString("playerJoinQuit.join"))) {
				String join = plugin.getConfig().getString("playerJoinQuit.playerJoin").replace("<p>", p.getName());
				e.setJoinMessage(Utils.chat(join));
			} else {
				e.setJoinMessage("");
			}
		}
	}
	@EventHandler
	public void quit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		if("true".equals(plugin.getConfig().getString("playerJoinQuit.quit"))) {
			String quit = plugin.getConfig().getString("playerJoinQuit.playerQuit").replace("<p>", p.getName());
			e.setQuitMessage(Utils.chat(quit));
		} else {
			e.setQuitMessage("");
		}
	}
}
