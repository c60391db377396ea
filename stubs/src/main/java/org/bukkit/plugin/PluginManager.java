// Stand-in for the Bukkit/Spigot server API (no Minecraft server): only what VulcanicCore calls.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/** The loaded plug-ins and the event handlers they registered. */
public class PluginManager {
	private final Server server;
	private final List<Plugin> plugins = new ArrayList<>();
	private final List<Handler> handlers = new ArrayList<>();

	public PluginManager(Server server) {
		this.server = server;
	}

	public void addPlugin(Plugin plugin) {
		plugins.add(plugin);
	}

	public Plugin[] getPlugins() {
		return plugins.toArray(new Plugin[0]);
	}

	/** Registers each public @EventHandler method whose one parameter is an event. */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			if (method.isAnnotationPresent(EventHandler.class) && types.length == 1 && Event.class.isAssignableFrom(types[0])) {
				handlers.add(new Handler(listener, method, plugin));
			}
		}
	}

	/** Passes the event to every handler whose parameter type fits it. */
	public void callEvent(Event event) {
		for (Handler handler : new ArrayList<>(handlers)) {
			if (!handler.method.getParameterTypes()[0].isInstance(event)) {
				continue;
			}
			try {
				handler.method.invoke(handler.listener, event);
			} catch (InvocationTargetException | IllegalAccessException e) {
				Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
				server.report("Could not pass event " + event.getEventName() + " to " + handler.plugin.getName(), cause);
			}
		}
	}

	private static final class Handler {
		private final Listener listener;
		private final Method method;
		private final Plugin plugin;

		private Handler(Listener listener, Method method, Plugin plugin) {
			this.listener = listener;
			this.method = method;
			this.plugin = plugin;
		}
	}
}
