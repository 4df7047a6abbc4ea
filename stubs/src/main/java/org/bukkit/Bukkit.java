// Stand-in of the Bukkit API, not the real one: only what the Autographs parts call.
package org.bukkit;

public final class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}
}
