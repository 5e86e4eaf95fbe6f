// Stand-in for Vault's Permission service, and the permission plugin behind it: each player's
// groups by name, kept in memory. A player with no group is in "default".
package net.milkbowl.vault.permission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;

public class Permission {
	private final Set<String> groups = new LinkedHashSet<>();
	private final Map<String, List<String>> playerGroups = new HashMap<>();

	public Permission() {
		groups.add("default");
	}

	private List<String> of(String player) {
		return playerGroups.computeIfAbsent(player, n -> new ArrayList<>());
	}

	public String getPrimaryGroup(Player player) {
		return getPrimaryGroup("world", player.getName());
	}

	public String getPrimaryGroup(String world, String player) {
		return of(player).isEmpty() ? "default" : of(player).get(0);
	}

	public boolean playerAddGroup(String world, String player, String group) {
		groups.add(group);
		return !of(player).contains(group) && of(player).add(group);
	}

	public boolean playerRemoveGroup(String world, String player, String group) {
		return of(player).remove(group);
	}

	public String[] getGroups() {
		return groups.toArray(new String[0]);
	}
}
