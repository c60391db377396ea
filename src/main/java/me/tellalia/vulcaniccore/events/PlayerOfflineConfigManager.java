/*
 * Keeps one profile per lower-cased player name in plugins/VulcanicCore/playersOffline.yml,
 * holding the UUID, name, first and last IP, an online status and the seen times. A join creates
 * the directory, the file and the profile as needed and sets status to "true". A quit writes the
 * name, UUID, last IP and last-seen time again and sets status to "false". Each handler reloads
 * the file and saves it right after changing it.
 */
package me.tellalia.vulcaniccore.events;

import java.io.File;
import java.io.IOException;

import me.tellalia.vulcaniccore.Main;
import me.tellalia.vulcaniccore.utils.Time;
import me.tellalia.vulcaniccore.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerOfflineConfigManager implements Listener {
	
	@SuppressWarnings("unused")
	private Main plugin;
	
	public PlayerOfflineConfigManager(Main plugin) {
		this.plugin = plugin;
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();

		File root = new File("plugins//VulcanicCore");
		File file = new File("plugins//VulcanicCore//playersOffline.yml");
		if(!root.exists()) {
			root.mkdir();
		}
		if(!file.exists()) {
			try {
				file.createNewFile();
				Bukkit.getConsoleSender().sendMessage(Utils.chat("&a[VulcanicCore] File 'playersOffline.yml' sucessfully created!"));
			} catch(IOException e1) {
				Bukkit.getConsoleSender().sendMessage(Utils.chat("&c[VulcanicCore] File 'playersOffline.yml' could not be created!"));
			}
		}
		YamlConfiguration acfg = YamlConfiguration.loadConfiguration(file);
		try {
			// Saving straight after loading writes the loaded content back before any change is
			// made.
			acfg.save(file);
		}catch(IOException e1) {
			e1.printStackTrace();
		}
		
		String uuid = p.getUniqueId().toString();
		String name = p.getName();
		// The key is the lower-cased name, so AbC and ABC share the key abc, while the stored name
		// field keeps the original case.
		String lname = p.getName().toLowerCase();
		String date = Time.getTime();
		// The IP comes from the player's live connection, not from a login event.
		String ip = p.getAddress().getAddress().getHostAddress();
		
		if(!acfg.contains(lname)) {
			Bukkit.getConsoleSender().sendMessage(Utils.chat("&3Creating &b&l" + name + " &3player offline profile!"));
			
			acfg.set(lname + ".uuid", uuid);
			acfg.set(lname + ".name", name);
			acfg.set(lname + ".firstip", ip);
			acfg.set(lname + ".lastip", ip);
			// Status is stored as the text true or false, not as a boolean.
			acfg.set(lname + ".status", "true");
			acfg.set(lname + ".firstseen", date);
			acfg.set(lname + ".lastseen", date);
			
			try {
				acfg.save(file);
			}catch(IOException e1) {
				e1.printStackTrace();
			}
		} else {
			// An existing profile keeps its stored uuid and name here; only the quit handler
			// rewrites them.
			acfg.set(lname + ".lastip", ip);
			acfg.set(lname + ".status", "true");
			acfg.set(lname + ".lastseen", date);
			
			try {
				acfg.save(file);
			}catch(IOException e1) {
				e1.printStackTrace();
			}
		}
	}
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		File file = new File("plugins//VulcanicCore//playersOffline.yml");
		YamlConfiguration acfg = YamlConfiguration.loadConfiguration(file);
		
		String name = p.getName();
		String uuid = p.getUniqueId().toString();
		String lname = p.getName().toLowerCase();
		String date = Time.getTime();
		// Quit sets no firstip or firstseen, so a profile first written here lacks them.
		String ip = p.getAddress().getAddress().getHostAddress();
		
		acfg.set(lname + ".name", name);
		acfg.set(lname + ".uuid", uuid);
		acfg.set(lname + ".lastip", ip);
		acfg.set(lname + ".status", "false");
		acfg.set(lname + ".lastseen", date);
		
		try {
			acfg.save(file);
		}catch (IOException e1) {
			e1.printStackTrace();
		}
	}

}
