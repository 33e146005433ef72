/*
 * Runs NameHistory on a temporary data folder where one fixed UUID logs in as Steve twice and then
 * as Alex, checking the two-way history in NameHistory/config.yml, names under the UUID and UUIDs
 * under each name, and what the namehistory command sends.
 */
package com.garnenor.plugins.namehistory;

import static org.bukkit.ChatColor.*;
import static org.junit.Assert.*;

import java.io.FileInputStream;
import java.util.Arrays;
import java.util.UUID;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class NameHistoryTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * A fixed UUID lets one identity use two names; with null, join would derive a different
	 * offline-mode UUID from each name.
	 */
	private static final UUID ID = UUID.fromString("0b5a5e58-1f0e-4a49-9f0b-5c3d2a6f7e10");
	private Server server;
	private String date;

	/** ID logs in as Steve twice, then as Alex. */
	private Player start() throws Exception {
		server = new Server(folder.getRoot());
		date = ((NameHistory) server.load(getClass().getClassLoader())).getDate();
		server.quit(server.join("Steve", "127.0.0.2", ID));
		server.quit(server.join("Steve", "127.0.0.2", ID));
		return server.join("Alex", "127.0.0.2", ID);
	}

	@Test
	public void loginRecordsTheNamesOfAnIdAndTheIdsOfAName() throws Exception {
		start();
		FileConfiguration saved = new FileConfiguration(new FileInputStream(folder.getRoot() + "/NameHistory/config.yml"));
		// Steve's second login adds no entry, so only a new name is recorded.
		assertEquals(Arrays.asList("Steve:" + date, "Alex:" + date), saved.getStringList(ID + ".history"));
		assertEquals(Arrays.asList(ID + ":" + date), saved.getStringList("Steve.history"));
	}

	@Test
	public void commandListsTheHistoryAfterARestart() throws Exception {
		start();
		// A new server on the same folder acts as a restart, so the listing has to come from the
		// saved file.
		server = new Server(folder.getRoot());
		server.load(getClass().getClassLoader());
		server.dispatchCommand(server.getConsoleSender(), "namehistory " + ID);
		assertEquals(Arrays.asList(YELLOW + "" + BOLD + "History for " + ID, YELLOW + "- Steve since " + date,
				YELLOW + "- Alex since " + date),
				server.getConsoleSender().messages);
	}

	@Test
	public void commandRefusesShowsUsageAndReportsUnknownKeys() throws Exception {
		Player alex = start();
		server.dispatchCommand(alex, "namehistory Alex");
		alex.op = true;
		server.dispatchCommand(alex, "namehistory Bob");
		server.dispatchCommand(alex, "namehistory");
		assertEquals(Arrays.asList(RED + "You do not have permission to use that command.",
				RED + "There is no player with that username/UUID.", YELLOW + "" + BOLD + "NameHistory Command Usage"),
				alex.messages.subList(0, 3));
	}
}
