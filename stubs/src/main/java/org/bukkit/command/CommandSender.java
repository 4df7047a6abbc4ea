// Stand-in of the Bukkit API, not the real one: only what the Autographs parts call.
package org.bukkit.command;

import java.io.PrintStream;
import java.util.Set;

/** The console, made with no permission set, holds every permission, as a server's console does. */
public class CommandSender {

	private final String name;
	private final Set<String> permissions;
	private final PrintStream out;

	public CommandSender(String name, Set<String> permissions, PrintStream out) {
		this.name = name;
		this.permissions = permissions;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String node) {
		return permissions == null || permissions.contains(node);
	}

	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}
}
