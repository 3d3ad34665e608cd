/* Stand-in for the Bukkit server API, not the real Bukkit: only what TpLogin calls. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * Reads and writes the tree as block-style YAML through SnakeYAML.
 */
public class YamlConfiguration extends FileConfiguration {

	/**
	 * A missing or empty file gives an empty configuration; an unreadable one is logged and gives
	 * an empty one too.
	 */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if(file.isFile()) {
			try {
				Object data = new Yaml().load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
				if(data instanceof Map) {
					fill(config, (Map<?, ?>) data);
				}
			} catch(IOException | YAMLException e) {
				Logger.getLogger("Minecraft").log(Level.SEVERE, "Cannot load " + file, e);
			}
		}
		return config;
	}

	private static void fill(ConfigurationSection section, Map<?, ?> data) {
		for(Map.Entry<?, ?> entry : data.entrySet()) {
			if(entry.getValue() instanceof Map) {
				fill(section.createSection(entry.getKey().toString()), (Map<?, ?>) entry.getValue());
			}else{
				section.set(entry.getKey().toString(), entry.getValue());
			}
		}
	}

	@Override
	public String saveToString() {
		Map<String, Object> tree = toMap(this);
		if(tree.isEmpty()) {
			return "";
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		options.setSplitLines(false);
		return new Yaml(options).dump(tree);
	}

	private static Map<String, Object> toMap(ConfigurationSection section) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for(String key : section.getKeys(false)) {
			Object value = section.get(key);
			map.put(key, value instanceof ConfigurationSection ? toMap((ConfigurationSection) value) : value);
		}
		return map;
	}
}
