/*
 * A Bukkit plugin that keeps two histories in its config on every login: under each player name,
 * the UUIDs seen with it, and under each UUID, the names it has used. Each entry is stamped with
 * the day it was first recorded. The login listener appends an entry only when the newest stored
 * one differs, and saves the config after each change. The namehistory command prints either kind
 * of history, looked up by name or UUID.
 */
package com.garnenor.plugins.namehistory;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class NameHistory extends JavaPlugin implements Listener {
	
	public void onEnable() {
		// Registering this instance is what makes onPlayerLogin run at all.
		Bukkit.getPluginManager().registerEvents(this, this);
		Bukkit.getLogger().info("NameHistory v" + this.getDescription().getVersion() + " has been enabled.");
	}
	
	public void onDisable() {
		Bukkit.getLogger().info("NameHistory v" + this.getDescription().getVersion() + " has been disabled.");
	}
	
	public String getDate() {
		  // Entries carry only the day, with no time of day, and the slashes keep colons out of
		  // the date so the ":" split elsewhere still works.
		  DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		  Date date = new Date();
		  return dateFormat.format(date);
	}
	
	@EventHandler(priority = EventPriority.HIGH, ignoreCancelled = false)
	public void onPlayerLogin(PlayerLoginEvent e) {
		Player p = e.getPlayer();
		// Name -> list of "uuid:date" entries; a new entry is added when the last UUID differs
		if(!this.getConfig().contains(p.getName())) {
			List<String> list = new ArrayList<String>();
			list.add(p.getUniqueId().toString() + ":" + getDate());
			this.getConfig().set(p.getName() + ".history", list);
			this.saveConfig();
		} else {
			// Only the last entry of the list is compared, and a UUID string has no colon, so
			// splitted[0] is the whole UUID.
			String[] splitted = this.getConfig().getStringList(p.getName() + ".history").get(this.getConfig().getStringList(p.getName() + ".history").size() - 1).split(":");
			// For example, with history [A:01/02/2020], logging in again as A adds nothing and
			// logging in as B appends B:date. Going back to A later appends a second A entry.
			if(!splitted[0].equals(p.getUniqueId().toString())) {
				List<String> list = this.getConfig().getStringList(p.getName() + ".history");
				list.add(p.getUniqueId().toString() + ":" + getDate());
				this.getConfig().set(p.getName() + ".history", list);
				this.saveConfig();
			}
		}
		// UUID -> list of "name:date" entries; a new entry is added when the last name differs
		if(!this.getConfig().contains(p.getUniqueId().toString())) {
			List<String> list = new ArrayList<String>();
			list.add(p.getName() + ":" + getDate());
			this.getConfig().set(p.getUniqueId().toString() + ".history", list);
			this.saveConfig();
		} else {
			// Same newest-entry check as above, here comparing the stored name with the current
			// one.
			String[] splitted = this.getConfig().getStringList(p.getUniqueId().toString() + ".history").get(this.getConfig().getStringList(p.getUniqueId().toString() + ".history").size() - 1).split(":");
			if(!splitted[0].equals(p.getName())) {
				List<String> list = this.getConfig().getStringList(p.getUniqueId().toString() + ".history");
				list.add(p.getName() + ":" + getDate());
				this.getConfig().set(p.getUniqueId().toString() + ".history", list);
				this.saveConfig();
			}
		}
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("namehistory")) {
			if(!sender.hasPermission("namehistory.namehistory")){
				sender.sendMessage(ChatColor.RED + "You do not have permission to use that command.");
				return true;
			}
			if (args.length >= 1) {
				// args[0] is used directly as the config path, so a name and a UUID both match,
				// but only with the exact spelling that was stored.
				List<String> history = this.getConfig().getStringList(args[0] + ".history");
				if(!this.getConfig().contains(args[0] + ".history")) {
					sender.sendMessage(ChatColor.RED + "There is no player with that username/UUID.");
					return true;
				}
				sender.sendMessage(ChatColor.YELLOW.toString() + ChatColor.BOLD + "History for " + args[0]);
				for(String item : history) {
					String[] splitted = item.split(":");
					// splitted[1] is the date because the stored value in front of the first colon
					// holds no colon itself.
					sender.sendMessage(ChatColor.YELLOW + "- " + splitted[0] + " since " + splitted[1]);
				}
				return true;
			} else {
				sender.sendMessage(ChatColor.YELLOW.toString() + ChatColor.BOLD + "NameHistory Command Usage");
				sender.sendMessage(ChatColor.YELLOW + "/" + cmd.getName() + " <username/UUID> - Get the username/UUID history for a specific username/UUID.");
				return true;
			}
		}
		// Returning false for other commands tells Bukkit the command was not handled.
		return false;
	}
	
}
