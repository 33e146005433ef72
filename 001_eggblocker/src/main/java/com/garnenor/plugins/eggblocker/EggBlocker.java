/*
 * Cancels right-clicks on blocks with a monster egg for players lacking the eggblocker.egg.use
 * permission; the plugin registers itself as listener when enabled.
 */
package com.garnenor.plugins.eggblocker;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class EggBlocker extends JavaPlugin implements Listener{
	
	@Override
	public void onEnable() {
		Bukkit.getPluginManager().registerEvents(this, this);
	}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e) {
		// Only block right-clicks are checked, so using an egg in the air passes through.
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			if(e.getMaterial() == Material.MONSTER_EGG) {
				if(!e.getPlayer().hasPermission("eggblocker.egg.use"))
					e.setCancelled(true);
			}
		}
	}

}
