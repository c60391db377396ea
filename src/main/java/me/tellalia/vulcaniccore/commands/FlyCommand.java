/*
 * Toggles flight for the sender, or for one named online player, by flipping the allow-flight flag
 * and starting or stopping flight with it. Unlike the other command classes here it does not
 * compare the command name, so any command bound to this executor runs the same logic. Replies
 * come from the playerFly and error config sections, with <p> filled by the target's name.
 */
package me.tellalia.vulcaniccore.commands;

import me.tellalia.vulcaniccore.Main;
import me.tellalia.vulcaniccore.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class FlyCommand implements Listener, CommandExecutor {

    private Main plugin;

    public FlyCommand (Main plugin) {
        this.plugin = plugin;
        // getting the command and linking it to this class
        plugin.getCommand("fly").setExecutor(this);
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(args.length == 0) {
            if (sender.hasPermission("vc.fly") || sender.hasPermission("vc.*")) {
                if(sender instanceof Player){
                    Player p = (Player) sender;
                    // The current allow-flight flag decides the direction. When it is off, flight
                    // is allowed and the player starts flying. When it is on, both are turned off,
                    // so a player in the air stops flying.
                    if (!p.getAllowFlight()){
                        p.setAllowFlight(true);
                        // Bukkit rejects setFlying(true) for a player who is not allowed to fly,
                        // so this call has to come after setAllowFlight(true).
                        p.setFlying(true);
                        sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("playerFly.enabled")));
                    } else {
                        p.setAllowFlight(false);
                        p.setFlying(false);
                        sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("playerFly.disabled")));
                    }
                } else sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("error.console")));
            } else sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("error.perm")));
        } else if (args.length == 1) {
            if (sender.hasPermission("vc.fly.others") || sender.hasPermission("vc.*")) {
                final Player argp = Bukkit.getPlayer(args[0]);
                // The branch only runs when an online player has exactly the typed name; otherwise
                // the sender gets the offline error.
                if (Bukkit.getPlayerExact(args[0]) != null){
                    if (!argp.getAllowFlight()){
                        argp.setAllowFlight(true);
                        argp.setFlying(true);
                        // Sender and target each get a message: the sender's names the target
                        // through <p>, and the target's is the same text as a self toggle.
                        sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("playerFly.setEnabled").replace("<p>", argp.getName())));
                        argp.sendMessage(Utils.chat(this.plugin.getConfig().getString("playerFly.enabled")));
                    } else {
                        argp.setAllowFlight(false);
                        argp.setFlying(false);
                        sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("playerFly.setDisabled").replace("<p>", argp.getName())));
                        argp.sendMessage(Utils.chat(this.plugin.getConfig().getString("playerFly.disabled")));
                    }
                }else sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("error.offline")));
            }else sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("error.perm")));
        } else {
            // With two or more arguments, holders of either fly permission see the usage message.
            if (sender.hasPermission("vc.fly")||sender.hasPermission("vc.fly.others")||sender.hasPermission("vc.*")) {
                sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("error.usage")));
            } else sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("error.perm")));
        }
        // Always true, so Bukkit never appends its own usage text.
        return true;
    }
}
