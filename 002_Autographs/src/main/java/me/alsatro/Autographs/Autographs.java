/*
 * Gives players autograph books, lets them sign books and clear pages by command, and gives item
 * rewards when a book reaches set sizes. A held item counts as an autograph book only if it is a
 * writable book whose display name is exactly the green bold "Autograph Book" text. Both the join
 * handler and the new-book command set that name and build the same two leading pages, so
 * signatures start at page 3, which the reward checks compare against. The plugin instance is both
 * the command handler and the event listener, so onEnable must register it before the edit and
 * join handlers can run.
 */
package me.alsatro.Autographs;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerEditBookEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Keeps no fields. Each command reads and writes only the meta of the item in the player's hand.
 */
public class Autographs extends JavaPlugin implements Listener{
	public void onEnable(){
		// Registering this instance as its own listener is what delivers book edits and joins to
		// pEdit and pJoin.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
	}
	public void onDisable(){
	}
	/**
	 * Each command name is tested in its own if block rather than with else-if, but only one name
	 * can match, so at most one block does work. Returns true on every path except the two early
	 * returns in the page-removal branch.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String args[]){
		if (command.getName().equalsIgnoreCase("sign")){
			if (sender instanceof Player){ // The command was from a player
				Player player = (Player) sender;
				if (player.hasPermission("autographs.sign")){ // Checks for the permissions node
		            // Both the material and the exact display name must match, so a plain writable
		            // book or one renamed differently is refused.
		            if (player.getItemInHand().getType().equals(Material.BOOK_AND_QUILL) && (ChatColor.GREEN.toString() + ChatColor.BOLD.toString() + "Autograph Book").equals(player.getItemInHand().getItemMeta().getDisplayName())){ // The player is actually holding an autograph book
		            	BookMeta nextMeta = (BookMeta) player.getItemInHand().getItemMeta();
		            	// Each signature is a new page holding the signer's name in green bold,
		            	// appended after all existing pages.
		            	nextMeta.addPage(ChatColor.GREEN.toString() + ChatColor.BOLD.toString() + player.getName());
		            	// Writes the edited meta back onto the held stack so the added page shows
		            	// on the item itself.
		            	player.getItemInHand().setItemMeta(nextMeta);
		        		player.sendMessage(ChatColor.GREEN + "You have added your signature to this book!");
						// Worked trace: a fresh book has 2 pages, so the eighth signature makes
						// page 10. The test is for an exact count of 10, so the reward is checked
						// only on the signature that lands on page 10, not on later ones.
						if (nextMeta.getPageCount() == 10){ // The book has 10 pages, reward some iron ingots
							// Pages are 1-based. Page 3 holds the first signature, so the reward is
							// withheld when the newest page matches it.
							if (nextMeta.getPage(3).equals(nextMeta.getPage(10))){
								player.sendMessage(ChatColor.GREEN.toString() + ChatColor.ITALIC.toString() + "You have been suspected of signing your own (or someone else's) name in this book! So, you are not rewarded!");
							}
							else{
								player.sendMessage(ChatColor.GREEN + "You have been awarded 2 Iron Ingots for having 10 signatures in this book!");
								player.getInventory().addItem(new ItemStack(Material.IRON_INGOT, 2)); // 2 iron ingots for the book reaching 10 pages
							}
		        		}
						// Same pattern at 16 pages, which a fresh book reaches after 14
						// signatures. The newest page, 16, is compared with page 3.
						if (nextMeta.getPageCount() == 16){ // The book has 16 pages, reward an iron chestplate
							if (nextMeta.getPage(3).equals(nextMeta.getPage(16))){
								player.sendMessage(ChatColor.GREEN.toString() + ChatColor.ITALIC.toString() + "You have been suspected of signing your own (or someone else's) name in this book! So, you were not rewarded!");
							}
							else{
								player.sendMessage(ChatColor.GREEN + "You have been rewarded for having 15 autographs in this book!");
								player.getInventory().addItem(new ItemStack(Material.IRON_CHESTPLATE, 1)); // An iron chestplate for the book reaching 16 pages
							}
						}
		            }
		            else{
		            	// Reached for any held item that is not a writable book carrying the exact
		            	// autograph name.
		            	player.sendMessage(ChatColor.GREEN.toString() + ChatColor.ITALIC.toString() + "You must have a Autograph Book in your hand!");
		            }
				}
				else{
					player.sendMessage(ChatColor.GREEN.toString() + ChatColor.ITALIC.toString() + "You don't have permissions to sign a autograph book!");
				}
			}
			else{
				sender.sendMessage(ChatColor.GREEN.toString() + ChatColor.ITALIC.toString() + "You cannot sign a book from console!");
			}
		}
		// Builds the same two-page named book that pJoin gives out and adds it to the sender's
		// inventory.
		if (command.getName().equalsIgnoreCase("newbook")){
			if (sender instanceof Player){ // The command was from a player
				Player player = (Player) sender;
				if (player.hasPermission("autographs.newbook")){
		            ItemStack autographBook = new ItemStack(Material.BOOK_AND_QUILL, 1);
		            BookMeta autographBookMeta = (BookMeta) autographBook.getItemMeta();
		            autographBookMeta.setDisplayName(ChatColor.GREEN.toString() + ChatColor.BOLD.toString() + "Autograph Book");
		            // Page order matters: the owner goes on page 1 and the creator's page on page
		            // 2, so the first signature, which the reward checks read, is page 3.
		            autographBookMeta.addPage(ChatColor.GREEN + player.getPlayer().getName() + "'s Autograph Book");
		            autographBookMeta.addPage(ChatColor.GREEN.toString() + ChatColor.BOLD.toString() + ChatColor.UNDERLINE.toString() + "quillwright77"); // The first page names the owner, the second page carries the creator's signature.
		            autographBook.setItemMeta(autographBookMeta);
		            player.getInventory().addItem(autographBook);
					player.sendMessage(ChatColor.GREEN + "You have been given a new book!");
		        	player.sendMessage(ChatColor.GREEN.toString() + ChatColor.ITALIC.toString() + "The books DONT save! So, if u get a book with alot of signatures put it some place where no one else can get it and u know where it is!");
				}
				else{
					player.sendMessage(ChatColor.GREEN.toString() + ChatColor.ITALIC.toString() + "You cannot get a new autograph book! You must have permission!");
				}
			}
			else{
				sender.sendMessage(ChatColor.GREEN.toString() + ChatColor.ITALIC.toString() + "You cannot get a new book from console!");
			}
		}
		// Expects exactly one argument: the 1-based number of the page to clear.
		if (command.getName().equalsIgnoreCase("rmpage")){
			if (args.length == 1){
				if (sender instanceof Player){
					Player player = (Player) sender;
		            if (player.hasPermission("autographs.rmpage")){
		            	if (player.getItemInHand().getType().equals(Material.BOOK_AND_QUILL) && (ChatColor.GREEN.toString() + ChatColor.BOLD.toString() + "Autograph Book").equals(player.getItemInHand().getItemMeta().getDisplayName())){
		            		ItemStack myBook = player.getItemInHand();
		            		BookMeta meta1 = (BookMeta) player.getItemInHand().getItemMeta();
		            		int argsInt;
		            		try{
		            			// Non-numeric input such as "abc" is caught below, and the command
		            			// ends with false.
		            			argsInt = Integer.parseInt(args[0]);
		            		}
		            		catch (NumberFormatException e){
		            			player.sendMessage(ChatColor.GREEN.toString() + ChatColor.ITALIC.toString() + "You must specify a page number!");
		            			return false;
		            		}
							// The page number is 1-based, so page 1 is the owner page and page 2 is
							// the creator page.
							if (argsInt < 1 || argsInt > meta1.getPageCount()){
								player.sendMessage(ChatColor.GREEN.toString() + ChatColor.ITALIC.toString() + "This book has no page " + argsInt + "!");
								return false;
							}
							// Addresses the page by the same 1-based index that passed the range
							// check. For example, /rmpage 3 targets the first signature, and
							// /rmpage 1 targets the owner page.
							meta1.setPage(argsInt, null);
							// Writes the changed meta back onto the held stack, as the sign
							// command does.
							myBook.setItemMeta(meta1);
							player.sendMessage(ChatColor.GREEN + "You have removed the autograph on page " + argsInt);
		            	}
		            	else{
		            		player.sendMessage(ChatColor.GREEN.toString() + ChatColor.ITALIC.toString() + "You must be holding a book to do this!");
		            	}
		            }
		            else{
		            	player.sendMessage(ChatColor.GREEN.toString() + ChatColor.ITALIC.toString() + "You cannot remove a page, no permission!");
		            }
				}
				else{
					sender.sendMessage(ChatColor.GREEN.toString() + ChatColor.ITALIC.toString() + "You cannot remove a page from a book through console!");
				}
			}
			else{
				// Covers a missing page number and also more than one argument.
				sender.sendMessage(ChatColor.GREEN.toString() + ChatColor.ITALIC.toString() + "You must specify a page number!");
			}
		}
		return true;
	}
	@EventHandler
	public void pEdit(PlayerEditBookEvent event){
		Player player = event.getPlayer();
		// Matches the name without regard to case and does not check the material, so editing is
		// blocked for any held item with that name.
		if ((ChatColor.GREEN.toString() + ChatColor.BOLD.toString() + "Autograph Book").equalsIgnoreCase(player.getItemInHand().getItemMeta().getDisplayName())){
			player.sendMessage(ChatColor.GREEN.toString() + ChatColor.ITALIC.toString() + "You cannot edit autograph books!");
			// Cancelling keeps players from writing pages by hand, so only /sign can add a page to
			// an autograph book.
			event.setCancelled(true);
		}
	}
	/**
	 * Every join, rejoins included, gives out a fresh book built like the /newbook one. Nothing
	 * checks whether the player already holds a book.
	 */
	@EventHandler(priority = EventPriority.HIGH)
	public void pJoin(PlayerJoinEvent event){
		ItemStack autographBook = new ItemStack(Material.BOOK_AND_QUILL, 1);
        BookMeta autographBookMeta = (BookMeta) autographBook.getItemMeta();
        // Uses the same exact name that the sign and rmpage commands test for, so books handed out
        // here are accepted by them.
        autographBookMeta.setDisplayName(ChatColor.GREEN.toString() + ChatColor.BOLD.toString() + "Autograph Book");
        // Must match the /newbook layout, since the reward checks read page 3, the first signature.
        autographBookMeta.addPage(ChatColor.GREEN + event.getPlayer().getName() + "'s Autograph Book");
		autographBookMeta.addPage(ChatColor.GREEN.toString() + ChatColor.BOLD.toString() + ChatColor.UNDERLINE.toString() + "quillwright77"); // The first page names the owner, the second page carries the creator's signature.
		autographBook.setItemMeta(autographBookMeta);
        // This is the same player whose name went on the owner page above.
        Player player = event.getPlayer();
        player.getInventory().addItem(autographBook);
        player.sendMessage(ChatColor.GREEN.toString() + ChatColor.ITALIC.toString() + "You have been given a fresh autograph book!");
        player.sendMessage(ChatColor.GREEN.toString() + ChatColor.ITALIC.toString() + "The books DONT save! So, if u get a book with alot of signatures put it some place where no one else can get it and u know where it is!");
	}
}
