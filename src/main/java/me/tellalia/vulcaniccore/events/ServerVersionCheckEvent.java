package me.tellalia.vulcaniccore.events;

import java.io.BufferedReader;
import java.net.URL;

import me.tellalia.vulcaniccore.Main;
import me.tellalia.vulcaniccore.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.libs.jline.internal.InputStreamReader;
import org.bukkit.event.Listener;

/**
 * The version check starts once, inside the constructor, when the listener is built. No handler
 * methods are declared.
 */
public class ServerVersionCheckEvent implements Listener {

	
	@SuppressWarnings("unused")
	private Main plugin;
	
	public ServerVersionCheckEvent(Main plugin) {
		this.plugin = plugin;
		Bukkit.getPluginManager().registerEvents(this, plugin);
		final String plversion = plugin.getDescription().getVersion();
		// The fetch runs off the main thread, so a slow host holds up neither the start nor the
		// server; the result is printed from the main thread.
		Bukkit.getServer().getScheduler().runTaskAsynchronously(plugin, new Runnable() {
			public void run() {
				try {
					String sourceLine = null;
					URL address = new URL("http://plugin-updates.example/dev/minecraft/version.txt");
					InputStreamReader pageInput = new InputStreamReader(address.openStream());
					
					BufferedReader source = new BufferedReader(pageInput);
				
					sourceLine = source.readLine();
					final String latest = sourceLine;
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
						public void run() {
							// This is an exact text comparison. Any mismatch, whether the remote
							// version is older or only differs in spacing, is reported as a newer
							// version.
							if(plversion.equals(latest)){
								Bukkit.getConsoleSender().sendMessage(Utils.chat("&r[VulcanicCore] There is no new plugin version available."));
							} else {
								Bukkit.getConsoleSender().sendMessage(Utils.chat("&8[&a&lVulcanicCore&8] &7There is a newer version available: &2&l" + latest + "&7, you are on: &2&l" + plversion));
							}
						}
					});
					source.close();
				} catch (Exception e2) {
					Bukkit.getConsoleSender().sendMessage(Utils.chat("&c[VulcanicCore] An error has occured while checking plugin version."));
					e2.printStackTrace();
				}
			}
		});
	}
}
