/*
 * On every login attempt, including refused ones, makes sure the plugins/VulcanicCore directory
 * and warps.yml exist, then loads the file and saves it back unchanged. No warp data is read or
 * written here.
 */
package me.tellalia.vulcaniccore.events;

import java.io.File;
import java.io.IOException;

import me.tellalia.vulcaniccore.Main;
import me.tellalia.vulcaniccore.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class WarpsConfigManager implements Listener {

	@SuppressWarnings("unused")
	private Main plugin;
	
	public WarpsConfigManager(Main plugin) {
		this.plugin = plugin;
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void onLogin(PlayerLoginEvent e)  {
		File root = new File("plugins//VulcanicCore");
		File file = new File("plugins//VulcanicCore//warps.yml");
		if (!root.exists()){
			// mkdir creates only the last directory of the path, so this relies on the plugins
			// directory already existing.
			root.mkdir();
		}
		// A failed creation is only reported to the console; the load and save below still run.
		if (!file.exists()) {
			try {
				file.createNewFile();
				Bukkit.getConsoleSender().sendMessage(Utils.chat("&a[VulcanicCore] File 'warps.yml' sucessfully created!"));
			} catch (IOException e1) {
				Bukkit.getConsoleSender().sendMessage(Utils.chat("&c[VulcanicCore] File 'warps.yml' could not be created!"));
			}
		}
		YamlConfiguration warps = YamlConfiguration.loadConfiguration(file);
		
		try {
			warps.save(file);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
}
