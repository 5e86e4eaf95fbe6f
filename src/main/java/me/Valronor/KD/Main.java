/*
 * Bukkit plugin that sorts players into kingdoms by using each player's primary permission group,
 * looked up through the Vault permission and chat services. onEnable registers this class as its
 * own listener, fills the static Vault fields and prepares the settings store. The command handler
 * runs the /kingdom subcommands, and two event handlers act on fights and chat. Group assignment,
 * prefixes, the kingdom list and the friendly-fire and chat checks all read the static permission
 * or chat fields. Warp coordinates are written to the settings data under the sender's group name.
 */
package me.Valronor.KD;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Acts as both the plugin and its event listener, which is why onEnable passes this object twice
 * to registerEvents.
 */
public class Main extends JavaPlugin implements Listener {
  /**
   * Stays null until setupPermissions finds a Vault registration; every group lookup in the
   * commands and events below dereferences it.
   */
  public static Permission permission = null;
  /**
   * Read by the setprefix, setplayerprefix and delplayerprefix subcommands; it stays null if no
   * chat provider is registered.
   */
  public static Chat chat = null;
  /**
   * Shared settings singleton; settp and tp call getData on it, which relies on setup(this) having
   * run in onEnable.
   */
  SettingsManager settings = SettingsManager.getInstance();

	
	
	/**
	 * Asks the server's services manager for the Permission registration and reports whether the
	 * field ended up non-null; onEnable ignores that result.
	 */
	private boolean setupPermissions()
	{
	    RegisteredServiceProvider<Permission> permissionProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.permission.Permission.class);
	    if (permissionProvider != null) {
	        permission = permissionProvider.getProvider();
	    }
	    return (permission != null);
	}
	
	/**
	 * Same lookup as setupPermissions, but for the Vault Chat service.
	 */
	private boolean setupChat()
	{
	    RegisteredServiceProvider<Chat> chatProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.chat.Chat.class);
	    if (chatProvider != null) {
	        chat = chatProvider.getProvider();
	    }
	    return (chat != null);
	}
	
	//Als de plugin aangezet wordt
		public void onEnable(){
			//Registreer Event Listeners
			Bukkit.getServer().getPluginManager().registerEvents(this, this);

			//Setup permissions en chats
			setupPermissions();
			setupChat();
			settings.setup(this);
		}
	//Als de plugin uit word gezet
		public void onDisable(){

		}
		/**
		 * Non-player senders are turned away first, because every subcommand needs the sender's
		 * own group or location. The subcommand checks are separate ifs, but since each compares
		 * args[0] with a different word, at most one runs. The method returns false on every path.
		 */
		public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
			if(!(sender instanceof Player)){
				sender.sendMessage("§7[§6Kingdom§7] §3Alleen spelers kunnen dit doen!");
				return false;
			}
			//Casts the sender to a player
			Player player = (Player) sender;
			
			if(cmd.getName().equalsIgnoreCase("kingdom")){
		        // With no arguments the sender only gets a hint to use /kingdom help.
		        if(args.length == 0){
		        	player.sendMessage("§7[§6Kingdom§7] §9Niet genoeg argumenten! Type §b/kingdom help§9 voor de argumenten te zien!");
		        }
		        else{
		        	if(args[0].equalsIgnoreCase("set")){
		        		if (player.hasPermission("kingdom.set")) {
		        			// A set call needs three arguments, for example "/kingdom set Alex
		        			// north" gives args of length 3; any further words are ignored.
		        			if (args.length <= 2) {
		        				player.sendMessage("§7[§6Kingdom§7] §3Niet genoeg argumenten! Doe §b/kingdom set <Naam> <Kingdom>");
		        			} else {
		        				// A player can only be assigned while their primary group in the
		        				// world named "world" is "default". That world name is fixed,
		        				// whichever world the sender is in.
		        				if (permission.getPrimaryGroup("world", args[1]).equalsIgnoreCase("default")) {
		        					permission.playerAddGroup("world", args[1], args[2]);
		        					player.sendMessage("§7[§6Kingdom§7] §b" + args[1] + " §3is nu in the kingdom: §a" + args[2].toUpperCase());
		            			} else {
		            				player.sendMessage("§7[§6Kingdom§7] §3Deze speler is al in een kingdom! Doe eerst §b/kingdom remove <speler>");
		            			}
		        			}
					    } else {
					    	player.sendMessage("§7[§6Kingdom§7] §3Je hebt geen permissie om dit te doen!");
					    }
		        	}
		        	if(args[0].equalsIgnoreCase("remove")){
		        		if (player.hasPermission("kingdom.set")) {
		        			if (args.length <= 1) {
		        				player.sendMessage("§7[§6Kingdom§7] §3Niet genoeg argumenten! Doe §b/kingdom remove <Naam>");
		        			} else {
		        				// Removes whatever group is currently primary, without checking
		        				// whether it is "default".
		        				permission.playerRemoveGroup("world", args[1], permission.getPrimaryGroup("world", args[1]));
		        				player.sendMessage("§7[§6Kingdom§7] §b" + args[1] + " §3zit nu niet meer in een kingdom!");
		        			}
		        		} else {
		        			player.sendMessage("§7[§6Kingdom§7] §3Je hebt geen permissie om dit te doen!");
		        		}
		        	}
		        	if(args[0].equalsIgnoreCase("help")){
		        		player.sendMessage("     ---- §9§lKINGDOM §7v1.1 §fby Oakwarden ----");
		        		player.sendMessage("§bCommands:");
		        		player.sendMessage("§9/kingdom remove §f- §7Verwijder iemand van zijn kingdom");
		        		player.sendMessage("§9/kingdom set <persoon> <kingdom> §f- §6Verander iemand van kingdom");
		        		player.sendMessage("§9/kingdom list §f- §7Zie welke kingdoms er zijn");
		        		player.sendMessage("§9/kingdom perms §f- §7Zie de lijst van permissies");
		        		player.sendMessage("§9/kingdom settp §f- §7Zet je kingdom warp op de plaats waar je staat");
		        		player.sendMessage("§9/kingdom tp §f- §7Teleporteer naar je kingdom warp");
		        		player.sendMessage("§9/kingdom setprefix <kingdom> <prefix> §f- §7Maak een prefix aan");
		        		player.sendMessage("§9/kingdom setplayerprefix <persoon> <prefix> §f- §7Maak een prefix aan voor 1 persoon");
		        		player.sendMessage("§9/kingdom delplayerprefix <persoon> §f- §7Verwijder iemands playerprefix");
		        		player.sendMessage(" ");
		        		player.sendMessage("§bChat:");
		        		player.sendMessage("§9@<bericht> §7- §fStuur een bericht naar je kingdom leden");
		        		player.sendMessage("     ---- §9§lKINGDOM §7v1.1 §fby Oakwarden----");
		        	}
		        	if(args[0].equalsIgnoreCase("list")){
		        		player.sendMessage("     ---- §9§lKINGDOM §7v1.1 §fby Oakwarden ----");
		        		player.sendMessage("§bKingdoms:");
		        		// Prints every group the permission provider reports, including "default",
		        		// with & color codes converted.
		        		for (String group : permission.getGroups())
		        		{
		        		player.sendMessage(ChatColor.translateAlternateColorCodes('&', group));
		        		}
		        		player.sendMessage("     ---- §9§lKINGDOM §7v1.1 §fby Oakwarden ----");
		        	}
		        	if(args[0].equalsIgnoreCase("settp")){
		        		if(player.hasPermission("kingdom.set.tp")){
		        			// The warp is stored only as x, y and z under the sender's primary
		        			// group. No world, yaw or pitch is kept, and saveData writes the
		        			// change out.
		        			settings.getData().set("warps." + permission.getPrimaryGroup(player) + ".x", player.getLocation().getX());
		        	        settings.getData().set("warps." + permission.getPrimaryGroup(player) + ".y", player.getLocation().getY());
		        	        settings.getData().set("warps." + permission.getPrimaryGroup(player) + ".z", player.getLocation().getZ());
		        	        settings.saveData();
		        	        
		        	        player.sendMessage("§7[§6Kingdom§7] §3Je hebt je kingdom-warp ingesteld!");
		        		}
		        		else{
		        			player.sendMessage("§7[§6Kingdom§7] §3Je hebt geen permissie om dit te doen!");
		        		}
		        	}
		        	if(args[0].equalsIgnoreCase("tp")){
		        		// Putting the literal first means a null group compares as false instead
		        		// of throwing.
		        		if("default".equalsIgnoreCase(permission.getPrimaryGroup(player))){
		        			player.sendMessage("§7[§6Kingdom§7] §3Je zit niet in een kingdom! Join een kingdom en doe daarna §b/kingdom tp§3!");
		        		}else{
		        			// The world comes from where the player stands now, because only
		        			// coordinates are stored. If the group has no warp entries, getDouble
		        			// yields 0, so the target becomes 0, 0, 0.
		        			World w = player.getLocation().getWorld();
			        	    double x = settings.getData().getDouble("warps." + permission.getPrimaryGroup(player) + ".x");
			        	    double y = settings.getData().getDouble("warps." + permission.getPrimaryGroup(player) + ".y");
			        	    double z = settings.getData().getDouble("warps." + permission.getPrimaryGroup(player) + ".z");
			        	    player.teleport(new Location(w, x, y, z));
			        	    player.sendMessage("§7[§6Kingdom§7]§3 Je wordt nu geteleporteerd naar je kingdom warp!");
		        		}
		        	}
		        	if(args[0].equalsIgnoreCase("setprefix")){
		        		if (player.hasPermission("kingdom.set.prefix")) {
		        			if (args.length <= 2) {
		        				player.sendMessage("§7[§6Kingdom§7] §3Niet genoeg argumenten! Doe §b/kingdom setprefix <Kingdom> <Prefix>");
		        			}else {
		        				// Each & becomes § so players can type color codes. Only args[2]
		        				// is used, so the prefix has to be a single word.
		        				chat.setGroupPrefix("world", args[1], args[2].replaceAll("&", "§"));
		        				player.sendMessage("§7[§6Kingdom§7] §3Nieuwe prefix is nu aangemaakt!");
		        			}
		        		}
		        		else{
		        			player.sendMessage("§7[§6Kingdom§7] §3Je hebt geen permissie om dit te doen!");
		        		}
		        	}
		        	if(args[0].equalsIgnoreCase("setplayerprefix")){
		        		if (player.hasPermission("kingdom.set.playerprefix")) {
		        			if (args.length <= 2) {
		        				player.sendMessage("§7[§6Kingdom§7] §3Niet genoeg argumenten! Doe §b/kingdom setplayerprefix <Player> <Prefix>");
		        			}else {
		        				// Sets the prefix for the named player in the world "world"; as
		        				// with setprefix, & is turned into §.
		        				chat.setPlayerPrefix("world", args[1], args[2].replaceAll("&", "§"));
		        				player.sendMessage("§7[§6Kingdom§7] §3Nieuwe player-prefix is nu aangemaakt!");
		        			}
		        		}
		        		else{
		        			player.sendMessage("§7[§6Kingdom§7] §3Je hebt geen permissie om dit te doen!");
		        		}
		        	}
		        	if(args[0].equalsIgnoreCase("delplayerprefix")){
		        		if (player.hasPermission("kingdom.del.playerprefix")) {
		        			if (args.length <= 1) {
		        				player.sendMessage("§7[§6Kingdom§7] §3Niet genoeg argumenten! Doe §b/kingdom delplayerprefix <Player>");
		        			}else {
		        				// A player prefix is removed by setting it to an empty string.
		        				chat.setPlayerPrefix("world", args[1], "");
		        				player.sendMessage("§7[§6Kingdom§7] §3Nieuwe player-prefix is nu aangemaakt!");
		        			}
		        		}
		        		else{
		        			player.sendMessage("§7[§6Kingdom§7] §3Je hebt geen permissie om dit te doen!");
		        		}
		        	}
		        	// A fixed list of the permission nodes that the subcommands above check.
		        	if(args[0].equalsIgnoreCase("perms")){
		        		player.sendMessage("     ---- §9§lKINGDOM §7v1.1 §fby Oakwarden----");
		        		player.sendMessage("§9kingdom.set");
		        		player.sendMessage("§9kingdom.set.tp");
		        		player.sendMessage("§9kingdom.set.prefix");
		        		player.sendMessage("§9kingdom.set.playerprefix");
		        		player.sendMessage("§9kingdom.del.playerprefix");
		        		player.sendMessage("     ---- §9§lKINGDOM §7v1.1 §fby Oakwarden----");
		        	}
		        }
			}
			
			return false;
		}
       

		@EventHandler
		public void onPlayerJoin(PlayerJoinEvent event){
			Player player = event.getPlayer();
			// Each joining player receives the same announcement.
			player.sendMessage("§7[§6Kingdom§7] §3Deze server gebruikt §bBramble's Kingdom Plugin §3door §bOakwarden§3!");
		}
		@EventHandler
	public void hitEvent(EntityDamageByEntityEvent event){
			Entity damager = event.getDamager();
			Entity receiver = event.getEntity();
	
			// Only direct player-versus-player hits are checked; for a projectile, the damager is
			// the projectile entity, so this test does not match.
			if(event.getDamager() instanceof Player && event.getEntity() instanceof Player){
			    // Plain equals is case-sensitive here, unlike the other group checks. Two players
			    // who are both in "default" also count as the same kingdom.
			    if(permission.getPrimaryGroup((Player) damager).equals(permission.getPrimaryGroup((Player) receiver))){
			        event.setCancelled(true);
		        	damager.sendMessage("§7[§6Kingdom§7] §3Je kan je Kingdom-leden niet aanvallen!");
			    }
			}
	}
	@EventHandler
	public void onChat(PlayerChatEvent event){
		Player player = event.getPlayer();
		// Only messages whose first character is @ are treated as kingdom chat; all others pass
		// through unchanged.
		if(event.getMessage().startsWith("@")){
         if(!(permission.getPrimaryGroup(player).equalsIgnoreCase("default"))) {
        	 // The sender is among the online players and always matches their own group, so they
        	 // get a copy and the event is always cancelled here, which stops the public
        	 // broadcast.
        	 for (Player target : Bukkit.getOnlinePlayers())
        	 {
        		 if (permission.getPrimaryGroup(target).equalsIgnoreCase(permission.getPrimaryGroup(player))){
        			 event.setCancelled(true);
        			 // replaceAll removes every @ in the message, not just the leading one.
        			 target.sendMessage("§7[KINGDOM-CHAT] §f" + player.getDisplayName() + "§7:§f " + event.getMessage().replaceAll("@", ""));
        		 }
        	 }
         }else{
        	 // Players still in "default" cannot use kingdom chat, and their @ message is
        	 // cancelled rather than sent publicly.
        	 player.sendMessage("§7[§6Kingdom§7] §3Je zit nog niet in een kingdom!");
        	 event.setCancelled(true);
         }
		}
	}
}
