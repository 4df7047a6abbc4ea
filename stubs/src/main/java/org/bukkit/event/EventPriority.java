// Stand-in of the Bukkit API, not the real one: only what the Autographs parts call.
package org.bukkit.event;

public enum EventPriority {
	NORMAL, HIGH
}
