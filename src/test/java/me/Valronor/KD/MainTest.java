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

/** Drives the stand-in server with console lines, as the README does, and reads what it prints. */
public class MainTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void start() throws Exception {
		server = new Server(folder.getRoot(), new PrintStream(printed, true, "UTF-8"));
		console("ann join", "bob join", "cas join", "ann op");
	}

	private String console(String... lines) throws Exception {
		printed.reset();
		for (String line : lines) {
			server.console(line);
		}
		return printed.toString("UTF-8");
	}

	private void kingdom(String player, String group) {
		Main.permission.playerAddGroup(server.getPlayer(player), group);
	}

	@Test
	public void joinIsGreeted() throws Exception {
		assertEquals("[to dan] §7[§6Kingdom§7] §3Deze server gebruikt §bBramble's Kingdom Plugin §3door §bOakwarden§3!\n",
				console("dan join"));
	}

	@Test
	public void kingdomWithoutArgumentsPointsToHelp() throws Exception {
		assertTrue(console("bob /kingdom").contains("[to bob] §7[§6Kingdom§7] §9Niet genoeg argumenten!"));
	}

	@Test
	public void helpAndPermsListTheirLines() throws Exception {
		assertEquals(15, console("bob /kingdom help").split("\n").length);
		assertTrue(console("bob /KINGDOM perms").contains("[to bob] §9kingdom.del.playerprefix\n"));
	}

	@Test
	public void listShowsEveryGroupWithColours() throws Exception {
		kingdom("bob", "&cred");
		assertTrue(console("bob /kingdom list").contains("[to bob] default\n[to bob] §cred\n"));
	}

	@Test
	public void warpIsSharedByTheKingdomAndKept() throws Exception {
		kingdom("ann", "red");
		kingdom("bob", "red");
		console("ann move 10 70 -5", "ann /kingdom settp");
		assertTrue(console("bob /kingdom tp").contains("* bob is at 10.0, 70.0, -5.0"));
		assertTrue(console("cas /kingdom tp").contains("Je zit niet in een kingdom!"));
		start();
		kingdom("cas", "red");
		assertTrue(console("cas /kingdom tp").contains("* cas is at 10.0, 70.0, -5.0"));
	}

	@Test
	public void settpNeedsPermission() throws Exception {
		assertTrue(console("bob /kingdom settp").contains("Je hebt geen permissie om dit te doen!"));
	}

	@Test
	public void noHitsInsideAKingdom() throws Exception {
		kingdom("ann", "red");
		kingdom("bob", "red");
		kingdom("cas", "blue");
		assertEquals("[to ann] §7[§6Kingdom§7] §3Je kan je Kingdom-leden niet aanvallen!\n", console("ann hit bob"));
		assertEquals("* ann hits cas\n", console("ann hit cas"));
	}

	@Test
	public void atChatReachesTheKingdomOnly() throws Exception {
		kingdom("ann", "red");
		kingdom("bob", "red");
		assertEquals("[to ann] §7[KINGDOM-CHAT] §fann§7:§f hi all\n[to bob] §7[KINGDOM-CHAT] §fann§7:§f hi all\n",
				console("ann @hi @all"));
		assertEquals("[to cas] §7[§6Kingdom§7] §3Je zit nog niet in een kingdom!\n", console("cas @psst"));
	}
}
