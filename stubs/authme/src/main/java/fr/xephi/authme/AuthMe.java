/* Stand-in for the AuthMe plug-in (a sign-in service), not the real AuthMe. */
package fr.xephi.authme;

import fr.xephi.authme.events.LoginEvent;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * /login <password> accepts any password and fires LoginEvent. It keeps no accounts.
 */
public class AuthMe extends JavaPlugin {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(!(sender instanceof Player) || args.length == 0) {
			sender.sendMessage("Usage: /login <password>");
			return true;
		}
		sender.sendMessage("Successful login!");
		Bukkit.getPluginManager().callEvent(new LoginEvent((Player) sender));
		return true;
	}
}
