/*
 * Expects a flying operator to be hidden from all others, even later joiners, and seen again on
 * landing or quitting; a flying non-operator stays seen.
 */
package com.garnenor.plugins.vanishfly;

import static org.junit.Assert.*;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Test;

public class VanishFlyTest {
	@Test
	public void operatorIsHiddenWhileFlyingAndOthersStaySeen() throws Exception {
		Server server = new Server(null);
		server.load(getClass().getClassLoader());
		Player steve = server.join("Steve", "127.0.0.2", null);
		Player alex = server.join("Alex", "127.0.0.3", null);
		steve.op = true;
		server.fly(steve, true);
		Player bob = server.join("Bob", "127.0.0.4", null);
		assertTrue(alex.hidden.contains(steve) && bob.hidden.contains(steve));
		server.fly(steve, false);
		server.fly(alex, true);
		assertTrue(alex.hidden.isEmpty() && bob.hidden.isEmpty());
		server.fly(steve, true);
		// Steve is flying when he quits, so quitting alone must empty Bob's hidden set.
		server.quit(steve);
		assertTrue(bob.hidden.isEmpty());
	}
}
