// Stand-in for the Bukkit API's Player: a console-driven player of the stand-in server, whose
// messages and teleports are printed.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.Location;

public class Player implements Entity {
	private final String name;
	private final PrintStream out;
	private Location location;
	private boolean op;

	public Player(String name, Location location, PrintStream out) {
		this.name = name;
		this.location = location;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public void sendMessage(String message) {
		out.println("[to " + name + "] " + message);
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/**
	 * The node is ignored, so ops pass every check and others fail all of them, unlike Bukkit,
	 * where granted permissions and each node's default decide.
	 */
	public boolean hasPermission(String node) {
		return op;
	}

	public Location getLocation() {
		return location;
	}

	public void walk(Location to) {
		location = to;
	}

	public boolean teleport(Location to) {
		location = to;
		out.println("* " + name + " is at " + to.getX() + ", " + to.getY() + ", " + to.getZ());
		return true;
	}
}
