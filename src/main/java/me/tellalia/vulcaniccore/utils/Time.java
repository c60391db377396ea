package me.tellalia.vulcaniccore.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Time
{
	/**
	 * Local time as zero-padded 24-hour text in "yyyy-MM-dd HH:mm:ss", as PlayerConfigManager
	 * writes it to players.yml.
	 */
	public static String getTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
	}
}
