/*
 * Entry point of the plugin: when the server enables it, it makes sure a config file exists and
 * then builds one object for each feature, handing each the plugin instance. The objects are not
 * kept in fields. The command classes shown register themselves as command executors and event
 * listeners in their constructors, so the server keeps them alive. Because the config is saved
 * first, any constructor or scheduled task that reads settings finds the stored file. Disabling
 * only logs a console line.
 */
package me.tellalia.vulcaniccore;

import me.tellalia.vulcaniccore.commands.AFKCommand;
import me.tellalia.vulcaniccore.commands.ActiveCommand;
import me.tellalia.vulcaniccore.commands.AlertCommand;
import me.tellalia.vulcaniccore.commands.AnonymousAlertCommand;
import me.tellalia.vulcaniccore.commands.ClearChatCommand;
import me.tellalia.vulcaniccore.commands.DayCommand;
import me.tellalia.vulcaniccore.commands.FeedCommand;
import me.tellalia.vulcaniccore.commands.FlyCommand;
import me.tellalia.vulcaniccore.commands.GamemodeCommand;
import me.tellalia.vulcaniccore.commands.HealCommand;
import me.tellalia.vulcaniccore.commands.IPCommand;
import me.tellalia.vulcaniccore.commands.LookupCommand;
import me.tellalia.vulcaniccore.commands.NightCommand;
import me.tellalia.vulcaniccore.commands.OnlineCommand;
import me.tellalia.vulcaniccore.commands.PlayTimeCommand;
import me.tellalia.vulcaniccore.commands.PluginCommand;
import me.tellalia.vulcaniccore.commands.PrivateMessageCommand;
import me.tellalia.vulcaniccore.commands.SetSpawnCommand;
import me.tellalia.vulcaniccore.commands.SpawnCommand;
import me.tellalia.vulcaniccore.commands.StatsCommand;
import me.tellalia.vulcaniccore.commands.TeleportCommand;
import me.tellalia.vulcaniccore.commands.UUIDCommand;
import me.tellalia.vulcaniccore.commands.VanishCommand;
import me.tellalia.vulcaniccore.commands.VulcanicCoreCommand;
import me.tellalia.vulcaniccore.commands.WarpCommand;
import me.tellalia.vulcaniccore.commands.WeatherCommand;
import me.tellalia.vulcaniccore.events.PlayerConfigManager;
import me.tellalia.vulcaniccore.events.PlayerDeathListener;
import me.tellalia.vulcaniccore.events.PlayerJoinQuit;
import me.tellalia.vulcaniccore.events.PlayerOfflineConfigManager;
import me.tellalia.vulcaniccore.events.PlayerVersionCheckEvent;
import me.tellalia.vulcaniccore.events.ServerVersionCheckEvent;
import me.tellalia.vulcaniccore.events.WarpsConfigManager;
import me.tellalia.vulcaniccore.events.WelcomeEvent;
import me.tellalia.vulcaniccore.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
    public void onEnable() {
    	// Writes the bundled config.yml only when none exists yet, so an edited file is kept and
    	// every constructor below can read its keys.
    	saveDefaultConfig();
    	
    	// Each object is built only for what its constructor does: binding commands, registering
    	// listeners or scheduling tasks. The returned references are dropped on purpose.
    	new ServerVersionCheckEvent(this);
    	new PlayerVersionCheckEvent(this);
    	new PlayerConfigManager(this);
    	new PlayerOfflineConfigManager(this);
    	new WarpsConfigManager(this);
    	new VulcanicCoreCommand(this);
    	new AlertCommand(this);
    	new AnonymousAlertCommand(this);
    	new FlyCommand(this);
    	new ClearChatCommand(this);
    	new DayCommand(this);
    	new NightCommand(this);
    	new WeatherCommand(this);
    	new HealCommand(this);
    	new FeedCommand(this);
    	new GamemodeCommand(this);
    	new SetSpawnCommand(this);
    	new SpawnCommand(this);
    	new PluginCommand(this);
    	new OnlineCommand(this);
    	new StatsCommand(this);
    	new VanishCommand(this);
    	new PlayTimeCommand(this);
    	new TeleportCommand(this);
    	new PrivateMessageCommand(this);
    	new IPCommand(this);
    	new ActiveCommand(this);
    	new UUIDCommand(this);
    	new LookupCommand(this);
    	new WarpCommand(this);
    	new AFKCommand(this);
    	new PlayerJoinQuit(this);
    	new WelcomeEvent(this);
    	new PlayerDeathListener(this);
    	// The text goes through Utils.chat, like every config message in these classes, before it
    	// reaches the console.
    	Bukkit.getConsoleSender().sendMessage(Utils.chat("[&aVulcanicCore&r] VulcanicCore enabled! Plugin by ExampleDev. Plugin version: 2.0"));
    	
    }

    public void onDisable() {
    	// Only logs. Nothing in this method saves or clears feature state.
    	Bukkit.getConsoleSender().sendMessage(Utils.chat("[&cVulcanicCore&r] VulcanicCore disabled! Plugin by ExampleDev. Plugin version: 2.0"));
    }

}
