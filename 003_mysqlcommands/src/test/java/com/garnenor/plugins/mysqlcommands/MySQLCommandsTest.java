/*
 * Checks MySQLCommands against a MySQL database named minecraft on localhost:3306, advancing its
 * schedule by calling tick directly: queued rows run as console commands and are deleted, sync
 * needs permission, and an unreachable database disables the plugin.
 */
package com.garnenor.plugins.mysqlcommands;

import static org.bukkit.ChatColor.*;
import static org.junit.Assert.*;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Arrays;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class MySQLCommandsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Server server;

	private JavaPlugin start() throws Exception {
		server = new Server(folder.getRoot());
		return server.load(getClass().getClassLoader());
	}

	@Test
	public void queuedCommandsRunOnTheScheduleAndAreDeleted() throws Exception {
		start();
		try (Connection con = DriverManager.getConnection("jdbc:mysql://localhost:3306/minecraft", "root", "")) {
			// The first tick comes before the row is inserted and its messages are cleared, so
			// only output caused by the row is checked.
			server.getScheduler().tick();
			server.getConsoleSender().messages.clear();
			PreparedStatement insert = con.prepareStatement("INSERT INTO MySQLCommands (command) VALUES (?)");
			insert.setString(1, "mysqlcommands");
			insert.execute();
			// 5 * 20 is 100 ticks, five seconds at 20 a second; nothing may appear before the
			// 100th tick, and the row must be gone after it.
			for (int tick = 0; tick < 5 * 20; tick++) {
				assertTrue(server.getConsoleSender().messages.isEmpty());
				server.getScheduler().tick();
			}
			assertEquals(Arrays.asList(GREEN + "Synchronize with the Database: /mysqlcommands sync"),
					server.getConsoleSender().messages);
			assertFalse(con.createStatement().executeQuery("SELECT id FROM MySQLCommands").next());
		}
	}

	@Test
	public void syncCommandNeedsPermission() throws Exception {
		start();
		Player steve = server.join("Steve", "127.0.0.2", null);
		server.dispatchCommand(steve, "mysqlcommands sync");
		steve.op = true;
		server.dispatchCommand(steve, "mysqlcommands synchronize");
		server.dispatchCommand(steve, "mysqlcommands");
		assertEquals(Arrays.asList(RED + "You are not permitted to use that command!",
				GREEN + "[MySQLCommands] Database successfully syncrhonised!",
				GREEN + "Synchronize with the Database: /mysqlcommands sync"), steve.messages);
	}

	@Test
	public void unreachableDatabaseDisablesThePlugin() throws Exception {
		// Port 1 is expected to refuse the connection, and the file is written before start so it
		// is in place when the plugin enables.
		Files.write(folder.newFolder("MySQLCommands").toPath().resolve("config.yml"),
				"MySQL: {Host: localhost, Port: 1, Database: minecraft, Username: root}\n".getBytes());
		assertFalse(start().isEnabled());
		server.dispatchCommand(server.getConsoleSender(), "mysqlcommands sync");
		// This refusal comes from the server's dispatchCommand, since the plugin is no longer
		// enabled.
		assertEquals("Cannot run mysqlcommands: its plugin is disabled.", server.getConsoleSender().messages.get(0));
	}
}
