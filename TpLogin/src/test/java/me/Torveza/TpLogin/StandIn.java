package me.Torveza.TpLogin;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Starts the stand-in server, in a fresh JVM each run, in a folder whose plugins/ holds
 * TpLogin.jar and the named stand-in plug-ins, with the worlds "world lobby", as the README
 * does. It types the console lines and gives back what the server printed after start-up.
 */
class StandIn {

	final Path dir;

	StandIn(Path dir, String... plugins) throws IOException {
		this.dir = dir;
		Path pluginDir = Files.createDirectories(dir.resolve("plugins"));
		Files.copy(Paths.get("target/TpLogin.jar"), pluginDir.resolve("TpLogin.jar"));
		for(String name : plugins) {
			Files.copy(Paths.get("../stubs/" + name.toLowerCase() + "/target/" + name + ".jar"), pluginDir.resolve(name + ".jar"));
		}
	}

	List<String> run(String... lines) throws Exception {
		return runAfterStart(() -> {}, lines);
	}

	/**
	 * Runs afterStart once the plug-ins are enabled, before the first line is typed. No line may
	 * log an exception.
	 */
	List<String> runAfterStart(Runnable afterStart, String... lines) throws Exception {
		String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
		String server = Paths.get("../stubs/bukkit/target/bukkit.jar").toAbsolutePath().toString();
		Process process = new ProcessBuilder(java, "-jar", server, "world", "lobby").directory(dir.toFile()).redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
		List<String> startUp = new ArrayList<String>();
		String line;
		while((line = out.readLine()) != null && !line.startsWith("Done.")) {
			startUp.add(line);
		}
		assertTrue(line != null && startUp.contains("Enabling TpLogin"), String.join("\n", startUp));
		afterStart.run();
		try(Writer in = process.outputWriter()) {
			in.write(String.join("\n", lines) + "\nstop\n");
		}
		List<String> printed = out.lines().collect(Collectors.toList());
		process.waitFor();
		String all = String.join("\n", startUp) + "\n" + String.join("\n", printed);
		assertFalse(all.contains("Exception") || all.contains("SEVERE"), all);
		return printed;
	}

	/**
	 * Sets a value in one of TpLogin's files, as a user editing it would.
	 */
	void set(String file, String path, Object value) {
		File f = dir.resolve("plugins/TpLogin/" + file).toFile();
		f.getParentFile().mkdirs();
		YamlConfiguration config = YamlConfiguration.loadConfiguration(f);
		config.set(path, value);
		try {
			config.save(f);
		} catch(IOException e) {
			throw new RuntimeException(e);
		}
	}

	YamlConfiguration load(String file) {
		return YamlConfiguration.loadConfiguration(dir.resolve("plugins/TpLogin/" + file).toFile());
	}

	/**
	 * The lines that contain any of the fragments, in order.
	 */
	static List<String> only(List<String> lines, String... fragments) {
		List<String> kept = new ArrayList<String>();
		for(String line : lines) {
			for(String fragment : fragments) {
				if(line.contains(fragment)) {
					kept.add(line);
					break;
				}
			}
		}
		return kept;
	}
}
