// Stand-in for the Bukkit/Spigot server API (no Minecraft server): only what VulcanicCore calls.
package org.bukkit.command;

import java.util.List;

/** A command declared in a plugin.yml; its aliases reach the same object. */
public class Command {
	private final String name;
	private final List<String> aliases;
	private final String usage;
	private CommandExecutor executor;

	public Command(String name, List<String> aliases, String usage) {
		this.name = name;
		this.aliases = aliases;
		this.usage = usage;
	}

	public String getName() {
		return name;
	}

	public List<String> getAliases() {
		return aliases;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Runs the executor; when it returns false, the declared usage (if any) is sent. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		boolean handled = executor != null && executor.onCommand(sender, this, label, args);
		if (!handled && usage != null && !usage.isEmpty()) {
			sender.sendMessage(usage.replace("<command>", label));
		}
		return handled;
	}
}
