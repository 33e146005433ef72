// Bukkit API stand-in: a player on the server; it prints whom it stops or starts seeing.
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender implements OfflinePlayer {
	/**
	 * Bukkit offers no such public set, only canSee, to tell whom a player cannot see.
	 */
	public final Set<Player> hidden = new HashSet<Player>();
	public boolean flying;
	public InetSocketAddress address;
	private final UUID uuid;

	public Player(String name, UUID uuid) {
		super(name, false);
		this.uuid = uuid;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public InetSocketAddress getAddress() {
		return address;
	}

	public World getWorld() {
		return new World();
	}

	public Location getLocation() {
		return new Location();
	}

	public boolean isFlying() {
		return flying;
	}

	public void hidePlayer(Player player) {
		if (player != this && hidden.add(player)) {
			System.out.println(getName() + " no longer sees " + player.getName());
		}
	}

	public void showPlayer(Player player) {
		if (hidden.remove(player)) {
			System.out.println(getName() + " sees " + player.getName() + " again");
		}
	}
}
