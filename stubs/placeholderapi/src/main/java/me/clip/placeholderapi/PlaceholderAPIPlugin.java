/* Stand-in for the PlaceholderAPI plug-in, not the real PlaceholderAPI. */
package me.clip.placeholderapi;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Only makes the plug-in "PlaceholderAPI" present; the work is in PlaceholderAPI.
 */
public class PlaceholderAPIPlugin extends JavaPlugin {
}
