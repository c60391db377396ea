// Stand-in for the Bukkit/Spigot server API (no Minecraft server): only what VulcanicCore calls.
package org.bukkit;

public final class ChatColor {
	public static final char COLOR_CHAR = '\u00A7';
	private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx";

	private ChatColor() {
	}

	/** Replaces altColorChar followed by a colour or format code with the section sign. */
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		char[] b = text.toCharArray();
		for (int i = 0; i < b.length - 1; i++) {
			if (b[i] == altColorChar && CODES.indexOf(b[i + 1]) > -1) {
				b[i] = COLOR_CHAR;
				b[i + 1] = Character.toLowerCase(b[i + 1]);
			}
		}
		return new String(b);
	}
}
