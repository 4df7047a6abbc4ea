/*
 * Keeps the two reward items as static stacks, shared by all instances and by RewardsAPI;
 * setItemMetaRewards gives them display names and givePlayerReward adds one by ID, with other IDs
 * adding nothing.
 */
package me.alsatro.Autographs;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Rewards {

	public static ItemStack reward_diamond = new ItemStack(Material.DIAMOND, 1);
	/**
	 * Each meta is a copy taken when a Rewards object is built; setItemMetaRewards edits it and
	 * sets it back on the static stack.
	 */
	ItemMeta reward_diamond_meta = reward_diamond.getItemMeta();

	public static ItemStack reward_diamond_sword = new ItemStack(Material.DIAMOND_SWORD, 1);
	ItemMeta reward_diamond_sword_meta = reward_diamond_sword.getItemMeta();

	public void givePlayerReward(Player p, int id) {
		if (id == 1) {
			p.getInventory().addItem(reward_diamond);
		}

		if (id == 2) {
			p.getInventory().addItem(reward_diamond_sword);
		}
	}

	public void setItemMetaRewards() {
		reward_diamond_meta.setDisplayName(ChatColor.GREEN + "Autograph Reward - 5 autographs");
		reward_diamond.setItemMeta(reward_diamond_meta);
		
		reward_diamond_sword_meta.setDisplayName(ChatColor.GREEN+"Autograph Reward - 10");
		reward_diamond_sword.setItemMeta(reward_diamond_sword_meta);
	}

}
