/*
 * Runs IPHistory on a server whose data folder is a temporary folder, checking the per-UUID
 * address list it saves in IPHistory/config.yml and what its iphistory command sends; each start
 * call builds a new server on that folder, so a second call acts as a restart.
 */
package com.garnenor.plugins.iphistory;

import static org.bukkit.ChatColor.*;
import static org.junit.Assert.*;

import java.io.FileInputStream;
import java.util.Arrays;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class IPHistoryTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Server server;
	private String date;

	/** Steve logs in twice from one address. */
	private Player start() throws Exception {
		server = new Server(folder.getRoot());
		// Expected lines use the plugin's own getDate, so they match whatever date text it writes.
		date = ((IPHistory) server.load(getClass().getClassLoader())).getDate();
		server.quit(server.join("Steve", "127.0.0.2", null));
		return server.join("Steve", "127.0.0.2", null);
	}

	@Test
	public void loginAppendsANewAddressToTheConfigFile() throws Exception {
		Player steve = start();
		server.quit(steve);
		String id = server.join("Steve", "::1", null).getUniqueId().toString();
		// The second login's ::1 is expected spelled out in full, and each entry ends with a colon
		// and the date.
		assertEquals(Arrays.asList("127.0.0.2:" + date, "0:0:0:0:0:0:0:1:" + date),
				new FileConfiguration(new FileInputStream(folder.getRoot() + "/IPHistory/config.yml")).getStringList(id + ".history"));
	}

	@Test
	public void commandListsTheHistoryAfterARestart() throws Exception {
		start();
		start();
		server.dispatchCommand(server.getConsoleSender(), "iphistory Steve");
		// Four logins from one address across two starts must still give a single line.
		assertEquals(Arrays.asList(YELLOW + "" + BOLD + "History for Steve", YELLOW + "- 127.0.0.2 since " + date),
				server.getConsoleSender().messages);
	}

	@Test
	public void commandRefusesShowsUsageAndReportsUnknownPlayers() throws Exception {
		Player steve = start();
		server.dispatchCommand(steve, "iphistory Steve");
		steve.op = true;
		server.dispatchCommand(steve, "iphistory Alex");
		server.dispatchCommand(steve, "iphistory");
		assertEquals(Arrays.asList(RED + "You do not have permission to use that command.",
				RED + "There is no player with that username/UUID.", YELLOW + "" + BOLD + "IPHistory Command Usage"),
				steve.messages.subList(0, 3));
	}
}
