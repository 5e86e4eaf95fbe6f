// Stand-in for the Bukkit API's Server and the Minecraft server behind it, driven by console lines
// (README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PrintStream out;
	private final World world = new World();
	private final Map<String, Player> players = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final Permission permission = new Permission();
	private final Chat chat = new Chat();
	private final Map<?, ?> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
	private final File pluginFolder;
	private final JavaPlugin plugin;

	public Server(File folder, PrintStream out) throws ReflectiveOperationException {
		this.out = out;
		Bukkit.server = this;
		pluginFolder = new File(folder, "plugins/" + description.get("name"));
		servicesManager.register(Permission.class, permission);
		servicesManager.register(Chat.class, chat);
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), new PrintStream(System.out, true, "UTF-8"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			server.console(line);
		}
		server.plugin.onDisable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public File getPluginFolder() {
		return pluginFolder;
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public void console(String line) {
		String[] a = line.trim().split(" ");
		try {
			Player player = players.get(a[0]);
			String action = line.trim().substring(a[0].length()).trim();
			if (action.equals("join")) {
				players.putIfAbsent(a[0], new Player(a[0], new Location(world, 0, 64, 0), out));
				pluginManager.callEvent(new PlayerJoinEvent(players.get(a[0])));
			} else if (player == null || action.isEmpty()) {
				out.println("? " + a[0] + " is not online, or no action");
			} else if (action.equals("op")) {
				player.setOp(true);
			} else if (a[1].equals("move") && a.length == 5) {
				player.walk(new Location(world, Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4])));
			} else if (a[1].equals("hit") && a.length == 3 && players.containsKey(a[2])) {
				EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(player, players.get(a[2]));
				pluginManager.callEvent(hit);
				out.print(hit.isCancelled() ? "" : "* " + a[0] + " hits " + a[2] + "\n");
			} else if (a[1].startsWith("/") && ((Map<?, ?>) description.get("commands")).containsKey(a[1].substring(1).toLowerCase())) {
				// The value onCommand returns is ignored here, whereas Bukkit sends the command's
				// usage text when a handler returns false.
				plugin.onCommand(player, new Command(a[1].substring(1).toLowerCase()), a[1].substring(1), Arrays.copyOfRange(a, 2, a.length));
			} else {
				PlayerChatEvent event = new PlayerChatEvent(player, action);
				pluginManager.callEvent(event);
				String prefix = chat.getPlayerPrefix(player).isEmpty() ? chat.getGroupPrefix("world", permission.getPrimaryGroup(player)) : chat.getPlayerPrefix(player);
				if (!event.isCancelled()) {
					for (Player to : players.values()) {
						// The line goes out as prefix, name, colon and the raw text, ignoring the
						// event's message and format, which Bukkit would use.
						to.sendMessage(prefix + a[0] + ": " + action);
					}
				}
			}
		} catch (Exception e) {
			out.println(e);
		}
	}
}
