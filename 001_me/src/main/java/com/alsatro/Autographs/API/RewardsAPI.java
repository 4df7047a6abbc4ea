/*
 * Gives outside code access to the two static reward stacks held in Rewards, and adds one to a
 * player by ID; IDs other than 1 and 2 add nothing.
 */
package com.alsatro.Autographs.API;

import me.alsatro.Autographs.Rewards;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class RewardsAPI {
	
	public ItemStack getRewardWithID1(){
		return Rewards.reward_diamond;
	}
	
	public ItemStack getRewardWithID2(){
		return Rewards.reward_diamond_sword;
	}
	
	public static void giveRewardToPlayer(Player p, int ID){
		if(ID == 1){
			p.getInventory().addItem(Rewards.reward_diamond);
		}
		
		else if(ID == 2){
			p.getInventory().addItem(Rewards.reward_diamond_sword);
		}
	}

}
