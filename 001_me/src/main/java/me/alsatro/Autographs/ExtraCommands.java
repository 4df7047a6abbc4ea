/*
 * Executor for the info command, set in the plugin's onEnable: a player sender gets five green
 * credit lines, a console sender gets nothing, and true is returned for any command, so Bukkit
 * never shows usage text from here.
 */
package me.alsatro.Autographs;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ExtraCommands implements CommandExecutor {

	public Boolean join = true;

	@Override
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {

		// info command
		if (command.getName().equalsIgnoreCase("info")) {
			if (sender instanceof Player) {
				sender.sendMessage(ChatColor.GREEN + "Created by: quillsmith");
				sender.sendMessage(ChatColor.GREEN + "Update #2");
				sender.sendMessage(ChatColor.GREEN + "Around 200 lines of code!");
				sender.sendMessage(ChatColor.GREEN
						+ "Make sure you check the plugin page for more future updates!");
				sender.sendMessage(ChatColor.GREEN + "Have Fun! -Quillsmith");
			}
		}
		return true;
	}

}
