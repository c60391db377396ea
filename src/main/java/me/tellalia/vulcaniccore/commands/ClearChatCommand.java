/*
 * Clears chat by sending 99 blank lines to one of three audiences: the sender, every online
 * player, or one named player. A configured notice follows the blank lines. The constructor binds
 * both the cc and clearchat command names to this one executor. onCommand branches first on
 * argument count, then on permission, then on sender type or target. Every message text is read
 * from the plugin config under clearChat or error keys and passed through Utils.chat before
 * sending.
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

public class ClearChatCommand implements CommandExecutor, Listener {
    /**
     * Kept so each message can be looked up in the plugin config at the moment the command runs,
     * not when the executor is built.
     */
    private Main plugin;

    public ClearChatCommand(Main plugin){
        // getting the command and linking it to this class
        plugin.getCommand("cc").setExecutor(this);
        plugin.getCommand("clearchat").setExecutor(this);
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Both names route to this executor and are matched ignoring case, so cc, CC and clearchat
        // all reach the same branches.
        if(cmd.getName().equalsIgnoreCase("clearchat") || cmd.getName().equalsIgnoreCase("cc")){
            if (args.length == 0) {
                if (sender.hasPermission("vc.clearchat") || sender.hasPermission("vc.*")) {
                    if (sender instanceof Player) {
                        // 99 blank lines push earlier messages out of the visible chat area,
                        // leaving the confirmation sent next as the only line with text on screen.
                        for(int i=0; i<99; i++) {
                            sender.sendMessage(" ");
                        }
                        sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("clearChat.clearedChat")));
                        return true;
                        // writing a message in console cuz it can't clear console chat
                    } else sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("error.console")));
                // sending message about missing perms
                } else sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("error.perm")));
            } else if (args.length == 1) {
                // Looked up before the alias check, so the result goes unused when the argument is
                // all, global or g.
                Player argp = Bukkit.getPlayer(args[0]);
                if (args[0].equalsIgnoreCase("all")||args[0].equalsIgnoreCase("global")||args[0].equalsIgnoreCase("g")) {
                    if (sender.hasPermission("vc.clearchat.global") || sender.hasPermission("vc.*")){
                        // <p> in the global notice is replaced by the name of whoever issued the
                        // command.
                        String ccb = Utils.chat(this.plugin.getConfig().getString("clearChat.globalChat").replace("<p>", sender.getName()));
                        for(int i=0; i<99; i++) {
                            // broadcastMessage reaches every online player, so everyone's chat is
                            // pushed out, not just the sender's.
                            Bukkit.broadcastMessage(" ");
                        }
                        Bukkit.broadcastMessage(ccb);
                        sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("clearChat.clearedGlobalChat")));
                        return true;
                    } else sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("error.perm")));
                } else if (sender.hasPermission("vc.clearchat.others") || sender.hasPermission("vc.*")) {
                    // getPlayer only finds online players, so an offline or unknown name yields
                    // null here.
                    if (argp == null) {
                        sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("error.offline")));
                        // Returning false makes Bukkit also show the command's usage text from the
                        // plugin description, after the offline error.
                        return false;
                    } else {
                        // <s> in the notice shown to the cleared player becomes the sender's name;
                        // the sender's own confirmation below fills <p> with the target's name.
                        String ccb = Utils.chat(this.plugin.getConfig().getString("clearChat.playerChat").replace("<s>", sender.getName()));
                        for(int i=0; i<99; i++) {
                            argp.sendMessage(" ");
                        }
                        argp.sendMessage(ccb);
                        sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("clearChat.clearedPlayerChat").replace("<p>", argp.getName())));
                        return true;
                    }
                } else sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("error.perm")));
            } else { // sending message about missing perms
                    // With two or more arguments, a sender holding any clearchat permission sees
                    // the usage message, and everyone else gets the permission error.
                    if (sender.hasPermission("vc.clearchat")||sender.hasPermission("vc.clearchat.global")||sender.hasPermission("vc.clearchat.others")||sender.hasPermission("vc.*")) {
                        sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("error.usage")));
                    } else sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("error.perm")));
            }
        }
        // Reached by each path that sent an error or usage message, so those paths report false to
        // Bukkit.
        return false;
    }
}
