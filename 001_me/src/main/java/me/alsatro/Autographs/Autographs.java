/*
 * Bukkit plugin entry point for autograph books, which are book-and-quill items with a green bold
 * "Autograph Book" name whose pages after the first two hold player names. onEnable registers this
 * class as the event listener, names the reward items and hands the info command to ExtraCommands.
 * onCommand handles sign, newbook, rmpage and auto-toggle, and signing at page counts 10 and 16
 * gives rewards through the shared Rewards instance. The join flag, flipped by auto-toggle,
 * decides whether pJoin hands each joining player a fresh book. pEdit blocks editing of any held
 * item that carries the book name.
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

public class Autographs extends JavaPlugin implements Listener {

	/**
	 * Held in memory only and set to true each time the plugin object is created; one value covers
	 * every player, so auto-toggle turns join books on or off for all of them.
	 */
	public Boolean join = true;

	Rewards reward = new Rewards();
	ExtraCommands extraCommands = new ExtraCommands();

	@Override
	public void onEnable() {
		Bukkit.getServer().getPluginManager()
				.registerEvents(this, this);
		reward.setItemMetaRewards();
		// Only info is routed elsewhere; sign, newbook, rmpage and auto-toggle have no executor
		// set here and so reach this class's onCommand.
		getCommand("info").setExecutor(new ExtraCommands());
	}

	@Override
	public void onDisable() {

	}

	/**
	 * The command blocks are separate ifs on the command name, so only the matching one runs. The
	 * method returns true except when rmpage gets a bad page number, where false makes Bukkit show
	 * the command's usage text.
	 */
	@SuppressWarnings({ "static-access", "unused" })
	@Override
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {

		// sign command
		if (command.getName().equalsIgnoreCase("sign")) {

			if (sender instanceof Player) {
				Player p = (Player) sender;
				if (p.hasPermission("autographs.sign")) {
					// A held item counts as an autograph book only if it is a book and quill and
					// its display name equals the exact coloured name; a renamed item fails this
					// test.
					if (p.getItemInHand().getType()
							.equals(Material.BOOK_AND_QUILL)
							&& (ChatColor.GREEN
									+ ""
									+ ChatColor.BOLD
									+ "Autograph Book").equals(p.getItemInHand()
									.getItemMeta()
									.getDisplayName())) {
						BookMeta nextMeta = (BookMeta) p.getItemInHand()
								.getItemMeta();
						nextMeta.addPage(ChatColor.GREEN + "" + ChatColor.BOLD
								+ p.getName());
						// getItemMeta gives a copy, so the added page reaches the held book only
						// once the meta is set back on it.
						p.getItemInHand().setItemMeta(nextMeta);
						p.sendMessage(ChatColor.GREEN
								+ "You have added your signature to this book!");
						// A fresh book already has two pages, so the count reaches 10 after eight
						// signatures; the equality test means each reward fires only on the
						// signing that lands exactly on that count.
						if (nextMeta.getPageCount() == 10) {
							// Pages are numbered from 1. The reward is refused when page 3
							// (the first signature) equals the last page and page 5.
							if (nextMeta.getPage(3).equals(
									nextMeta.getPage(10))
									&& nextMeta.getPage(3).equals(
											nextMeta.getPage(5))) {
								p.sendMessage(ChatColor.GREEN
										+ ""
										+ ChatColor.ITALIC
										+ "You have been suspected of signing your own (or someone else's) name in this book!"
										+ " So, you are not rewarded!");
								// ERROR, DUPLICATE NAME

							} else {
								p.sendMessage(ChatColor.GREEN
										+ "You have been rewarded for having 10 signatures in this book!");
								reward.givePlayerReward(p, 1);

							}
						}
						// Sixteen pages means fourteen signatures on a fresh book; the same
						// duplicate test compares page 3 with pages 5 and 16.
						if (nextMeta.getPageCount() == 16) {
							if (nextMeta.getPage(3).equals(
									nextMeta.getPage(16))
									&& nextMeta.getPage(3).equals(
											nextMeta.getPage(5))) {
								p.sendMessage(ChatColor.GREEN
										+ ""
										+ ChatColor.ITALIC
										+ "You have been suspected of signing your own (or someone else's) name in this book! So, you were not rewarded!");
								// ERROR, DUPLICATE NAME

							} else {
								p.sendMessage(ChatColor.GREEN
										+ "You have been rewarded for having 15 autographs in this book!");
								reward.givePlayerReward(p, 2);

							}
						}

					}

					else {
						p.sendMessage(ChatColor.GREEN + ""
								+ ChatColor.ITALIC
								+ "You must have a Autograph Book in your hand!");
					}
				} else {
					p.sendMessage(ChatColor.GREEN + "" + ChatColor.ITALIC
							+ "You don't have permissions to sign a autograph book!");
				}
			}

			else {
				sender.sendMessage(ChatColor.GREEN + "" + ChatColor.ITALIC
						+ "You cannot sign a book from console!");
			}
		}

		// newbook command
		if (command.getName().equalsIgnoreCase("newbook")) {
			if (sender instanceof Player) {
				Player p = (Player) sender;
				if (p.hasPermission("autographs.newbook")) {

					ItemStack autographBook = new ItemStack(
							Material.BOOK_AND_QUILL, 1);
					BookMeta autographBookMeta = (BookMeta) autographBook
							.getItemMeta();
					autographBookMeta.setDisplayName(ChatColor.GREEN + ""
							+ ChatColor.BOLD + "Autograph Book");
					// Page 1 names the owner and page 2 holds the credit line, the same layout
					// pJoin builds, so signatures start on page 3.
					autographBookMeta
							.addPage(ChatColor.GREEN
									+ p.getPlayer().getName()
									+ "'s Autograph Book");
					autographBookMeta.addPage(ChatColor.GREEN + ""
							+ ChatColor.BOLD + "" + ChatColor.UNDERLINE
							+ "quillsmith");
					autographBook.setItemMeta(autographBookMeta);
					p.getInventory().addItem(autographBook);
					p.sendMessage(ChatColor.GREEN
							+ "You have been given a new book!");
					p.sendMessage(ChatColor.GREEN
							+ ""
							+ ChatColor.ITALIC
							+ "The books DONT save! So, if u get a book with alot of signatures put it some place where no one else can get it and u know where it is!");

				} else {
					p.sendMessage(ChatColor.GREEN + "" + ChatColor.ITALIC
							+ "You cannot get a new autograph book! You must have permission!");
				}
			} else {
				sender.sendMessage(ChatColor.GREEN + "" + ChatColor.ITALIC
						+ "You cannot get a new book from console!");
			}
		}

		// remove page command
		if (command.getName().equalsIgnoreCase("rmpage")) {

			// Any other argument count, including none, gets the page-number message and still
			// returns true.
			if (args.length == 1) {

				if (sender instanceof Player) {
					Player p = (Player) sender;
					if (p.hasPermission("autographs.rmpage")) {

						if (p.getItemInHand().getType()
								.equals(Material.BOOK_AND_QUILL)
								&& (ChatColor.GREEN
										+ ""
										+ ChatColor.BOLD
										+ "Autograph Book").equals(p.getItemInHand()
										.getItemMeta()
										.getDisplayName())) {

							ItemStack myBook = p.getItemInHand();
							BookMeta meta1 = (BookMeta) p.getItemInHand()
									.getItemMeta();
							int argsInt;
							try {
								argsInt = Integer.parseInt(args[0]);
							} catch (NumberFormatException e) {
								p.sendMessage(ChatColor.GREEN + "" + ChatColor.ITALIC
										+ "You must specify a page number!");
								return false;
							}
							// Book pages are numbered from 1, so valid numbers run from 1 to the
							// page count; on a fresh two-page book only 1 and 2 pass.
							if (argsInt < 1 || argsInt > meta1.getPageCount()) {
								p.sendMessage(ChatColor.GREEN + "" + ChatColor.ITALIC
										+ "This book has no page " + argsInt + "!");
								return false;
							}
							// The page is set to null and is not removed, so the page count stays
							// the same.
							meta1.setPage(argsInt, null);
							myBook.setItemMeta(meta1);
							p.sendMessage(ChatColor.GREEN
									+ "You have removed the autograph on page "
									+ argsInt);

						}

						else {
							p.sendMessage(ChatColor.GREEN + "" + ChatColor.ITALIC
									+ "You must be holding a book to do this!");
						}
					}

					else {
						p.sendMessage(ChatColor.GREEN + ""
								+ ChatColor.ITALIC
								+ "You cannot remove a page, no permission!");
					}
				}

				else {
					sender.sendMessage(ChatColor.GREEN + "" + ChatColor.ITALIC
							+ "You cannot remove a page from a book through console!");
				}
			}

			else {
				sender.sendMessage(ChatColor.GREEN + "" + ChatColor.ITALIC
						+ "You must specify a page number!");
			}
		}

		// autojoin toggle
		if (command.getName().equalsIgnoreCase("auto-toggle")) {
			if (sender.hasPermission("autographs.auto-toggle")) {
				join = !join;
				sender.sendMessage(ChatColor.GREEN + "Join toggle set.");
			}
		}

		return true;
	}

	@EventHandler
	public void pEdit(PlayerEditBookEvent event){
		Player p = event.getPlayer();
		
		if((ChatColor.GREEN+""+ChatColor.BOLD+"Autograph Book").equalsIgnoreCase(p.getItemInHand().getItemMeta().getDisplayName())){
			p.sendMessage(ChatColor.GREEN+""+ChatColor.ITALIC+"You cannot edit autograph books!");
			event.setCancelled(true);
		}
	}

	/**
	 * While join is true, every join, first or repeat, adds another fresh book to that player's
	 * inventory; HIGH priority makes this run after lower-priority join handlers.
	 */
	@EventHandler(priority = EventPriority.HIGH)
	public void pJoin(PlayerJoinEvent event) {
		// Checks if join is on
		if (join) {

			// Creates and sets up new book
			ItemStack autographBook = new ItemStack(Material.BOOK_AND_QUILL, 1);
			BookMeta autographBookMeta = (BookMeta) autographBook.getItemMeta();
			autographBookMeta.setDisplayName(ChatColor.GREEN + "" + ChatColor.BOLD + "Autograph Book");

			autographBookMeta.addPage(ChatColor.GREEN
					+ event.getPlayer().getName() + "'s Autograph Book");
			autographBookMeta.addPage(ChatColor.GREEN + "" + ChatColor.BOLD
					+ "" + ChatColor.UNDERLINE + "quillsmith");

			autographBook.setItemMeta(autographBookMeta);

			// Gives player book
			Player p = event.getPlayer();
			p.getInventory().addItem(autographBook);

			// Sends message with warning
			p.sendMessage(ChatColor.GREEN
					+ ""
					+ ChatColor.ITALIC
					+ "You have been given a fresh autograph book!");
			p.sendMessage(ChatColor.GREEN
					+ ""
					+ ChatColor.ITALIC
					+ "The books DONT save! So, if u get a book with alot of signatures put it some place where no one else can get it and u know where it is!");
		}
	}
}
