package me.Valronor.KD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void start() throws Exception {
		server = new Server(folder.getRoot(), new PrintStream(printed, true, "UTF-8"));
		console("ann join", "bob join", "cas join", "ann op", "ann /kingdom set ann red");
	}

	private String console(String... lines) throws Exception {
		printed.reset();
		for (String line : lines) {
			server.console(line);
		}
		return printed.toString("UTF-8");
	}

	@Test
	public void joinIsGreeted() throws Exception {
		assertEquals("[to dan] §7[§6Kingdom§7] §3Deze server gebruikt §bBramble's Kingdom Plugin §3door §bOakwarden§3!\n", console("dan join"));
	}

	@Test
	public void fixedReplies() throws Exception {
		assertTrue(console("bob /kingdom").contains("[to bob] §7[§6Kingdom§7] §9Niet genoeg argumenten!"));
		assertEquals(15, console("bob /kingdom help").split("\n").length);
		assertTrue(console("bob /KINGDOM perms").contains("[to bob] §9kingdom.del.playerprefix\n"));
	}

	@Test
	public void setPutsAPlayerInAKingdomThatListShows() throws Exception {
		// dan never joined, yet set accepts the name. The reply upper-cases the kingdom and leaves
		// the & as typed, while list shows the stored group with the colour code translated, after
		// default and red.
		assertEquals("[to ann] §7[§6Kingdom§7] §bdan §3is nu in the kingdom: §a&CBLUE\n", console("ann /kingdom set dan &cblue"));
		assertTrue(console("bob /kingdom list").contains("[to bob] default\n[to bob] red\n[to bob] §cblue\n"));
	}

	@Test
	public void removeTakesAPlayerOutOfTheirKingdom() throws Exception {
		assertTrue(console("ann /kingdom remove ann").contains("ann §3zit nu niet meer in een kingdom!"));
		assertTrue(console("ann @hoi").contains("Je zit nog niet in een kingdom!"));
		// Removing a player who never joined still gives the same reply.
		assertTrue(console("ann /kingdom remove dan").contains("dan §3zit nu niet meer"));
	}

	@Test
	public void warpIsSharedByTheKingdomAndKept() throws Exception {
		console("ann move 10 70 -5", "ann /kingdom settp", "ann /kingdom set bob red");
		assertTrue(console("bob /kingdom tp").contains("* bob is at 10.0, 70.0, -5.0\n"));
		assertTrue(console("cas /kingdom tp").contains("Je zit niet in een kingdom!"));
		// A second server on the same folder reads data.yml back, so the warp that settp saved is
		// found again.
		start();
		assertTrue(console("ann /kingdom tp").contains("* ann is at 10.0, 70.0, -5.0\n"));
	}

	@Test
	public void noHitsInsideAKingdom() throws Exception {
		console("ann /kingdom set bob red", "ann /kingdom set cas blue");
		// The exact match shows the hit within red is cancelled, so no "hits" line is printed.
		assertEquals("[to ann] §7[§6Kingdom§7] §3Je kan je Kingdom-leden niet aanvallen!\n", console("ann hit bob"));
		assertEquals("* ann hits cas\n", console("ann hit cas"));
	}

	@Test
	public void atChatReachesTheKingdomOnly() throws Exception {
		console("ann /kingdom set bob red");
		// Every @ is stripped, and only red's members ann and bob get the line. Nothing else is
		// printed, so the normal chat line is cancelled.
		assertEquals("[to ann] §7[KINGDOM-CHAT] §fbob§7:§f hi all\n[to bob] §7[KINGDOM-CHAT] §fbob§7:§f hi all\n", console("bob @hi @all"));
		assertEquals("[to cas] §7[§6Kingdom§7] §3Je zit nog niet in een kingdom!\n", console("cas @psst"));
	}

	@Test
	public void prefixesStandBeforeChatLines() throws Exception {
		console("ann /kingdom setprefix red &c[R]");
		// cas sorts last among the online players, so the chat line sent to cas ends the output.
		assertTrue(console("ann hoi").endsWith("[to cas] §c[R]ann: hoi\n"));
		console("ann /kingdom setplayerprefix ann &e[A]");
		assertTrue(console("ann hoi").endsWith("[to cas] §e[A]ann: hoi\n"));
		console("ann /kingdom delplayerprefix ann");
		assertTrue(console("ann hoi").endsWith("[to cas] §c[R]ann: hoi\n"));
		// dan, who never joined, still gets the same reply text.
		assertTrue(console("ann /kingdom delplayerprefix dan").contains("prefix is nu aangemaakt!"));
	}

	@Test
	public void errorReplies() throws Exception {
		assertTrue(console("bob /kingdom set cas red").contains("§3Je hebt geen permissie om dit te doen!"));
		assertTrue(console("bob /kingdom settp").contains("§3Je hebt geen permissie om dit te doen!"));
		assertTrue(console("ann /kingdom setprefix red").contains("§3Niet genoeg argumenten! Doe §b/kingdom setprefix"));
		assertTrue(console("ann /kingdom remove").contains("§3Niet genoeg argumenten! Doe §b/kingdom remove <Naam>"));
		assertTrue(console("ann /kingdom set ann blue").contains("§3Deze speler is al in een kingdom!"));
		StringBuilder console = new StringBuilder();
		// Main is built directly and given a sender that is not a Player, so only the players-only
		// reply is appended, with no newline.
		new Main().onCommand(console::append, null, "kingdom", new String[0]);
		assertEquals("§7[§6Kingdom§7] §3Alleen spelers kunnen dit doen!", console.toString());
	}
}
