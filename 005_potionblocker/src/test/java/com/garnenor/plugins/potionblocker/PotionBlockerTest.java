/*
 * Expects a non-operator's right-click on a block while holding a potion to be cancelled, and
 * other clicks, other items and operators to pass.
 */
package com.garnenor.plugins.potionblocker;

import static org.bukkit.Material.*;
import static org.bukkit.event.block.Action.*;
import static org.junit.Assert.*;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Test;

public class PotionBlockerTest {
	@Test
	public void potionOnABlockIsCancelledWithoutPermission() throws Exception {
		Server server = new Server(null);
		server.load(getClass().getClassLoader());
		Player steve = server.join("Steve", "127.0.0.2", null);
		assertTrue(server.click(steve, RIGHT_CLICK_BLOCK, POTION));
		// Both the left click with a potion and the right click with a monster egg must come back
		// uncancelled.
		assertFalse(server.click(steve, LEFT_CLICK_BLOCK, POTION) || server.click(steve, RIGHT_CLICK_BLOCK, MONSTER_EGG));
		steve.op = true;
		assertFalse(server.click(steve, RIGHT_CLICK_BLOCK, POTION));
	}
}
