// Stand-in of the Bukkit API, not the real one: only what the Autographs parts call.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {

	private final ItemStack[] slots = new ItemStack[36];
	private int heldItemSlot;

	/** Puts a copy of the stack into the first empty slot. */
	public void addItem(ItemStack item) {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] == null) {
				slots[i] = item.clone();
				return;
			}
		}
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public void setItem(int slot, ItemStack item) {
		slots[slot] = item;
	}

	public int getSize() {
		return slots.length;
	}

	public int getHeldItemSlot() {
		return heldItemSlot;
	}

	public void setHeldItemSlot(int slot) {
		heldItemSlot = slot;
	}

	public ItemStack getItemInHand() {
		ItemStack item = slots[heldItemSlot];
		return item == null ? new ItemStack(Material.AIR, 0) : item;
	}
}
