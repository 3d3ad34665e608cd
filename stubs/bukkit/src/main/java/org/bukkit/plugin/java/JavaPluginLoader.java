/* Stand-in for the Bukkit server API, not the real Bukkit: only what TpLogin calls. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

public final class JavaPluginLoader {

	private JavaPluginLoader() {
	}

	/**
	 * Makes the plug-in named by the jar's plugin.yml (name, main, commands), with the data folder
	 * plugins/<name>. A jar without plugin.yml gives null.
	 */
	public static JavaPlugin loadPlugin(File jar, ClassLoader loader) throws Exception {
		Map<String, Object> description;
		try(JarFile file = new JarFile(jar)) {
			ZipEntry entry = file.getEntry("plugin.yml");
			if(entry == null) {
				return null;
			}
			try(InputStream in = file.getInputStream(entry)) {
				description = new Yaml().load(in);
			}
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.name = (String) description.get("name");
		plugin.dataFolder = new File(jar.getParentFile(), plugin.name);
		Object commands = description.get("commands");
		if(commands instanceof Map) {
			for(Object command : ((Map<?, ?>) commands).keySet()) {
				String commandName = command.toString().toLowerCase();
				plugin.commands.put(commandName, new PluginCommand(plugin));
			}
		}
		return plugin;
	}
}
