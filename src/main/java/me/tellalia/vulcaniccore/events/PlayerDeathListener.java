/*
 * On each player death, sets or hides the broadcast death message from the plugin config. When
 * another player made the kill, it adds one kill to the killer's record and one death to the
 * victim's in players.yml, the UUID-keyed file kept by PlayerConfigManager, and can then message
 * both players.
 */
package me.tellalia.vulcaniccore.events;

import java.io.File;
import java.io.IOException;

import me.tellalia.vulcaniccore.Main;
import me.tellalia.vulcaniccore.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class PlayerDeathListener implements Listener {
	
	private Main plugin;
	
	public PlayerDeathListener(Main plugin) {
		this.plugin = plugin;
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		File file = new File("plugins//VulcanicCore//players.yml");
		YamlConfiguration pcfg = YamlConfiguration.loadConfiguration(file);
		
		Player p = e.getEntity();
		
		// Settings are read as text and compared with "true", so a missing key counts as off; <p>
		// in the message becomes the victim's name.
		if("true".equals(plugin.getConfig().getString("playerDeath.broadcastDeath"))) {
			String msg = plugin.getConfig().getString("playerDeath.broadcastMessage").replace("<p>", p.getName());
			e.setDeathMessage(Utils.chat(msg));
		} else {
			// A null death message leaves the death unannounced.
			e.setDeathMessage(null);
		}
		
		// getKiller gives null when no player made the kill, and null fails instanceof, so deaths
		// from falls, mobs and the like change no counters.
		if(p.getKiller() instanceof Player) {
			Player k = p.getKiller();
			
			String pUUID = p.getUniqueId().toString();
			String kUUID = k.getUniqueId().toString();
			
			int kills = pcfg.getInt(kUUID + ".kills");
			int deaths = pcfg.getInt(pUUID + ".deaths");
			
			pcfg.set(kUUID + ".kills", kills + 1);
			pcfg.set(pUUID + ".deaths", deaths + 1);
			
			try {
				pcfg.save(file);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			
			if("true".equals(plugin.getConfig().getString("playerDeath.sendKillerMessage"))) {
				String msg = plugin.getConfig().getString("playerDeath.killerMessage").replace("<p>", p.getName());
				k.sendMessage(Utils.chat(msg));
			}
			if("true".equals(plugin.getConfig().getString("playerDeath.sendPlayerMessage"))) {
				String msg2 = plugin.getConfig().getString("playerDeath.playerMessage").replace("<k>", k.getName());
				p.sendMessage(Utils.chat(msg2));
			}
		}
	}
}
