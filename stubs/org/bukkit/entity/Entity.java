// Stand-in for the Bukkit API's Entity; as there, an entity can be sent messages.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Entity extends CommandSender {
}
