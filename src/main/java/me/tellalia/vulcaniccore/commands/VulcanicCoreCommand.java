/*
 * Answers the vulcaniccore command by branching first on the number of arguments and then on the
 * first argument. No arguments prints an info line. One argument covers the author line, usage
 * hints for reload and save, an asynchronous version check, and help page one. Two arguments pick
 * a help page from one to five, or name a YAML file to reload or save. Every branch checks its own
 * vc permission node or the vc.* wildcard before acting, and on refusal or bad input it replies
 * with the config strings error.perm or error.usage. Help pages are chat components whose clicks
 * put commands in the chat box and whose hovers list permissions; their navigation links run /vc
 * help with another page number and so re-enter onCommand.
 */
package me.tellalia.vulcaniccore.commands;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import me.tellalia.vulcaniccore.Main;
import me.tellalia.vulcaniccore.utils.Utils;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.libs.jline.internal.InputStreamReader;
import org.bukkit.event.Listener;

/**
 * Serves as the executor of the vulcaniccore command and is also registered with the plugin
 * manager as an event listener; the constructor performs both registrations.
 */
public class VulcanicCoreCommand implements CommandExecutor, Listener {

	/**
	 * The owning plugin, stored by the constructor. It supplies the config strings used in error
	 * replies, the description version, and the owner of scheduled tasks, and it reloads and saves
	 * config.yml.
	 */
	private Main plugin;

	/**
	 * Sets this object as the command executor before the field is assigned, which works because
	 * onCommand only runs later. The command must be declared in plugin.yml; otherwise getCommand
	 * returns null and this line throws.
	 */
	public VulcanicCoreCommand(Main plugin) {
		plugin.getCommand("vulcaniccore").setExecutor(this);
		this.plugin = plugin;
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}

	/**
	 * Returns after sending exactly one reply, or a set of help lines. The reply to the version
	 * subcommand comes later, from a scheduled task.
	 */
	@Override
	public boolean onCommand(final CommandSender sender, Command cmd, String label, String[] args) {

		// getName returns the registered command name whatever alias the sender typed, so any
		// alias passes this check; the label parameter is never read.
		if(cmd.getName().equalsIgnoreCase("vulcaniccore")){

			// Variables
			int helppagesnum = 5;
			// The version in the plugin description is shown by the version subcommand. It and
			// prefix are read inside nested Runnables, which Java only allows because neither
			// local is ever reassigned.
			String pluginversion = this.plugin.getDescription().getVersion();
			// These hover texts appear on the previous and next links of the help page navigation
			// line.
			String helpprevmsg = "&3Go to the previous page";
			String helpnextmsg = "&3Go to the next page";
			// The prefixes hold raw ampersand colour codes; every message that uses them passes
			// through Utils.chat before it is sent.
			String prefixmain = "&a&lVulcanicCore";
			String prefix = "&8[&a&lVulcanicCore&8]";
			String prefixcolor = "&a";
			String prefix2 = "&8[&3&lVulcanicCore&8]";
			// Built on every call, including branches that show no help. Because Utils.chat has
			// already been applied, the help branches send this header with plain sendMessage and
			// call Utils.chat no second time.
			String helpprefix = Utils.chat("&2&l<< &7&m-----------&8[ "+prefixmain+" &8]&7&m-----------&2&l >>");


			// Dispatch on argument count. Zero, one and two arguments have their own branches, and
			// three or more fall to the final usage error.
			if(args.length == 0){

				// Command: '/vc'
				if(!sender.hasPermission("vc.vc") && !sender.hasPermission("vc.*")){
					// Error: Permission error
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
				}else{
					// Message: Plugin info
					sender.sendMessage(Utils.chat(prefix+" &7Type &3/vc help &7for help, plugin by &3&lExampleDev&7."));
				}
			}else if(args.length == 1){

				// Command: '/vc author'
				if(args[0].equalsIgnoreCase("author")){
					// Every permission check has the same shape: the specific node or the vc.*
					// wildcard grants access, and anything else gets the error.perm text from
					// config.yml.
					if(!sender.hasPermission("vc.author") && !sender.hasPermission("vc.*")){
						sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
					}else{
						sender.sendMessage(Utils.chat(prefix+" &7Plugin author is &3&lExampleDev&7."));
					}

					// Command: '/vc reload'
				}else if(args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("rel")){
					// The one-argument form only prints a usage hint; the actual reloading happens
					// in the two-argument branch, which has its own nodes such as
					// vc.reload.config.
					if(!sender.hasPermission("vc.reload") && !sender.hasPermission("vc.*")){
						// Error: Permission error
						sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
					}else{
						// The targets listed here match the second-argument values that the
						// two-argument reload branch handles.
						sender.sendMessage(Utils.chat(prefix+" &7Missing argument(s). Correct usage: &3/vc reload &b<config;spawn;warps;players;playersoffline;all>"));
					}

					// Command: '/vc save'
				}else if(args[0].equalsIgnoreCase("save")){
					// As with reload, a bare save prints usage only. Writing files needs the
					// two-argument form and a vc.save target node.
					if(!sender.hasPermission("vc.save") && !sender.hasPermission("vc.*")){
						// Error: Permission error
						sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
					}else{
						sender.sendMessage(Utils.chat(prefix+" &7Missing argument(s). Correct usage: &3/vc save &b<config;spawn;warps;players;playersoffline;all>"));
					}

					// Command: '/vc version'
				}else if(args[0].equalsIgnoreCase("version")){
					// The fetch runs off the main thread, so a slow host holds up no one but this sender;
					// the reply is sent from the main thread.
					Bukkit.getServer().getScheduler().runTaskAsynchronously(plugin, new Runnable() {
						// This body runs on a scheduler worker thread, so blocking on the network
						// here leaves the server tick loop free.
						public void run() {
							URL setupversion;
							// Any exception thrown inside this try, checked or not, lands in the
							// single catch below, so this task never propagates a failure to the
							// scheduler.
							try {
								String sourceLine = null;
								// The fetch happens before the permission check, so any sender who
								// runs /vc version starts the request. A denied sender waits for it.
								setupversion = new URL("http://updates.example/minecraft/version.txt");
								// openStream both connects and returns the response body. The read
								// then passes through the InputStreamReader and the
								// BufferedReader.
								InputStreamReader pageInput = new InputStreamReader(setupversion.openStream());
								BufferedReader source = new BufferedReader(pageInput);
								// Only the first line of the remote file counts as the latest version.
								// On an empty response readLine returns null, and the message then
								// shows the text "null". A failed read goes to the outer catch.
								sourceLine = source.readLine();
								// The final copy is needed because the main-thread Runnable below
								// captures it; sourceLine itself is assigned twice.
								final String latest = sourceLine;
								// With no delay argument, the task is queued for the next server
								// tick. Both the permission check and the reply run there, on the
								// main thread.
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									public void run() {
										// The permission is checked only now, after the fetch has
										// finished, so a denied sender receives error.perm one
										// network round trip late.
										if(!sender.hasPermission("vc.version") && !sender.hasPermission("vc.*")){
											// Error: Permission error
											sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
										}else{
											// Both numbers are shown side by side and are not
											// compared, so the message reads the same whether the
											// running version is older, equal or newer.
											sender.sendMessage(Utils.chat(prefix+" &7Running version of the plugin is &3&l"+pluginversion+"&7. The lastest version available is &3&l"+latest+"&7."));
										}
									}
								});
								// Closing the BufferedReader also closes the reader and stream it
								// wraps. This happens after the reply task is scheduled but before
								// that task runs, which is fine because the task only uses the
								// already-read string.
								source.close();		
							} catch (Exception e1) {
								// This catch covers URL, connection and read failures alike. The
								// sender gets no reply on any of them.
								Bukkit.getConsoleSender().sendMessage(Utils.chat("&c[VulcanicCore] An error has occured while checking plugin version."));
								// The stack trace goes to the process's standard error, next to
								// the console line above.
								e1.printStackTrace();
							}
						}
					});

					// Command: '/vc help'
				}else if(args[0].equalsIgnoreCase("help") || args[0].equalsIgnoreCase("?")){
					// With no page number this branch builds the same lines as /vc help 1 in the
					// two-argument branch. The two copies are separate code, so an edit to one
					// page listing must be made in both places to keep them matching.
					if(!sender.hasPermission("vc.help") && !sender.hasPermission("vc.*")){
						// Error: Permission error
						sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
					}else{
						// Page numbers
						int page = 1;
						// pagenext is 2, so the Next Page link runs /vc help 2, which arrives with
						// two arguments and is handled by the page-two branch.
						int pagenext = page + 1;

						// Variables
						TextComponent vcauthor = new TextComponent(Utils.chat("&7- &a/vc author &7- Displays the name of the plugin author."));
						// SUGGEST_COMMAND only fills the sender's chat box and does not run
						// anything. The hover lists the node that the target command checks.
						vcauthor.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/vc author"));
						vcauthor.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
								new ComponentBuilder(Utils.chat("&3Permission(s): &bvc.author")).create()));
						TextComponent vcversion = new TextComponent(Utils.chat("&7- &a/vc version &7- Displays the current plugin version."));
						vcversion.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/vc version"));
						vcversion.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
								new ComponentBuilder(Utils.chat("&3Permission(s): &bvc.version")).create()));
						TextComponent vcreload = new TextComponent(Utils.chat("&7- &a/vc reload &7- Reload plugin configurations."));
						vcreload.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/vc reload"));
						vcreload.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
								new ComponentBuilder(Utils.chat("&3Permission(s): &bvc.reload")).create()));
						TextComponent vcsave = new TextComponent(Utils.chat("&7- &a/vc save &7- Saves plugin configurations."));
						vcsave.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/vc save"));
						vcsave.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
								new ComponentBuilder(Utils.chat("&3Permission(s): &bvc.save")).create()));
						TextComponent cmdalert = new TextComponent(Utils.chat("&7- &a/alert <message> &7- Alert a message on the whole server."));
						// Page one suggestions carry no trailing space, so the player must type a
						// space before the argument; most page two suggestions include one.
						cmdalert.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/alert"));
						cmdalert.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
								new ComponentBuilder(Utils.chat("&3Permission(s): &bvc.alert")).create()));
						TextComponent cmdaalert = new TextComponent(Utils.chat("&7- &a/aalert <message> &7- Anonymous alert message."));
						cmdaalert.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/aalert"));
						cmdaalert.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
								new ComponentBuilder(Utils.chat("&3Permission(s): &bvc.aalert")).create()));
						TextComponent cmdwarp = new TextComponent(Utils.chat("&7- &a/warp <name> [player] &7- Teleports the player to the warp."));
						cmdwarp.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/warp"));
						cmdwarp.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
								new ComponentBuilder(Utils.chat("&3Permission(s): &bvc.warp &3& &bvc.warp.<name> &3& &bvc.warp.* &3& &bvc.warp.others")).create()));
						TextComponent cmdwarps = new TextComponent(Utils.chat("&7- &a/warps &7- List of the avaliable warps."));
						cmdwarps.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/warps"));
						cmdwarps.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
								new ComponentBuilder(Utils.chat("&3Permission(s): &bvc.warps")).create()));
						// Page one has no previous page, so Prev Page here is plain text with no
						// click event. The counter reads Page 1 of 5, taking helppagesnum from the
						// top of the method.
						TextComponent vcpages = new TextComponent(Utils.chat("&2&l<< &7Prev Page &7&m«--&8[ &2Page &a&l"+page+" &2of &a&l"+helppagesnum+" &8]"));
						TextComponent vcpagenext = new TextComponent(Utils.chat("&7&m--»&7 &7Next Page &2&l>>"));
						vcpagenext.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/vc help " + pagenext));
						vcpagenext.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
								new ComponentBuilder(Utils.chat(helpnextmsg)).create()));
						// The next link is added as an extra of the counter so both show on one
						// chat line; only the extra has a click and a hover set.
						vcpages.addExtra(vcpagenext);

						// Message
						sender.sendMessage(helpprefix);
						sender.spigot().sendMessage(vcauthor);
						sender.spigot().sendMessage(vcversion);
						sender.spigot().sendMessage(vcreload);
						sender.spigot().sendMessage(vcsave);
						sender.spigot().sendMessage(cmdalert);
						sender.spigot().sendMessage(cmdaalert);
						sender.spigot().sendMessage(cmdwarp);
						sender.spigot().sendMessage(cmdwarps);
						// The navigation line is sent last, so it sits under the command list in
						// chat.
						sender.spigot().sendMessage(vcpages);
					}
				}
			}else if(args.length == 2){

				// Page numbers are compared as exact strings, so "01" or "2.0" is not a page and
				// reaches the usage error at the end of this chain.
				if(args[0].equalsIgnoreCase("help") || args[0].equalsIgnoreCase("?")){
					if(!sender.hasPermission("vc.help") && !sender.hasPermission("vc.*")){
						// Error: Permission error
						sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
					}else{
						// Command: '/vc help 1'
						if(args[1].equalsIgnoreCase("1")){
							// Page numbers
							int page = 1;
							int pagenext = page + 1;

							// Variables
							TextComponent vcauthor = new TextComponent(Utils.chat("&7- &a/vc author &7- Displays the name of the plugin author."));
							vcauthor.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/vc author"));
							vcauthor.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat("&3Permission(s): &bvc.author")).create()));
							TextComponent vcversion = new TextComponent(Utils.chat("&7- &a/vc version &7- Displays the current plugin version."));
							vcversion.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/vc version"));
							vcversion.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat("&3Permission(s): &bvc.version")).create()));
							TextComponent vcreload = new TextComponent(Utils.chat("&7- &a/vc reload &7- Reload plugin configurations."));
							vcreload.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/vc reload"));
							vcreload.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat("&3Permission(s): &bvc.reload")).create()));
							TextComponent vcsave = new TextComponent(Utils.chat("&7- &a/vc save &7- Saves plugin configurations."));
							vcsave.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/vc save"));
							vcsave.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat("&3Permission(s): &bvc.save")).create()));
							TextComponent cmdalert = new TextComponent(Utils.chat("&7- &a/alert <message> &7- Alert a message on the whole server."));
							cmdalert.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/alert"));
							cmdalert.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat("&3Permission(s): &bvc.alert")).create()));
							TextComponent cmdaalert = new TextComponent(Utils.chat("&7- &a/aalert <message> &7- Anonymous alert message."));
							cmdaalert.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/aalert"));
							cmdaalert.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat("&3Permission(s): &bvc.aalert")).create()));
							TextComponent cmdwarp = new TextComponent(Utils.chat("&7- &a/warp <name> [player] &7- Teleports the player to the warp."));
							cmdwarp.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/warp"));
							cmdwarp.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat("&3Permission(s): &bvc.warp &3& &bvc.warp.<name> &3& &bvc.warp.* &3& &bvc.warp.others")).create()));
							TextComponent cmdwarps = new TextComponent(Utils.chat("&7- &a/warps &7- List of the avaliable warps."));
							cmdwarps.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/warps"));
							cmdwarps.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat("&3Permission(s): &bvc.warps")).create()));
							// Same text as the one-argument help branch; keep the two in step when
							// editing page one.
							TextComponent vcpages = new TextComponent(Utils.chat("&2&l<< &7Prev Page &7&m«--&8[ &2Page &a&l"+page+" &2of &a&l"+helppagesnum+" &8]"));
							TextComponent vcpagenext = new TextComponent(Utils.chat("&7&m--»&7 &7Next Page &2&l>>"));
							vcpagenext.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/vc help " + pagenext));
							vcpagenext.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat(helpnextmsg)).create()));
							vcpages.addExtra(vcpagenext);

							// Message
							sender.sendMessage(helpprefix);
							sender.spigot().sendMessage(vcauthor);
							sender.spigot().sendMessage(vcversion);
							sender.spigot().sendMessage(vcreload);
							sender.spigot().sendMessage(vcsave);
							sender.spigot().sendMessage(cmdalert);
							sender.spigot().sendMessage(cmdaalert);
							sender.spigot().sendMessage(cmdwarp);
							sender.spigot().sendMessage(cmdwarps);
							sender.spigot().sendMessage(vcpages);
							// Command: '/vc help 2'
						}else if(args[1].equalsIgnoreCase("2")){
							// Page numbers
							int page = 2;
							// For page 2, pageprev is 1 and pagenext is 3, so the links run /vc
							// help 1 and /vc help 3.
							int pageprev = page - 1;
							int pagenext = page + 1;

							// Variables
							TextComponent cmdsetwarp = new TextComponent(Utils.chat("&7- &a/setwarp <name> &7- Set a warp to the players location."));
							// The trailing space lets the player type the warp name straight after
							// clicking.
							cmdsetwarp.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/setwarp "));
							cmdsetwarp.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat("&3Permission(s): &bvc.setwarp")).create()));
							TextComponent cmddelwarp = new TextComponent(Utils.chat("&7- &a/delwarp <name> &7- Removes a warp."));
							cmddelwarp.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/delwarp "));
							cmddelwarp.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat("&3Permission(s): &bvc.delwarp")).create()));
							TextComponent cmdpm = new TextComponent(Utils.chat("&7- &a/privatemessage <player> <message> &7- Send a private &7message to a player."));
							cmdpm.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/privatemessage "));
							cmdpm.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat("&3Permission(s): &bvc.privatemessage")).create()));
							TextComponent cmdreply = new TextComponent(Utils.chat("&7- &a/reply <message> &7- Reply to the last private message."));
							cmdreply.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/reply "));
							cmdreply.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat("&3Permission(s): &bvc.reply")).create()));
							TextComponent cmdsspy = new TextComponent(Utils.chat("&7- &a/socialspy [player] &7- See other players private messages."));
							cmdsspy.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/socialspy"));
							cmdsspy.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat("&3Permission(s): &bvc.socialspy &3& &bvc.socialspy.others")).create()));
							TextComponent cmdtpa = new TextComponent(Utils.chat("&7- &a/tpa <player> &7- Send a teleport request."));
							cmdtpa.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/tpa "));
							cmdtpa.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat("&3Permission(s): &bvc.tpa &3& &bvc.tpa.bypasscooldown")).create()));
							TextComponent cmdtpaccept = new TextComponent(Utils.chat("&7- &a/tpaccept &7- Accept the teleport request."));
							cmdtpaccept.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/tpaccept"));
							cmdtpaccept.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat("&3Permission(s): &bvc.tpaccept")).create()));
							TextComponent cmdtpdeny = new TextComponent(Utils.chat("&7- &a/tpdeny &7- Deny the teleport request."));
							cmdtpdeny.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/tpdeny"));
							cmdtpdeny.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat("&3Permission(s): &bvc.tpdeny")).create()));
							// The leading space separates the counter from the Prev Page text it
							// follows.
							TextComponent vcpageprefix = new TextComponent(Utils.chat(" &7&m«--&8[ &2Page &a&l"+page+" &2of &a&l"+helppagesnum+" &8]"));
							TextComponent vcpageprev = new TextComponent(Utils.chat("&2&l<< &7Prev Page"));
							vcpageprev.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/vc help " + pageprev));
							vcpageprev.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat(helpprevmsg)).create()));
							TextComponent vcpagenext = new TextComponent(Utils.chat("&7&m--»&7 &7Next Page &2&l>>"));
							vcpagenext.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/vc help " + pagenext));
							vcpagenext.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat(helpnextmsg)).create()));
							// Extras render in the order added, giving a line of the form "<< Prev
							// Page «--[ Page 2 of 5 ]--» Next Page >>"; the middle counter has no
							// click event of its own.
							vcpageprev.addExtra(vcpageprefix);
							vcpageprev.addExtra(vcpagenext);

							// Message
							sender.sendMessage(helpprefix);
							sender.spigot().sendMessage(cmdsetwarp);
							sender.spigot().sendMessage(cmddelwarp);
							sender.spigot().sendMessage(cmdpm);
							sender.spigot().sendMessage(cmdreply);
							sender.spigot().sendMessage(cmdsspy);
							sender.spigot().sendMessage(cmdtpa);
							sender.spigot().sendMessage(cmdtpaccept);
							sender.spigot().sendMessage(cmdtpdeny);
							// Sending vcpageprev also sends the two extras attached to it, so this
							// one call draws the whole navigation line.
							sender.spigot().sendMessage(vcpageprev);
							// Command: '/vc help 3'
						}else if(args[1].equalsIgnoreCase("3")){
							// Page numbers
							int page = 3;
							// For page 3, the links run /vc help 2 and /vc help 4.
							int pageprev = page - 1;
							int pagenext = page + 1;

							// Variables
							TextComponent cmdfly = new TextComponent(Utils.chat("&7- &a/fly [player] &7- Enable or disable fly mode."));
							cmdfly.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/fly"));
							cmdfly.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat("&3Permission(s): &bvc.fly &3& &bvc.fly.others")).create()));
							TextComponent cmdgamemode = new TextComponent(Utils.chat("&7- &a/gamemode <gamemode> [player] &7- Change player gamemode."));
							cmdgamemode.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/gamemode "));
							cmdgamemode.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat("&3Permission(s): &bvc.gamemode &3& &bvc.gamemode.others\n&bvc.gamemode.survival &3& &bvc.gamemode.adventure &3& &bvc.gamemode.creative &3& &bvc.gamemode.spectator")).create()));
							TextComponent cmdheal = new TextComponent(Utils.chat("&7- &a/heal [player] &7- Sets the player health level to 20."));
							cmdheal.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/heal"));
							cmdheal.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat("&3Permission(s): &bvc.heal &3& &bvc.heal.others")).create()));
							TextComponent cmdfeed = new TextComponent(Utils.chat("&7- &a/feed [player] &7- Sets the player food level to 20."));
							cmdfeed.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/feed"));
							cmdfeed.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat("&3Permission(s): &bvc.feed &3& &bvc.feed.others")).create()));
							TextComponent cmdday = new TextComponent(Utils.chat("&7- &a/day [all] &7- Sets the time to day."));
							cmdday.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/day"));
							cmdday.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat("&3Permission(s): &bvc.day &3& &bvc.day.all"
											+ "\n&3Use &ball &3to change the time to day in every world.")).create()));
							TextComponent cmdnight = new TextComponent(Utils.chat("&7- &a/night [all] &7- Sets the time to night."));
							cmdnight.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/night"));
							cmdnight.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat("&3Permission(s): &bvc.night &3& &bvc.night.all"
											+ "\n&3Use &ball &3to change the time to night in every world.")).create()));
							TextComponent cmdsun = new TextComponent(Utils.chat("&7- &a/sun [all] &7- Sets the weather to sunny."));
							cmdsun.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/sun"));
							cmdsun.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat("&3Permission(s): &bvc.weather &3& &bvc.weather.all &3& &bvc.sun &3& &bvc.sun.all"
											+ "\n&3Use &ball &3to change the weather to sunny in every world.")).create()));
							TextComponent cmdrain = new TextComponent(Utils.chat("&7- &a/storm [all] &7- Sets the weather to rainny."));
							cmdrain.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/storm"));
							cmdrain.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat("&3Permission(s): &bvc.weather &3& &bvc.weather.all &3& &bvc.storm &3& &bvc.storm.all"
											+ "\n&3Use &ball &3to change the weather to rainny in every world.")).create()));
							TextComponent vcpageprefix = new TextComponent(Utils.chat(" &7&m«--&8[ &2Page &a&l"+page+" &2of &a&l"+helppagesnum+" &8]"));
							TextComponent vcpageprev = new TextComponent(Utils.chat("&2&l<< &7Prev Page"));
							vcpageprev.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/vc help " + pageprev));
							vcpageprev.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat(helpprevmsg)).create()));
							TextComponent vcpagenext = new TextComponent(Utils.chat("&7&m--»&7 &7Next Page &2&l>>"));
							vcpagenext.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/vc help " + pagenext));
							vcpagenext.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat(helpnextmsg)).create()));
							vcpageprev.addExtra(vcpageprefix);
							vcpageprev.addExtra(vcpagenext);

							// Message
							sender.sendMessage(helpprefix);
							sender.spigot().sendMessage(cmdfly);
							sender.spigot().sendMessage(cmdgamemode);
							sender.spigot().sendMessage(cmdheal);
							sender.spigot().sendMessage(cmdfeed);
							sender.spigot().sendMessage(cmdday);
							sender.spigot().sendMessage(cmdnight);
							sender.spigot().sendMessage(cmdsun);
							sender.spigot().sendMessage(cmdrain);
							sender.spigot().sendMessage(vcpageprev);
							// Command: '/vc help 4'
						}else if(args[1].equalsIgnoreCase("4")){
							// Page numbers
							int page = 4;
							// For page 4, pageprev is 3 and pagenext is 5, the last page.
							int pageprev = page - 1;
							int pagenext = page + 1;

							// Variables
							TextComponent cmdvanish = new TextComponent(Utils.chat("&7- &a/vanish [player] &7- Hide yourself from other players."));
							cmdvanish.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/vanish"));
							cmdvanish.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat("&3Permission(s): &bvc.vanish &3& &bvc.vanish.others")).create()));
							TextComponent cmdspawn = new TextComponent(Utils.chat("&7- &a/spawn [player] &7- Teleports you to the spawn."));
							cmdspawn.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/spawn"));
							cmdspawn.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat("&3Permission(s): &bvc.spawn &3& &bvc.spawn.others")).create()));
							TextComponent cmdsetspawn = new TextComponent(Utils.chat("&7- &a/setspawn &7- Set the global spawn."));
							cmdsetspawn.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/setspawn"));
							cmdsetspawn.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat("&3Permission(s): &bvc.setspawn")).create()));
							TextComponent cmdclearchat = new TextComponent(Utils.chat("&7- &a/clearchat [player;global] &7- Clears the server chat."));
							cmdclearchat.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/clearchat"));
							cmdclearchat.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat("&3Permission(s): &bvc.clearchat &3& &bvc.clearchat.global &3& &bvc.clearchat.others")).create()));
							TextComponent cmdonline = new TextComponent(Utils.chat("&7- &a/online &7- List of the currently online players."));
							cmdonline.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/online"));
							cmdonline.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat("&3Permission(s): &bvc.online &3& &bvc.online.staff &3& &bvc.online.premium")).create()));
							TextComponent cmdstats = new TextComponent(Utils.chat("&7- &a/stats [player] &7- Few statistics about the player."));
							cmdstats.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/stats"));
							cmdstats.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat("&3Permission(s): &bvc.stats &3& &bvc.stats.others")).create()));
							TextComponent cmdplaytime = new TextComponent(Utils.chat("&7- &a/playtime [player] &7- Show players playtime on the server."));
							cmdplaytime.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/playtime"));
							cmdplaytime.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat("&3Permission(s): &bvc.playtime &3& &bvc.playtime.others")).create()));
							TextComponent cmdlookup = new TextComponent(Utils.chat("&7- &a/lookup <player> &7- Some useful informations about players."));
							cmdlookup.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/lookup"));
							cmdlookup.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat("&3Permission(s): &bvc.lookup")).create()));
							// The counter is built from the local page number and the method-wide
							// helppagesnum, so changing the page count means updating that one
							// variable and adding a branch.
							TextComponent vcpageprefix = new TextComponent(Utils.chat(" &7&m«--&8[ &2Page &a&l"+page+" &2of &a&l"+helppagesnum+" &8]"));
							TextComponent vcpageprev = new TextComponent(Utils.chat("&2&l<< &7Prev Page"));
							vcpageprev.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/vc help " + pageprev));
							vcpageprev.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat(helpprevmsg)).create()));
							TextComponent vcpagenext = new TextComponent(Utils.chat("&7&m--»&7 &7Next Page &2&l>>"));
							vcpagenext.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/vc help " + pagenext));
							vcpagenext.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat(helpnextmsg)).create()));
							vcpageprev.addExtra(vcpageprefix);
							vcpageprev.addExtra(vcpagenext);

							// Message
							sender.sendMessage(helpprefix);
							sender.spigot().sendMessage(cmdvanish);
							sender.spigot().sendMessage(cmdspawn);
							sender.spigot().sendMessage(cmdsetspawn);
							sender.spigot().sendMessage(cmdclearchat);
							sender.spigot().sendMessage(cmdonline);
							sender.spigot().sendMessage(cmdstats);
							sender.spigot().sendMessage(cmdplaytime);
							sender.spigot().sendMessage(cmdlookup);
							sender.spigot().sendMessage(vcpageprev);
							// Command: '/vc help 5'
						}else if(args[1].equalsIgnoreCase("5")){
							// Page numbers
							int page = 5;
							// For page 5, pageprev is 4.
							int pageprev = page - 1;
							// Example: page 5 gives pageprev 4. helppagesnum is 5, the last page, so
							// its next-page link shows page 5 again.
							int pagenext = Math.min(page + 1, helppagesnum);

							// Variables
							TextComponent cmdactive = new TextComponent(Utils.chat("&7- &a/active [player] &7- Players first and last activity."));
							cmdactive.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/active"));
							cmdactive.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat("&3Permission(s): &bvc.active &3& &bvc.active.others")).create()));
							TextComponent cmdip = new TextComponent(Utils.chat("&7- &a/ip [player] &7- Players first and last IP address."));
							cmdip.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/ip"));
							cmdip.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat("&3Permission(s): &bvc.ip &3& &bvc.ip.others")).create()));
							TextComponent cmduuid = new TextComponent(Utils.chat("&7- &a/uuid [player] &7- Get players first and last UUID."));
							cmduuid.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/uuid"));
							cmduuid.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat("&3Permission(s): &bvc.uuid &3& &bvc.uuid.others")).create()));
							TextComponent cmdafk = new TextComponent(Utils.chat("&7- &a/afk [player] &7- Set a player away."));
							cmdafk.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/afk"));
							cmdafk.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat("&3Permission(s): &bvc.afk &3& &bvc.afk.others\n&bvc.afk.bypass &3& &bvc.afk.bypasskick")).create()));
							TextComponent vcpageprefix = new TextComponent(Utils.chat(" &7&m«--&8[ &2Page &a&l"+page+" &2of &a&l"+helppagesnum+" &8]"));
							TextComponent vcpageprev = new TextComponent(Utils.chat("&2&l<< &7Prev Page"));
							// The previous link runs /vc help 4. The next link, built below, runs
							// /vc help 5 and so redraws this page.
							vcpageprev.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/vc help " + pageprev));
							vcpageprev.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat(helpprevmsg)).create()));
							TextComponent vcpagenext = new TextComponent(Utils.chat("&7&m--»&7 &7Next Page &2&l>>"));
							vcpagenext.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/vc help " + pagenext));
							vcpagenext.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, 
									new ComponentBuilder(Utils.chat(helpnextmsg)).create()));
							vcpageprev.addExtra(vcpageprefix);
							vcpageprev.addExtra(vcpagenext);

							// Message
							sender.sendMessage(helpprefix);
							sender.spigot().sendMessage(cmdactive);
							// Lines show in the order they are sent, so uuid appears above ip even
							// though ip is built first.
							sender.spigot().sendMessage(cmduuid);
							sender.spigot().sendMessage(cmdip);
							sender.spigot().sendMessage(cmdafk);
							sender.spigot().sendMessage(vcpageprev);
						}else{
							// Error: Usage error
							sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.usage")));
						}
					}


					// Command: '/vc reload <config;warps;spawn;players;playersoffline>'
				}else if(args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("rel")){

					// Command: '/vc reload all'
					if(args[1].equalsIgnoreCase("all")){
						// vc.reload alone does not grant this; it needs vc.reload.all or the
						// wildcard, as do the other named targets with their own nodes.
						if(!sender.hasPermission("vc.reload.all") && !sender.hasPermission("vc.*")){
							// Error: Permission error
							sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
						}else{
							// reloadConfig replaces the plugin's in-memory config with the
							// contents of config.yml on disk, so later getConfig calls see the
							// reloaded values.
							plugin.reloadConfig();
							// Each call reads and parses the YAML file and returns a new
							// YamlConfiguration. The relative path resolves against the server's
							// working directory, and the doubled slashes act as single separators.
							YamlConfiguration.loadConfiguration(new File("plugins//VulcanicCore//warps.yml"));
							YamlConfiguration.loadConfiguration(new File("plugins//VulcanicCore//players.yml"));
							YamlConfiguration.loadConfiguration(new File("plugins//VulcanicCore//playersOffline.yml"));
							YamlConfiguration.loadConfiguration(new File("plugins//VulcanicCore//spawn.yml"));
							sender.sendMessage(Utils.chat(prefix+" &7Configurations successfully reloaded."));
						}

						// Command: '/vc reload config'
					}else if(args[1].equalsIgnoreCase("config")){
						// Each reload target is checked against its own vc.reload node, so a
						// sender can be allowed to reload one file and not another.
						if(!sender.hasPermission("vc.reload.config") && !sender.hasPermission("vc.*")){
							// Error: Permission error
							sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
						}else{
							plugin.reloadConfig();
							sender.sendMessage(Utils.chat(prefix+" &7Configuration '"+prefixcolor+"config.yml&7' successfully reloaded."));
						}
						// Command: '/vc reload warps'
					}else if(args[1].equalsIgnoreCase("warps")){
						if(!sender.hasPermission("vc.reload.warps") && !sender.hasPermission("vc.*")){
							// Error: Permission error
							sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
						}else{
							YamlConfiguration.loadConfiguration(new File("plugins//VulcanicCore//warps.yml"));
							sender.sendMessage(Utils.chat(prefix+" &7Configuration '"+prefixcolor+"warps.yml&7' successfully reloaded."));
						}
						// Command: '/vc reload spawn'
					}else if(args[1].equalsIgnoreCase("spawn")){
						if(!sender.hasPermission("vc.reload.spawn") && !sender.hasPermission("vc.*")){
							// Error: Permission error
							sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
						}else{
							YamlConfiguration.loadConfiguration(new File("plugins//VulcanicCore//spawn.yml"));
							sender.sendMessage(Utils.chat(prefix+" &7Configuration '"+prefixcolor+"spawn.yml&7' successfully reloaded."));
						}
						// Command: '/vc reload players'
					}else if(args[1].equalsIgnoreCase("players")){
						if(!sender.hasPermission("vc.reload.players") && !sender.hasPermission("vc.*")){
							// Error: Permission error
							sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
						}else{
							YamlConfiguration.loadConfiguration(new File("plugins//VulcanicCore//players.yml"));
							sender.sendMessage(Utils.chat(prefix+" &7Configuration '"+prefixcolor+"players.yml&7' successfully reloaded."));
						}
						// Command: '/vc reload playersoffline'
					}else if(args[1].equalsIgnoreCase("playersoffline")){
						if(!sender.hasPermission("vc.reload.playersoffline") && !sender.hasPermission("vc.*")){
							// Error: Permission error
							sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
						}else{
							YamlConfiguration.loadConfiguration(new File("plugins//VulcanicCore//playersOffline.yml"));
							sender.sendMessage(Utils.chat(prefix+" &7Configuration '"+prefixcolor+"playersOffline.yml&7' successfully reloaded."));
						}
					}else{
						// An unrecognised target such as "/vc reload foo" needs vc.reload or vc.*
						// to get the usage message; without either, the sender sees the permission
						// error instead.
						if(!sender.hasPermission("vc.*") && !sender.hasPermission("vc.reload")){
							// Error: Permission error
							sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
						}else{
							// Error: Usage error
							sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.usage")));
						}
					}

					// Command: '/vc save <config;warps;spawn;players;playersoffline>'
				}else if(args[0].equalsIgnoreCase("save")){

					// Variables
					YamlConfiguration warps = YamlConfiguration.loadConfiguration(new File("plugins//VulcanicCore//warps.yml"));
					YamlConfiguration players = YamlConfiguration.loadConfiguration(new File("plugins//VulcanicCore//players.yml"));
					YamlConfiguration playersoffline = YamlConfiguration.loadConfiguration(new File("plugins//VulcanicCore//playersOffline.yml"));
					YamlConfiguration spawn = YamlConfiguration.loadConfiguration(new File("plugins//VulcanicCore//spawn.yml"));

					// Command: '/vc save all'
					if(args[1].equalsIgnoreCase("all")){
						if(!sender.hasPermission("vc.save.all") && !sender.hasPermission("vc.*")){
							// Error: Permission error
							sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
						}else{
							// saveConfig writes the plugin's in-memory config to config.yml and
							// declares no checked exception, which is why it sits outside the try.
							plugin.saveConfig();
							// All four saves share one try. If one save throws, the files after it
							// are skipped, and the sender is told that saving failed.
							try {
								// The object being written was read from the same path a few lines
								// above, so this writes that file's current content back to it.
								warps.save(new File("plugins//VulcanicCore//warps.yml"));
								players.save(new File("plugins//VulcanicCore//players.yml"));
								playersoffline.save(new File("plugins//VulcanicCore//playersOffline.yml"));
								spawn.save(new File("plugins//VulcanicCore//spawn.yml"));
								sender.sendMessage(Utils.chat(prefix+" &7Configurations successfully saved."));
							} catch (IOException e) {
								e.printStackTrace();
								sender.sendMessage(Utils.chat(prefix+" &cConfigurations could not be saved."));
							}
						}

						// Command: '/vc save config' 
					}else if(args[1].equalsIgnoreCase("config")){
						// Only config.yml is written here; the four YAML objects loaded above go
						// unused on this path.
						if(!sender.hasPermission("vc.save.config") && !sender.hasPermission("vc.*")){
							// Error: Permission error
							sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
						}else{
							plugin.saveConfig();
							sender.sendMessage(Utils.chat(prefix+" &7Configuration '"+prefixcolor+"config.yml&7' successfully saved."));
						}
						// Command: '/vc save spawn'
					}else if(args[1].equalsIgnoreCase("spawn")){
						if(!sender.hasPermission("vc.save.spawn") && !sender.hasPermission("vc.*")){
							// Error: Permission error
							sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
						}else{
							// On an IOException the stack trace is printed and the sender is told
							// that saving failed.
							try {
								// Each single-file target gives a success or failure message that
								// names that file.
								spawn.save(new File("plugins//VulcanicCore//spawn.yml"));
								sender.sendMessage(Utils.chat(prefix+" &7Configuration '"+prefixcolor+"spawn.yml&7' successfully saved."));
							} catch (IOException e) {
								e.printStackTrace();
								sender.sendMessage(Utils.chat(prefix+" &cConfiguration '"+prefixcolor+"spawn.yml&c' could not be saved."));
							}
						}
						// Command: '/vc save warps'
					}else if(args[1].equalsIgnoreCase("warps")){
						// The warps, players and playersoffline targets repeat the spawn pattern
						// with their own node, path and message.
						if(!sender.hasPermission("vc.save.warps") && !sender.hasPermission("vc.*")){
							// Error: Permission error
							sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
						}else{
							try {
								warps.save(new File("plugins//VulcanicCore//warps.yml"));
								sender.sendMessage(Utils.chat(prefix+" &7Configuration '"+prefixcolor+"warps.yml&7' successfully saved."));
							} catch (IOException e) {
								e.printStackTrace();
								sender.sendMessage(Utils.chat(prefix+" &cConfiguration '"+prefixcolor+"warps.yml&c' could not be saved."));
							}
						}
						// Command: '/vc save players'
					}else if(args[1].equalsIgnoreCase("players")){
						if(!sender.hasPermission("vc.save.players") && !sender.hasPermission("vc.*")){
							// Error: Permission error
							sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
						}else{
							try {
								players.save(new File("plugins//VulcanicCore//players.yml"));
								sender.sendMessage(Utils.chat(prefix+" &7Configuration '"+prefixcolor+"players.yml&7' successfully saved."));
							} catch (IOException e) {
								e.printStackTrace();
								sender.sendMessage(Utils.chat(prefix+" &cConfiguration '"+prefixcolor+"players.yml&c' could not be saved."));
							}
						}
						// Command: '/vc save playersoffline'
					}else if(args[1].equalsIgnoreCase("playersoffline")){
						if(!sender.hasPermission("vc.save.playersoffline") && !sender.hasPermission("vc.*")){
							// Error: Permission error
							sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
						}else{
							try {
								playersoffline.save(new File("plugins//VulcanicCore//playersOffline.yml"));
								sender.sendMessage(Utils.chat(prefix+" &7Configuration '"+prefixcolor+"playersOffline.yml&7' successfully saved."));
							} catch (IOException e) {
								e.printStackTrace();
								sender.sendMessage(Utils.chat(prefix+" &cConfiguration '"+prefixcolor+"playersOffline.yml&c' could not be saved."));
							}
						}
					}else{
						// Same rule as the reload fallback: an unknown save target needs vc.save
						// or vc.* for a usage reply, otherwise the permission error.
						if(!sender.hasPermission("vc.*") && !sender.hasPermission("vc.save")){
							// Error: Permission error
							sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
						}else{
							// Error: Usage error
							sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.usage")));
						}
					}
				}
			}else{
				// Three or more arguments, for example "/vc help 2 x", are never accepted. A
				// sender with vc.vc, vc.help or vc.* is told the usage; anyone else gets the
				// permission error.
				if(!sender.hasPermission("vc.vc") && !sender.hasPermission("vc.help") && !sender.hasPermission("vc.*")){
					// Error: Permission error
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.perm")));
				}else{
					// Error: Usage error
					sender.sendMessage(Utils.chat(plugin.getConfig().getString("error.usage")));
				}
			}
		}
		// Every path ends here after sending its own reply, so the method returns true for all input
		// and Bukkit adds no usage string from plugin.yml.
		return true;
	}
}
