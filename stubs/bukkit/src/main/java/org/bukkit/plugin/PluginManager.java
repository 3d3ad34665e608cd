/* Stand-in for the Bukkit server API, not the real Bukkit: only what TpLogin calls. */
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

public class PluginManager {

	private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
	private final List<Handler> handlers = new ArrayList<Handler>();

	private static class Handler {
		final Listener listener;
		final Method method;
		final Plugin plugin;

		Handler(Listener listener, Method method, Plugin plugin) {
			this.listener = listener;
			this.method = method;
			this.plugin = plugin;
		}

		int priority() {
			return method.getAnnotation(EventHandler.class).priority().ordinal();
		}
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public Plugin[] getPlugins() {
		return plugins.values().toArray(new Plugin[0]);
	}

	/**
	 * Loads every jar in the folder that holds a plugin.yml, all through one class loader so
	 * that each plug-in sees the others' classes.
	 */
	public Plugin[] loadPlugins(File directory) throws Exception {
		File[] jars = directory.listFiles((dir, name) -> name.endsWith(".jar"));
		if(jars == null) {
			return new Plugin[0];
		}
		Arrays.sort(jars);
		URL[] urls = new URL[jars.length];
		for(int i = 0; i < jars.length; i++) {
			urls[i] = jars[i].toURI().toURL();
		}
		ClassLoader loader = new URLClassLoader(urls, getClass().getClassLoader());
		List<Plugin> loaded = new ArrayList<Plugin>();
		for(File jar : jars) {
			JavaPlugin plugin = JavaPluginLoader.loadPlugin(jar, loader);
			if(plugin != null) {
				plugins.put(plugin.getName(), plugin);
				loaded.add(plugin);
			}
		}
		return loaded.toArray(new Plugin[0]);
	}

	public void enablePlugin(Plugin plugin) {
		System.out.println("Enabling " + plugin.getName());
		try {
			((JavaPlugin) plugin).onEnable();
		} catch(Throwable t) {
			Bukkit.getServer().getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getName(), t);
		}
	}

	/**
	 * Registers each method of the listener that is marked @EventHandler and takes one event.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		for(Method method : listener.getClass().getMethods()) {
			if(method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
					&& Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
				handlers.add(new Handler(listener, method, plugin));
			}
		}
		handlers.sort(Comparator.comparingInt(Handler::priority));
	}

	/**
	 * Calls the handlers of this event type in priority order. A handler that throws is logged
	 * and the others still run.
	 */
	public void callEvent(Event event) {
		for(Handler h : new ArrayList<Handler>(handlers)) {
			if(h.method.getParameterTypes()[0].isInstance(event)) {
				try {
					h.method.invoke(h.listener, event);
				} catch(InvocationTargetException | IllegalAccessException e) {
					Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
					Bukkit.getServer().getLogger().log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to " + h.plugin.getName(), cause);
				}
			}
		}
	}
}
