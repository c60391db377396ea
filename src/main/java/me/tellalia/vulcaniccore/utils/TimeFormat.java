/*
 * Converts a number of seconds into a duration string that uses marker tokens for units, and
 * formats the JVM's uptime the same way. The constructor also registers the instance as a Bukkit
 * event listener.
 */
package me.tellalia.vulcaniccore.utils;

import java.lang.management.ManagementFactory;
import java.util.concurrent.TimeUnit;

import me.tellalia.vulcaniccore.Main;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;

public class TimeFormat implements Listener
{
	private Main plugin;

	public TimeFormat(Main plugin)
	{
		this.plugin = plugin;

		Bukkit.getPluginManager().registerEvents(this, plugin);
	}
	
	  public static String getTime(int seconds) {


			String vcsec = "!vc_sec!";
			String vcmin = "!vc_min!";
			String vchour = "!vc_hour!";
			String vcday = "!vc_day!";
		    if (seconds < 60)
		      return seconds + vcsec;
		    // secondsLeft is seconds mod 60 and is appended in every longer branch; e.g. 3725
		    // gives minutes 62, secondsLeft 5.
		    int minutes = seconds / 60;
		    int secondsLeft = seconds - minutes * 60;
		    if (minutes < 60) {
		      if (secondsLeft > 0)
		        return minutes + vcmin + " " + secondsLeft + vcsec;
		      return minutes + vcmin;
		    } 
		    // From one hour up to one day, parts that are zero are left out; e.g. 3725 becomes 1
		    // hour, 2 min, 5 sec.
		    if (minutes < 1440) {
		      int hours = minutes / 60;
		      String time = hours + vchour;
		      int inMins = hours * 60;
		      int leftOver = minutes - inMins;
		      if (leftOver >= 1)
		        time = time + " " + leftOver + vcmin;  
		      if (secondsLeft > 0)
		        time = time + " " + secondsLeft + vcsec;  
		      return time;
		    } 
		    int days = minutes / 1440;
		    String time2 = days + vcday;
		    int inMins2 = days * 1440;
		    int leftOver2 = minutes - inMins2;
		    // When the minutes left after whole days are under an hour, no hour part is written.
		    if (leftOver2 >= 1)
		      if (leftOver2 < 60) {
		        time2 = time2 + " " + leftOver2 + vcmin;
		      } else {
		        int hours2 = leftOver2 / 60;
		        time2 = time2 + " " + hours2 + vchour;
		        int hoursInMins = hours2 * 60;
		        int minsLeft = leftOver2 - hoursInMins;
		        if (minsLeft >= 1)
		          time2 = time2 + " " + minsLeft + vcmin;
		      }  
		    if (secondsLeft > 0)
		      time2 = time2 + " " + secondsLeft + vcsec; 
		    return time2;
		  }

		  public static String Uptime() {
		    // Uptime in milliseconds is cut down to whole seconds before formatting.
		    return getTime(
		        (int)TimeUnit.MILLISECONDS.toSeconds(ManagementFactory.getRuntimeMXBean().getUptime()));
		  }
}
