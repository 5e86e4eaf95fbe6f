// Stand-in for the Bukkit API's World: the stand-in server has one, named "world".
package org.bukkit;

public class World {
}
