/*
 * Plugin entry point. onEnable publishes the instance, prepares the three config files, registers
 * the event listeners and binds the two commands. The AuthMe login listener is registered only
 * when a plugin named AuthMe is present. The authMe flag set here is read later by reload and by
 * the join listener.
 */
package me.Torveza.TpLogin;

import me.Torveza.TpLogin.Commands.CommandSpawn;
import me.Torveza.TpLogin.Commands.CommandTpLogin;
import me.Torveza.TpLogin.Configs.Messages;
import me.Torveza.TpLogin.Configs.Settings;
import me.Torveza.TpLogin.Configs.Worlds;
import me.Torveza.TpLogin.Listeners.AuthMeLogin;
import me.Torveza.TpLogin.Listeners.OnCommandPreProcess;
import me.Torveza.TpLogin.Listeners.OnJoin;
import me.Torveza.TpLogin.Listeners.OnMove;
import me.Torveza.TpLogin.Listeners.OnQuit;
import me.Torveza.TpLogin.Listeners.OnRespawn;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Core extends JavaPlugin {

	public static Core plugin;
	/**
	 * Set when the AuthMe plug-in is loaded. AuthMeLogin is registered only then.
	 */
	public static boolean authMe;

	@Override
	public void onEnable() {
		// The config singletons build their file path from plugin when they first load.
		plugin = this;
		// Settings is loaded before OnJoin is constructed below, because OnJoin's static mode
		// field reads settings.yml when that class first loads.
		Settings.getInstance().loadConfig();
		Worlds.getInstance().loadConfig();
		Messages.getInstance().loadConfig();
		PluginManager pm = Bukkit.getPluginManager();
		authMe = pm.getPlugin("AuthMe") != null;
		pm.registerEvents(new OnJoin(), this);
		pm.registerEvents(new OnMove(), this);
		pm.registerEvents(new OnQuit(), this);
		pm.registerEvents(new OnRespawn(), this);
		pm.registerEvents(new OnCommandPreProcess(), this);
		if(authMe) {
			pm.registerEvents(new AuthMeLogin(), this);
		}
		getCommand("spawn").setExecutor(new CommandSpawn());
		getCommand("tplogin").setExecutor(new CommandTpLogin());
	}
}
