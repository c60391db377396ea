/*
 * On each join, fetches a version text from a remote host on a background thread. Back on the main
 * thread, it tells the joining player about a different version when update notices are enabled
 * and the player holds vc.update or vc.*. The plugin's own version comes from its description
 * file.
 */
package me.tellalia.vulcaniccore.events;

import java.io.BufferedReader;
import java.net.URL;

import me.tellalia.vulcaniccore.Main;
import me.tellalia.vulcaniccore.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.libs.jline.internal.InputStreamReader;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerVersionCheckEvent implements Listener {

	private Main plugin;
	
	public PlayerVersionCheckEvent(Main plugin) {
		this.plugin = plugin;
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void join(PlayerJoinEvent e) {
		final Player p = e.getPlayer();
		final String plversion = plugin.getDescription().getVersion();
		// The download happens before updateNotification is checked, so it runs on every join
		// whatever that setting is. It runs off the main thread, so a slow host holds up no join;
		// the notice is sent from the main thread.
		Bukkit.getServer().getScheduler().runTaskAsynchronously(plugin, new Runnable() {
			public void run() {
				try {
					String sourceLine = null;
					URL address = new URL("http://plugin-updates.example/dev/minecraft/version.txt");
					InputStreamReader pageInput = new InputStreamReader(address.openStream());
					
					BufferedReader source = new BufferedReader(pageInput);
				
					// Only the first line of the response is used as the latest version.
					sourceLine = source.readLine();
					final String latest = sourceLine;
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
						public void run() {
							if("true".equals(plugin.getConfig().getString("core.updateNotification"))){
								// The match is exact text, so any difference triggers the notice,
								// not only a higher version; 1.2 against 1.2.0 counts as
								// different.
								if(!plversion.equals(latest)){
									if(p.hasPermission("vc.update") || p.hasPermission("vc.*")) {
										p.sendMessage(Utils.chat("&8[&a&lVulcanicCore&8] &7There is a newer version available: &2&l" + latest + "&7, you are on: &2&l" + plversion));
									}
								}
							}
						}
					});
					source.close();
				} catch (Exception e1) {
					Bukkit.getConsoleSender().sendMessage(Utils.chat("&c[VulcanicCore] An error has occured while checking plugin version."));
					e1.printStackTrace();
				}
			}
		});
	}
}
