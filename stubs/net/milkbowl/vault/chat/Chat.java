// Stand-in for Vault's Chat service, and the chat plugin behind it: group and player prefixes,
// kept in memory. The stand-in server has one world, so the world named is not kept.
package net.milkbowl.vault.chat;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class Chat {
	private final Map<String, String> groupPrefixes = new HashMap<>();
	private final Map<String, String> playerPrefixes = new HashMap<>();

	public void setGroupPrefix(String world, String group, String prefix) {
		groupPrefixes.put(group, prefix);
	}

	public String getGroupPrefix(String world, String group) {
		return groupPrefixes.getOrDefault(group, "");
	}

	public void setPlayerPrefix(String world, String player, String prefix) {
		playerPrefixes.put(player, prefix);
	}

	public String getPlayerPrefix(Player player) {
		return playerPrefixes.getOrDefault(player.getName(), "");
	}
}
