// Bukkit API stand-in: the world, which only prints each effect played.
package org.bukkit;

public class World {
	public void playEffect(Location location, Effect effect, int data) {
		System.out.println("effect " + effect + " " + data);
	}
}
