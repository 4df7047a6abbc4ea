/*
 * Runs the Autographs plug-in through a new Server for each test, feeding it console lines and
 * checking the printed replies and alice's inventory slots. run resets the captured output before
 * its lines, so each assertion sees only their text. A join line creates a player with exactly the
 * listed nodes and puts the join book in slot 0, the held slot.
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

/** Drives the plug-in through the stand-in server, loaded from its own plugin.yml. */
public class AutographsTest {

	static final String BOOK = ChatColor.GREEN + "" + ChatColor.BOLD + "Autograph Book";
	/**
	 * Creator page expected on every new book: green and bold codes, then underline and the
	 * creator name.
	 */
	static final String CREATOR = ChatColor.GREEN + "" + ChatColor.BOLD + ChatColor.UNDERLINE + "quillwright77";
	/**
	 * Grants alice the newbook, sign and rmpage nodes and nothing else.
	 */
	static final String ALL = "join alice autographs.newbook autographs.sign autographs.rmpage";

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void start() throws Exception {
		server = new Server(new PrintStream(out, true, StandardCharsets.UTF_8));
	}

	private String run(String... lines) {
		out.reset();
		for (String line : lines) {
			server.line(line);
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	private String signTimes(int times) {
		return run(Collections.nCopies(times, "alice /sign").toArray(new String[0]));
	}

	private ItemStack item(int slot) {
		return server.getPlayer("alice").getInventory().getItem(slot);
	}

	private List<String> pages(int slot) {
		return ((BookMeta) item(slot).getItemMeta()).getPages();
	}

	@Test
	public void startRegistersListener() {
		// This join reply only appears if enabling the plug-in registered its join listener.
		assertTrue(run("join alice").contains("You have been given a fresh autograph book!"));
	}

	@Test
	public void newbookGivesOwnerAndCreatorPages() {
		assertTrue(run(ALL, "alice /newbook").contains("You have been given a new book!"));
		assertEquals(BOOK, item(1).getItemMeta().getDisplayName());
		// The book goes to slot 1, the first empty slot, because the join book holds slot 0.
		assertEquals(Arrays.asList(ChatColor.GREEN + "alice's Autograph Book", CREATOR), pages(1));
		assertTrue(run("/newbook").contains("You cannot get a new book from console!"));
		assertTrue(run("join bob", "bob /newbook").contains("You cannot get a new autograph book! You must have permission!"));
	}

	@Test
	public void signAddsNameAndRewardsIronAtTenAndSixteenPages() {
		// Alice's book moves to bob's slot 1, since his join book is in slot 0. Bob signs it, and
		// it returns to alice's emptied slot 0 with 3 pages.
		run(ALL, "join bob autographs.sign", "alice pass bob", "bob hold 1", "bob /sign", "bob pass alice");
		assertTrue(signTimes(1).contains("You have added your signature to this book!"));
		// Alice's page is index 3, after the owner, creator and bob pages.
		assertEquals(ChatColor.GREEN + "" + ChatColor.BOLD + "alice", pages(0).get(3));
		// 9 pages, so slot 1 is still empty.
		signTimes(5);
		assertNull(item(1));
		// The tenth page gives one stack of 2 iron ingots in slot 1.
		assertTrue(signTimes(1).contains("You have been awarded 2 Iron Ingots for having 10 signatures in this book!"));
		assertEquals(Material.IRON_INGOT, item(1).getType());
		assertEquals(2, item(1).getAmount());
		signTimes(5);
		assertNull(item(2));
		// Page 16 gives the chestplate in slot 2, and page 17 gives nothing.
		signTimes(1);
		assertEquals(Material.IRON_CHESTPLATE, item(2).getType());
		signTimes(1);
		assertNull(item(3));
	}

	@Test
	public void signRefusals() {
		assertTrue(run("/sign").contains("You cannot sign a book from console!"));
		assertTrue(run("join bob", "bob /sign").contains("You don't have permissions to sign a autograph book!"));
		// Slot 1 is empty, so the hand holds an AIR stack. The book given next lands there but
		// lacks the autograph name.
		assertTrue(run(ALL, "alice hold 1", "alice /sign").contains("You must have a Autograph Book in your hand!"));
		assertTrue(run("alice give BOOK_AND_QUILL", "alice /sign").contains("You must have a Autograph Book in your hand!"));
	}

	@Test
	public void duplicateSignaturesAreNotRewarded() {
		run(ALL);
		// Only alice signs here, so reaching 10 and 16 pages gives the not-rewarded replies,
		// unlike the test above with bob's page.
		assertTrue(signTimes(8).contains("So, you are not rewarded!"));
		assertTrue(signTimes(6).contains("So, you were not rewarded!"));
		assertNull(item(1));
	}

	@Test
	public void rmpageBlanksPageAndKeepsCount() {
		assertTrue(run(ALL, "alice /rmpage 1").contains("You have removed the autograph on page 1"));
		// Page 1 is blanked, not deleted, so the count stays 2.
		assertEquals(Arrays.asList("", CREATOR), pages(0));
		// No hold line is needed because the held slot starts at 0. The usage line follows because
		// the command returns false.
		assertEquals("[alice] " + ChatColor.GREEN + ChatColor.ITALIC + "You must specify a page number!\n[alice] /rmpage <page>\n", run("alice /rmpage x"));
		assertTrue(run("alice /rmpage 0").contains("This book has no page 0!"));
		// The book has pages 1 and 2 only, so 0 and 3 are refused.
		assertTrue(run("alice /rmpage 3").contains("This book has no page 3!"));
		assertTrue(run("alice /rmpage").contains("You must specify a page number!"));
		assertTrue(run("/rmpage 1").contains("You cannot remove a page from a book through console!"));
		assertTrue(run("join bob", "bob /rmpage 1").contains("You cannot remove a page, no permission!"));
		// This check runs last because switching to the empty slot 1 would break the checks above,
		// which need the book in hand.
		assertTrue(run("alice hold 1", "alice /rmpage 1").contains("You must be holding a book to do this!"));
	}

	@Test
	public void editLockCancelsAutographBookEditsOnly() {
		// Cancelling the edit event keeps the page added to the meta copy from being written back.
		assertTrue(run("join alice", "alice edit hello").contains("You cannot edit autograph books!"));
		assertEquals(2, pages(0).size());
		// A plain book in slot 1 is edited with no reply and keeps the page.
		assertEquals("", run("alice give BOOK_AND_QUILL", "alice hold 1", "alice edit hello"));
		assertEquals(Arrays.asList("hello"), pages(1));
	}

	@Test
	public void everyJoinGivesFreshBook() {
		// The second join reuses alice, fires the join event again and adds a second book in slot
		// 1.
		assertTrue(run("join alice", "join alice").contains("The books DONT save!"));
		assertEquals(BOOK, item(1).getItemMeta().getDisplayName());
		assertEquals(Arrays.asList(ChatColor.GREEN + "alice's Autograph Book", CREATOR), pages(1));
	}
}
