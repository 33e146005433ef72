package com.garnenor.plugins.vanishfly;

import java.util.ArrayList;

import org.bukkit.Effect;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Hides players with vanishfly.vanishfly permission while they fly, and shows them again when they
 * stop flying or quit.
 */
public class VanishFly extends JavaPlugin implements Listener {

	/**
	 * Holds every currently hidden player, so joining players can be hidden from them and leaving
	 * ones can be shown.
	 */
	private ArrayList<Player> vanished = new ArrayList<Player>();

	@Override
	public void onEnable() {
		this.getServer().getPluginManager().registerEvents(this, this);
	}

	/**
	 * sets the player invisible for all other players
	 */
	public void setInvisible(Player p) {
		// Without the permission nothing happens, so the player stays visible and is not listed.
		if (p.hasPermission("vanishfly.vanishfly")) {
			for (int i = 0; i < 8; i++) {
				p.getWorld().playEffect(p.getLocation(), Effect.SMOKE, i);
			}
			for (Player pl : this.getServer().getOnlinePlayers()) {
				pl.hidePlayer(p);
			}
			this.vanished.add(p);
		}
	}

	/**
	 * sets the player visible for all other players
	 */
	public void setVisible(Player p) {
		// Only listed players are shown again, so a visible player gets no smoke puff.
		if (this.vanished.contains(p)) {
			for (int i = 0; i < 8; i++) {
				p.getWorld().playEffect(p.getLocation(), Effect.SMOKE, i);
			}
			for (Player pl : this.getServer().getOnlinePlayers()) {
				pl.showPlayer(p);
			}
			this.vanished.remove(p);
		}
	}

	/**
	 * vanish when player toggles flight
	 */
	@EventHandler(ignoreCancelled = true)
	public void onPlayerToggleFlight(PlayerToggleFlightEvent e) {
		if (e.isFlying()) {
			this.setInvisible(e.getPlayer());
		} else {
			this.setVisible(e.getPlayer());
		}
	}

	/**
	 * checks if the player has to be hidden at join
	 */
	@EventHandler(ignoreCancelled = true)
	public void onPlayerJoin(PlayerJoinEvent e) {
		if (e.getPlayer().isFlying()) {
			this.setInvisible(e.getPlayer());
		}

		// Newcomers must hide already vanished players themselves.
		for (Player p : this.vanished) {
			e.getPlayer().hidePlayer(p);
		}
	}

	/**
	 * checks if the player has to be shown at leave
	 */
	@EventHandler(ignoreCancelled = true)
	public void onPlayerLeave(PlayerQuitEvent e) {
		// Clears the quitting player from the list.
		this.setVisible(e.getPlayer());
	}
}
