/*
 * Sets world time to day, either in the world the issuing player stands in or, with the argument
 * all, in every loaded world. onCommand checks the argument count, then the permission, and
 * answers with configured messages from the serverTime and error sections. Either vc.day or the
 * broader vc.time grants the single-world form, while the all form needs one of the .all variants.
 */
package me.tellalia.vulcaniccore.commands;

import me.tellalia.vulcaniccore.Main;
import me.tellalia.vulcaniccore.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class DayCommand implements CommandExecutor, Listener {
    private Main plugin;

    public DayCommand(Main plugin){
        // getting the command and linking it to this class
        plugin.getCommand("day").setExecutor(this);
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("day")) {
            if (args.length == 0) {
                // checking permissions
                if (sender.hasPermission("vc.day")||(sender.hasPermission("vc.time"))||sender.hasPermission("vc.*")) {
                    if (sender instanceof Player) {
                        Player p = (Player) sender;
                        // The world comes from the player's current location, so only that world
                        // changes; 1000 is the tick value written to its clock.
                        p.getLocation().getWorld().setTime(1000L);
                        p.sendMessage(Utils.chat(this.plugin.getConfig().getString("serverTime.timeDay")));
                    // writing a message in console cuz the console is in no world
                    } else sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("error.console")));
                // sending message about missing perms
                } else sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("error.perm")));
            } else if (args.length == 1) {
                // The permission is tested before the argument text, so a sender without it sees
                // the permission error even for a wrong argument such as day foo.
                if (sender.hasPermission("vc.day.all")||sender.hasPermission("vc.time.all")||sender.hasPermission("vc.*")) {
                    if (args[0].equalsIgnoreCase("all")) {
                        // getWorlds lists the loaded worlds, and each one receives the same clock
                        // value.
                        for (World world : Bukkit.getServer().getWorlds()) {
                            world.setTime(1000L);
                        }
                        sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("serverTime.timeDayAll")));
                    } else sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("error.usage")));
                } else sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("error.perm")));
            } else {
                // Any one of these five permissions is enough to see the usage message for too
                // many arguments.
                if (sender.hasPermission("vc.day")||(sender.hasPermission("vc.time"))||sender.hasPermission("vc.day.all")||(sender.hasPermission("vc.time.all"))||sender.hasPermission("vc.*")) {
                    sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("error.usage")));
                } else sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("error.perm")));
            }
        }
        // Always true, so Bukkit never adds its own usage text after these replies.
        return true;
    }
}
