// Stand-in of the Bukkit API, not the real one: only what the Autographs parts call.
package org.bukkit;

public enum ChatColor {
	GREEN('a'), BOLD('l'), ITALIC('o'), UNDERLINE('n');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
