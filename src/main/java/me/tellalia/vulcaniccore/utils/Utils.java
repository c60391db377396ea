/*
 * Turns '&' colour codes in a string into Bukkit chat colours.
 */
package me.tellalia.vulcaniccore.utils;

import org.bukkit.ChatColor;

public class Utils
{  
	 public static String chat(String s) {
		    return ChatColor.translateAlternateColorCodes('&', s);
		  }
}
