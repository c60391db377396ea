// Stand-in for the Bukkit/Spigot server API (no Minecraft server): only what VulcanicCore calls.
package org.bukkit.command;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;

public interface CommandSender {
	void sendMessage(String message);

	boolean hasPermission(String name);

	String getName();

	default Spigot spigot() {
		return new Spigot(this);
	}

	/** Sends chat components as their legacy text, with their click actions after them. */
	class Spigot {
		private final CommandSender sender;

		public Spigot(CommandSender sender) {
			this.sender = sender;
		}

		public void sendMessage(BaseComponent component) {
			StringBuilder line = new StringBuilder(component.toLegacyText());
			appendClicks(component, line);
			sender.sendMessage(line.toString());
		}

		private static void appendClicks(BaseComponent component, StringBuilder line) {
			ClickEvent click = component.getClickEvent();
			if (click != null) {
				line.append(" [").append(click.getAction()).append(' ').append(click.getValue()).append(']');
			}
			if (component.getExtra() != null) {
				for (BaseComponent extra : component.getExtra()) {
					appendClicks(extra, line);
				}
			}
		}
	}
}
