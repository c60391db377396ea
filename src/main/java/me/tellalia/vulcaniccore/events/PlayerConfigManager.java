/*
 * Keeps one record per player, keyed by UUID, in plugins/VulcanicCore/players.yml. An allowed
 * login creates the record, or refreshes its name, last-seen time, last IP and login count. A quit
 * stamps the last-seen time and adds one logout. Each handler loads the file from disk, changes it
 * and saves it at once, so no copy is held between events and PlayerDeathListener can write kills
 * and deaths into the same records.
 */
package me.tellalia.vulcaniccore.events;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import me.tellalia.vulcaniccore.Main;
import me.tellalia.vulcaniccore.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerConfigManager implements Listener{
	
	@SuppressWarnings("unused")
	private Main plugin;
	
	public PlayerConfigManager(Main plugin) {
		this.plugin = plugin;
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}
	
	/**
	 * Formats the current local time with the pattern yyyy-MM-dd HH:mm:ss, which gives a 24-hour
	 * time to the second; a new formatter is built on each call.
	 */
	public String getTime() {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(cal.getTime());
	}

	@EventHandler
	public void onLogin(PlayerLoginEvent e)  {
		
		// A refused login, such as a banned or not whitelisted player's, is no join to record.
		if (e.getResult() != PlayerLoginEvent.Result.ALLOWED) {
			return;
		}
		Player p = e.getPlayer();
		// Both paths are relative, so they resolve against the server's working directory.
		File root = new File("plugins//VulcanicCore");
		File file = new File("plugins//VulcanicCore//players.yml");
		if (!root.exists()){
			root.mkdir();
		}
		if (!file.exists()) {
			try {
				file.createNewFile();
				Bukkit.getConsoleSender().sendMessage(Utils.chat("&a[VulcanicCore] File 'players.yml' sucessfully created!"));
			} catch (IOException e1) {
				Bukkit.getConsoleSender().sendMessage(Utils.chat("&c[VulcanicCore] File 'players.yml' could not be created!"));
			}
		}
		// A file that was just created is empty and loads as an empty configuration, so the
		// contains check below treats every player as new.
		YamlConfiguration pcfg = YamlConfiguration.loadConfiguration(file);
		
		try {
			pcfg.save(file);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		// Keying on the UUID keeps one record across name changes; each later login rewrites the
		// name field.
		String puuid = p.getUniqueId().toString();
		String pname = p.getName();
		String date = getTime();
		String pip = e.getAddress().getHostAddress();
		
		// A new record counts the login that creates it; the other counters start at 0.
		if (!pcfg.contains(puuid)) {
			Bukkit.getConsoleSender().sendMessage(Utils.chat("&3Player &b&l" + pname + " &3is new on the server! Creating user data file!"));
			
			pcfg.set(puuid + ".uuid", puuid);
			pcfg.set(puuid + ".name", pname);
			pcfg.set(puuid + ".firstseen", date);
			pcfg.set(puuid + ".lastseen", date);
			pcfg.set(puuid + ".firstip", pip);
			pcfg.set(puuid + ".lastip", pip);
			pcfg.set(puuid + ".logins", 1);
			pcfg.set(puuid + ".logouts", 0);
			pcfg.set(puuid + ".kills", 0);
			pcfg.set(puuid + ".deaths", 0);
			
			try {
				pcfg.save(file);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		} else {
			
			// getInt gives 0 for a missing value, so a record without a logins entry ends at 1.
			int plogins = pcfg.getInt(puuid + ".logins");
			
			pcfg.set(puuid + ".name", pname);
			pcfg.set(puuid + ".lastseen", date);
			pcfg.set(puuid + ".lastip", pip);
			pcfg.set(puuid + ".logins", plogins + 1);
			
			try {
				pcfg.save(file);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		
		// This handler neither creates the file nor checks for a record; with no record, getInt
		// gives 0 and the save leaves a record that holds only lastseen and a logouts of 1.
		Player p = e.getPlayer();
		File file = new File("plugins//VulcanicCore//players.yml");
		YamlConfiguration pcfg = YamlConfiguration.loadConfiguration(file);
		String puuid = p.getUniqueId().toString();
		String date = getTime();
		int plogouts = pcfg.getInt(puuid + ".logouts");
		pcfg.set(puuid + ".lastseen", date);
		pcfg.set(puuid + ".logouts", plogouts + 1);
		try {
			pcfg.save(file);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
}
