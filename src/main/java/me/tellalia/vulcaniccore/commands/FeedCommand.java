/*
 * Restores a player's hunger bar to full, either for the sender with no arguments or for a named
 * online player with one. onCommand picks the branch from the argument count and checks vc.feed,
 * vc.feed.others or the wildcard vc.*. Replies use messages from the playerFeed and error config
 * sections. The fed player gets the gotFed message, and a sender feeding someone else also gets
 * youFed with the target's name.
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

public class FeedCommand implements CommandExecutor, Listener {

    private Main plugin;

    public FeedCommand(Main plugin){
        // getting the command and linking it to this class
        plugin.getCommand("feed").setExecutor(this);
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("feed")) {
            if (args.length == 0) {
                // checking permissions
                if (sender.hasPermission("vc.feed") || sender.hasPermission("vc.*")) {
                    if (sender instanceof Player) {
                        Player p = (Player) sender;
                        // 20 is the top of the food level scale, so this fills the bar whatever
                        // its previous value; saturation is not touched.
                        p.setFoodLevel(20);
                        p.sendMessage(Utils.chat(this.plugin.getConfig().getString("playerFeed.gotFed")));
                    // writing a message in console cuz it can't feed console
                    } else sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("error.console")));
                // sending message about missing perms
                } else sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("error.perm")));
            } else if (args.length == 1){
                // Only the others permission or vc.* decides the one-argument form; vc.feed alone
                // does not allow it.
                if (sender.hasPermission("vc.feed.others")||sender.hasPermission("vc.*")) {
                    // checking if target player exist or is online
                    Player target = Bukkit.getServer().getPlayer(args[0]);
                    // Null means no online player matched the name, so nothing is changed and only
                    // the offline error is sent.
                    if (target == null) {
                        sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("error.offline")));
                    } else {
                        // Naming oneself also takes this path, so the sender then receives both
                        // gotFed and youFed.
                        target.setFoodLevel(20);
                        target.sendMessage(Utils.chat(this.plugin.getConfig().getString("playerFeed.gotFed")));
                        sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("playerFeed.youFed").replace("<p>", target.getName())));
                    }
                // sending message about missing perms
                } else sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("error.perm")));
            } else { // sending message about missing perms
                // With two or more arguments, holders of any feed permission see the usage message
                // instead of the permission error.
                if (sender.hasPermission("vc.feed")||sender.hasPermission("vc.feed.others")||sender.hasPermission("vc.*")) {
                    sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("error.usage")));
                } else sender.sendMessage(Utils.chat(this.plugin.getConfig().getString("error.perm")));
            }
        }
        // Always true, so Bukkit adds no usage text of its own.
        return true;
    }
}
