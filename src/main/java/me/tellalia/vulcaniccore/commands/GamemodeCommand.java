/*
 * Switches game mode for the sender or for a named player. Each mode can be given as a number, a
 * short code or its full name: 0/s/survival, 1/c/creative, 2/a/adventure or 3/sp/spectator.
 * onCommand branches on argument count: none shows help, one changes the sender, and two read the
 * first as the mode and the second as the target player. Each mode is gated by its own permission
 * or the general vc.gamemode, and changing another player also needs vc.gamemode.others; vc.*
 * passes every check. Replies come from the playerGamemode and error config sections.
 */
package me.tellalia.vulcaniccore.commands;

import me.tellalia.vulcaniccore.Main;
import me.tellalia.vulcaniccore.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class GamemodeCommand implements CommandExecutor, Listener {
    private Main plugin;

    /**
     * Binds both gamemode and gm to this executor, and onCommand never compares the command name,
     * so the two behave identically.
     */
    public GamemodeCommand(Main plugin){
        // getting the command and linking it to this class
        plugin.getCommand("gamemode").setExecutor(this);
        plugin.getCommand("gm").setExecutor(this);
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // With no arguments, a sender holding any gamemode permission gets the help text, so the
        // bare command serves as its own usage hint.
        if (args.length == 0) {
            // checking permissions
            if (sender.hasPermission("vc.gamemode")||(sender.hasPermission("vc.gamemode.others"))||sender.hasPermission("vc.gamemode.survival")||(sender.hasPermission("vc.gamemode.creative"))||sender.hasPermission("vc.gamemode.adventure")||(sender.hasPermission("vc.gamemode.spectator"))||sender.hasPermission("vc.*")) {
                sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("playerGamemode.help")));
            // sending message about missing perms
            } else sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("error.perm")));
        } else if (args.length == 1) {
            // The player check comes before the mode is parsed, so the console gets the console
            // error for any single argument, valid or not.
            if (sender instanceof Player) {
                Player p = (Player) sender;
                // Gamemode Survival
                if (args[0].equalsIgnoreCase("0") || args[0].equalsIgnoreCase("s") || args[0].equalsIgnoreCase("survival")) {
                    // Needs the mode's own permission or vc.gamemode; vc.gamemode.others alone
                    // does not let a player change their own mode.
                    if (sender.hasPermission("vc.gamemode.survival")||(sender.hasPermission("vc.gamemode"))||sender.hasPermission("vc.*")){
                        p.setGameMode(GameMode.SURVIVAL);
                        p.sendMessage(Utils.chat(this.plugin.getConfig().getString("playerGamemode.survival")));
                    }else sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("error.perm")));
                    // Gamemode Creative
                } else if (args[0].equalsIgnoreCase("1") || args[0].equalsIgnoreCase("c") || args[0].equalsIgnoreCase("creative")) {
                    if (sender.hasPermission("vc.gamemode.creative")||sender.hasPermission("vc.gamemode")||sender.hasPermission("vc.*")) {
                        p.setGameMode(GameMode.CREATIVE);
                        p.sendMessage(Utils.chat(this.plugin.getConfig().getString("playerGamemode.creative")));
                    } else sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("error.perm")));
                    // Gamemode Adventure
                } else if (args[0].equalsIgnoreCase("2") || args[0].equalsIgnoreCase("a") || args[0].equalsIgnoreCase("adventure")) {
                    if(sender.hasPermission("vc.gamemode.adventure")||(sender.hasPermission("vc.gamemode"))||sender.hasPermission("vc.*")){
                        p.setGameMode(GameMode.ADVENTURE);
                        p.sendMessage(Utils.chat(this.plugin.getConfig().getString("playerGamemode.adventure")));
                    } else sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("error.perm")));
                    //Gamemode Spectator
                } else if (args[0].equalsIgnoreCase("3") || args[0].equalsIgnoreCase("sp") || args[0].equalsIgnoreCase("spectator")) {
                    if(sender.hasPermission("vc.gamemode.spectator")||(sender.hasPermission("vc.gamemode"))||sender.hasPermission("vc.*")){
                        p.setGameMode(GameMode.SPECTATOR);
                        p.sendMessage(Utils.chat(this.plugin.getConfig().getString("playerGamemode.spectator")));
                    } else sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("error.perm")));
                } else {
                    // sending message about missing perms
                    if (sender.hasPermission("vc.gamemode")||(sender.hasPermission("vc.gamemode.others"))||sender.hasPermission("vc.gamemode.survival")||(sender.hasPermission("vc.gamemode.creative"))||sender.hasPermission("vc.gamemode.adventure")||(sender.hasPermission("vc.gamemode.spectator"))||sender.hasPermission("vc.*")) {
                        sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("playerGamemode.help")));
                    } else sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("error.perm")));
                }
                // writing a message in console cuz it can't change gamemode of controller
            } else sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("error.console")));
        } else if (args.length == 2){
            // args[1] names the target; getPlayer returns null when no online player matches it.
            Player a = Bukkit.getPlayer(args[1]);
            // The target is looked up before the others permission is checked. A missing target
            // therefore gives the offline error to any sender with some gamemode permission, even
            // without vc.gamemode.others.
            if (a == null) {
                if (sender.hasPermission("vc.gamemode")||(sender.hasPermission("vc.gamemode.others"))||sender.hasPermission("vc.gamemode.survival")||(sender.hasPermission("vc.gamemode.creative"))||sender.hasPermission("vc.gamemode.adventure")||(sender.hasPermission("vc.gamemode.spectator"))||sender.hasPermission("vc.*")) {
                    sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("error.offline")));
                }else sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("error.perm")));
            } else if (!(sender.hasPermission("vc.gamemode.others")||sender.hasPermission("vc.*"))) {
                // sending message about missing perms
                sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("error.perm")));
            } else {
                // Gamemode Survival
                if (args[0].equalsIgnoreCase("0") || args[0].equalsIgnoreCase("s") || args[0].equalsIgnoreCase("survival")) {
                    if (sender.hasPermission("vc.gamemode.survival")||(sender.hasPermission("vc.gamemode"))||sender.hasPermission("vc.*")){
                        a.setGameMode(GameMode.SURVIVAL);
                        // The target's message names who changed it through <s>, and the sender's
                        // confirmation names the target through <p>. Each mode has its own by and
                        // set keys.
                        a.sendMessage(Utils.chat(this.plugin.getConfig().getString("playerGamemode.bySurvival").replace("<s>", sender.getName())));
                        sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("playerGamemode.setSurvival").replace("<p>", a.getName())));
                    }else sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("error.perm")));
                    // Gamemode Creative
                } else if (args[0].equalsIgnoreCase("1") || args[0].equalsIgnoreCase("c") || args[0].equalsIgnoreCase("creative")) {
                    if (sender.hasPermission("vc.gamemode.creative")||sender.hasPermission("vc.gamemode")||sender.hasPermission("vc.*")) {
                        a.setGameMode(GameMode.CREATIVE);
                        a.sendMessage(Utils.chat(this.plugin.getConfig().getString("playerGamemode.byCreative").replace("<s>", sender.getName())));
                        sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("playerGamemode.setCreative").replace("<p>", a.getName())));
                    } else sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("error.perm")));
                    // Gamemode Adventure
                } else if (args[0].equalsIgnoreCase("2") || args[0].equalsIgnoreCase("a") || args[0].equalsIgnoreCase("adventure")) {
                    if(sender.hasPermission("vc.gamemode.adventure")||(sender.hasPermission("vc.gamemode"))||sender.hasPermission("vc.*")){
                        a.setGameMode(GameMode.ADVENTURE);
                        a.sendMessage(Utils.chat(this.plugin.getConfig().getString("playerGamemode.byAdventure").replace("<s>", sender.getName())));
                        sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("playerGamemode.setAdventure").replace("<p>", a.getName())));
                    } else sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("error.perm")));
                    //Gamemode Spectator
                } else if (args[0].equalsIgnoreCase("3") || args[0].equalsIgnoreCase("sp") || args[0].equalsIgnoreCase("spectator")) {
                    if(sender.hasPermission("vc.gamemode.spectator")||(sender.hasPermission("vc.gamemode"))||sender.hasPermission("vc.*")){
                        a.setGameMode(GameMode.SPECTATOR);
                        a.sendMessage(Utils.chat(this.plugin.getConfig().getString("playerGamemode.bySpectator").replace("<s>", sender.getName())));
                        sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("playerGamemode.setSpectator").replace("<p>", a.getName())));
                    } else sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("error.perm")));
                } else {
                    // sending message about missing perms
                    if (sender.hasPermission("vc.gamemode")||(sender.hasPermission("vc.gamemode.others"))||sender.hasPermission("vc.gamemode.survival")||(sender.hasPermission("vc.gamemode.creative"))||sender.hasPermission("vc.gamemode.adventure")||(sender.hasPermission("vc.gamemode.spectator"))||sender.hasPermission("vc.*")) {
                        sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("playerGamemode.help")));
                    } else sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("error.perm")));
                }
            }
        } else{
            // Three or more arguments show the help text to any holder of a gamemode permission,
            // and the permission error to everyone else.
            if (sender.hasPermission("vc.gamemode")||(sender.hasPermission("vc.gamemode.others"))||sender.hasPermission("vc.gamemode.survival")||(sender.hasPermission("vc.gamemode.creative"))||sender.hasPermission("vc.gamemode.adventure")||(sender.hasPermission("vc.gamemode.spectator"))||sender.hasPermission("vc.*")) {
                sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("playerGamemode.help")));
            } else sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("error.perm")));
        }
        // Always true, so Bukkit's own usage text is never added on top of the help message.
        return true;
    }
}
