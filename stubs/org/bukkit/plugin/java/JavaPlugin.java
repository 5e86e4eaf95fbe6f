// Stand-in for the Bukkit API's JavaPlugin: the base of a plugin that the stand-in Server loads.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private final Server server = Bukkit.getServer();

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return server.getPluginFolder();
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
