/*
 * Runs the Autographs plug-in end to end by feeding console lines to a new Server before each
 * test, then checking the printed replies and the slots of the player named alice. A line "join
 * name node..." creates that player with exactly the listed permission nodes and fires the join
 * event. A line "name /cmd" runs a command as that player, and a line starting with "/" runs it as
 * the console. Each run call clears the captured output first, so every assertion sees only the
 * text printed by its own lines.
 */
package me.alsatro.Autographs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.junit.Before;
import org.junit.Test;

import com.alsatro.Autographs.API.RewardsAPI;

/** Drives the plug-in through the stand-in server, loaded from its own plugin.yml. */
public class AutographsTest {

	/**
	 * Display name the tests expect on each autograph book: green code, bold code, then the title.
	 */
	static final String BOOK = ChatColor.GREEN + "" + ChatColor.BOLD + "Autograph Book";
	/**
	 * Grants alice every node the commands check. Her join book lands in slot 0, which she holds
	 * because the held slot starts at 0.
	 */
	static final String ALL = "join alice autographs.newbook autographs.sign autographs.rmpage autographs.auto-toggle";

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void start() throws Exception {
		// The constructor makes a new plug-in instance from plugin.yml and enables it, so each
		// test starts with no players.
		server = new Server(new PrintStream(out, true, StandardCharsets.UTF_8));
	}

	/**
	 * Returns only what these lines printed, since the buffer is reset first and the stream
	 * flushes on each println.
	 */
	private String run(String... lines) {
		out.reset();
		for (String line : lines) {
			server.line(line);
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	/**
	 * Each repeated /sign adds one page to the book alice holds.
	 */
	private String signTimes(int times) {
		return run(Collections.nCopies(times, "alice /sign").toArray(new String[0]));
	}

	private ItemStack item(int slot) {
		return server.getPlayer("alice").getInventory().getItem(slot);
	}

	/**
	 * Reads the pages through a copy of the item's meta, so the returned list can't change the
	 * book.
	 */
	private List<String> pages(int slot) {
		return ((BookMeta) item(slot).getItemMeta()).getPages();
	}

	@Test
	public void startNamesRewardsAndRoutesInfo() {
		// Reward 1 is built straight from RewardsAPI, with no server line involved.
		assertEquals(ChatColor.GREEN + "Autograph Reward - 5 autographs", new RewardsAPI().getRewardWithID1().getItemMeta().getDisplayName());
		assertTrue(run("join alice", "alice /info").contains("[alice] " + ChatColor.GREEN + "Created by: quillsmith"));
	}

	@Test
	public void newbookGivesOwnerAndCreatorPages() {
		assertTrue(run(ALL, "alice /newbook").contains("You have been given a new book!"));
		assertEquals(BOOK, item(1).getItemMeta().getDisplayName());
		// The book goes to slot 1, the first empty slot, because the join book fills slot 0. The
		// creator page is the title's codes plus underline, with the creator name in place of the
		// title.
		assertEquals(Arrays.asList(ChatColor.GREEN + "alice's Autograph Book", BOOK.replace("Autograph Book", ChatColor.UNDERLINE + "quillsmith")), pages(1));
		// The console holds every permission, so this refusal is for not being a player.
		assertTrue(run("/newbook").contains("You cannot get a new book from console!"));
		assertTrue(run("join bob", "bob /newbook").contains("You cannot get a new autograph book! You must have permission!"));
	}

	@Test
	public void signAddsNameOnlyToAutographBookInHand() {
		assertTrue(run(ALL, "alice /sign").contains("You have added your signature to this book!"));
		// Index 2 is page 3, after the owner and creator pages.
		assertEquals(ChatColor.GREEN + "" + ChatColor.BOLD + "alice", pages(0).get(2));
		assertTrue(run("/sign").contains("You cannot sign a book from console!"));
		assertTrue(run("join bob", "bob /sign").contains("You don't have permissions to sign a autograph book!"));
		// Slot 1 is empty, so the hand holds an AIR stack rather than null.
		assertTrue(run("alice hold 1", "alice /sign").contains("You must have a Autograph Book in your hand!"));
		// The given book lands in slot 1, the held slot, but it lacks the autograph display name.
		assertTrue(run("alice give BOOK_AND_QUILL", "alice /sign").contains("You must have a Autograph Book in your hand!"));
		// None of the refused signs added a page.
		assertEquals(3, pages(0).size());
	}

	@Test
	public void rewardsFireOnlyAtTenAndSixteenPages() {
		// Alice's book goes to bob's slot 1, because his own join book fills slot 0. Bob signs it
		// and passes it back into alice's emptied slot 0, so it now has 3 pages.
		run(ALL, "join bob autographs.sign", "alice pass bob", "bob hold 1", "bob /sign", "bob pass alice");
		// 3 + 6 = 9 pages, one short of a reward, so slot 1 stays empty.
		signTimes(6);
		assertNull(item(1));
		assertTrue(signTimes(1).contains("You have been rewarded for having 10 signatures in this book!"));
		assertEquals(ChatColor.GREEN + "Autograph Reward - 5 autographs", item(1).getItemMeta().getDisplayName());
		// 15 pages, so the second reward has not come yet.
		signTimes(5);
		assertNull(item(2));
		signTimes(1);
		assertEquals(Material.DIAMOND_SWORD, item(2).getType());
		assertEquals(ChatColor.GREEN + "Autograph Reward - 10", item(2).getItemMeta().getDisplayName());
		// At 17 pages slot 3 stays empty.
		signTimes(1);
		assertNull(item(3));
	}

	@Test
	public void duplicateSignaturesAreNotRewarded() {
		run(ALL);
		// Here only alice has signed. So 2 + 8 = 10 pages and then 16 pages both give the
		// not-rewarded replies, unlike the previous test, where bob's page is in the book.
		assertTrue(signTimes(8).contains("So, you are not rewarded!"));
		assertTrue(signTimes(6).contains("So, you were not rewarded!"));
		assertNull(item(1));
	}

	@Test
	public void rmpageBlanksPageAndKeepsCount() {
		// Page 1 is emptied, not removed, so the book keeps 2 pages.
		assertTrue(run(ALL, "alice /rmpage 1").contains("You have removed the autograph on page 1"));
		assertEquals(Arrays.asList("", BOOK.replace("Autograph Book", ChatColor.UNDERLINE + "quillsmith")), pages(0));
		assertTrue(run("alice /rmpage").contains("You must specify a page number!"));
		assertTrue(run("/rmpage 1").contains("You cannot remove a page from a book through console!"));
		assertTrue(run("join bob", "bob /rmpage 1").contains("You cannot remove a page, no permission!"));
		assertTrue(run("alice hold 1", "alice /rmpage 1").contains("You must be holding a book to do this!"));
		// The reply is followed by the usage line, which is printed only when the command returns
		// false. The "hold 0" line prints nothing.
		assertEquals("[alice] " + ChatColor.GREEN + ChatColor.ITALIC + "You must specify a page number!\n[alice] /rmpage <page>\n", run("alice hold 0", "alice /rmpage x"));
		// Pages run from 1 to 2 here, so 0 and 3 are both out of range.
		assertTrue(run("alice /rmpage 0").contains("This book has no page 0!"));
		assertTrue(run("alice /rmpage 3").contains("This book has no page 3!"));
	}

	@Test
	public void autoToggleTurnsJoinGiftOffAndOn() {
		run("join bob");
		// Without the auto-toggle node, bob gets no reply at all.
		assertEquals("", run("bob /auto-toggle"));
		assertTrue(run(ALL, "alice /auto-toggle").contains("Join toggle set."));
		run("join carol");
		assertNull(server.getPlayer("carol").getInventory().getItem(0));
		// Toggling again re-enables the gift. The repeated join reuses carol, whose slot 0 is
		// still empty, so the book lands there.
		run("alice /auto-toggle", "join carol");
		assertEquals(Material.BOOK_AND_QUILL, server.getPlayer("carol").getInventory().getItem(0).getType());
	}

	@Test
	public void infoIsForPlayersOnly() {
		assertEquals("", run("/info"));
	}

	@Test
	public void joinGivesFreshBookWithWarning() {
		String joined = run("join alice");
		assertTrue(joined.contains("You have been given a fresh autograph book!"));
		assertTrue(joined.contains("The books DONT save!"));
		assertEquals(BOOK, item(0).getItemMeta().getDisplayName());
		assertEquals(2, pages(0).size());
	}

	@Test
	public void editLockCancelsAutographBookEditsOnly() {
		// The edit adds "hello" to a meta copy, which is written back only if the event stays
		// uncancelled. The lock cancels it, so the book keeps 2 pages.
		assertTrue(run("join alice", "alice edit hello").contains("You cannot edit autograph books!"));
		assertEquals(2, pages(0).size());
		ItemStack book = new ItemStack(Material.BOOK_AND_QUILL, 1);
		BookMeta meta = (BookMeta) book.getItemMeta();
		// Upper-casing also capitalises the format codes, yet the test still expects the lock to
		// refuse this book.
		meta.setDisplayName(BOOK.toUpperCase());
		book.setItemMeta(meta);
		server.getPlayer("alice").getInventory().addItem(book);
		assertTrue(run("alice hold 1", "alice edit hello").contains("You cannot edit autograph books!"));
		// A plain book in slot 2 is edited silently and keeps the new page.
		assertEquals("", run("alice give BOOK_AND_QUILL", "alice hold 2", "alice edit hello"));
		assertEquals(Arrays.asList("hello"), pages(2));
	}

	@Test
	public void rewardsApiGivesRewardsByID() {
		run("join alice");
		// IDs 1 and 2 fill slots 1 and 2 after the join book. ID 3 adds nothing, as the empty slot
		// 3 shows.
		RewardsAPI.giveRewardToPlayer(server.getPlayer("alice"), 1);
		RewardsAPI.giveRewardToPlayer(server.getPlayer("alice"), 2);
		RewardsAPI.giveRewardToPlayer(server.getPlayer("alice"), 3);
		assertEquals(new RewardsAPI().getRewardWithID1().getItemMeta().getDisplayName(), item(1).getItemMeta().getDisplayName());
		assertEquals(Material.DIAMOND_SWORD, new RewardsAPI().getRewardWithID2().getType());
		assertEquals(ChatColor.GREEN + "Autograph Reward - 10", item(2).getItemMeta().getDisplayName());
		assertNull(item(3));
	}
}
