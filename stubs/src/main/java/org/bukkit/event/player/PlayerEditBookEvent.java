// Stand-in of the Bukkit API, not the real one: only what the Autographs parts call.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerEditBookEvent extends PlayerEvent {

	private boolean cancelled;

	public PlayerEditBookEvent(Player player) {
		super(player);
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
