// Stand-in of the Bukkit API, not the real one: only what the Autographs parts call.
package org.bukkit;

public enum Material {
	AIR, BOOK_AND_QUILL, DIAMOND, DIAMOND_SWORD, IRON_INGOT, IRON_CHESTPLATE
}
