/*
 * Cancels right-clicks on a block while holding a potion, unless the player has the
 * potionblocker.potion.use permission.
 */
package com.garnenor.plugins.potionblocker;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PotionBlocker extends JavaPlugin implements Listener{
	
	
	public void onEnable(){
		// Without this registration onPlayerInteract never runs; the plugin serves as both
		// listener and owner.
		Bukkit.getPluginManager().registerEvents(this, this);
	}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e){
		// Only block clicks are checked, so right-clicking air with a potion is not cancelled.
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK && e.getMaterial() == Material.POTION){
			if(!e.getPlayer().hasPermission("potionblocker.potion.use")){
				e.setCancelled(true);
			}
			
		}
	}

}
