/*
 * Keeps, for each player UUID in the plugin config, a list of "address:date" entries and lets
 * permitted senders read that list back by command. The login listener appends an entry only when
 * the address differs from the last stored one, then saves the config. The command only reads the
 * config. Both paths split entries on the last colon, so they rely on the date part never
 * containing a colon.
 */
package com.garnenor.plugins.iphistory;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class IPHistory extends JavaPlugin implements Listener {

	public void onEnable() {
		Bukkit.getPluginManager().registerEvents(this, this);
		Bukkit.getLogger()
				.info("IPHistory v" + getDescription().getVersion() + " has been enabled.");
	}

	public void onDisable() {
		Bukkit.getLogger().info(
				"IPHistory v" + getDescription().getVersion() + " has been disabled.");
	}

	/**
	 * Gives today's date as day/month/year, for example 05/03/2024; it contains no colon, which
	 * the last-colon split depends on.
	 */
	public String getDate() {
		DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		Date date = new Date();
		return dateFormat.format(date);
	}

	@EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
	public void onPlayerLogin(PlayerLoginEvent e) {
		Player p = e.getPlayer();
		if (e.getAddress().getHostAddress() == null) {
			return;
		}
		// A UUID with no section yet gets a one-entry history list, which is written to disk at
		// once.
		if (!getConfig().contains(p.getUniqueId().toString())) {
			List<String> list = new ArrayList<String>();
			list.add(e.getAddress().getHostAddress() + ":" + getDate());
			getConfig().set(p.getUniqueId().toString() + ".history", list);
			saveConfig();
		} else {
			// Split on the last colon only, so IPv6 addresses stay whole
			String[] splitted = this
					.getConfig()
					.getStringList(p.getUniqueId().toString() + ".history")
					.get(this.getConfig()
							.getStringList(p.getUniqueId().toString() + ".history").size() - 1)
					.split(":(?=[^:]*$)");
			// Only the newest entry is compared, so logging in from A, then B, then A again stores
			// three entries.
			if (!splitted[0].equals(e.getAddress().getHostAddress())) {
				List<String> list = this.getConfig().getStringList(
						p.getUniqueId().toString() + ".history");
				// Appending keeps entries in login order, which the command prints as-is.
				list.add(e.getAddress().getHostAddress() + ":" + getDate());
				getConfig().set(p.getUniqueId().toString() + ".history", list);
				saveConfig();
			}
		}
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("iphistory")) {
			if (!sender.hasPermission("iphistory.iphistory")) {
				sender.sendMessage(ChatColor.RED + "You do not have permission to use that command.");
				return true;
			}
			if (args.length >= 1) {
				@SuppressWarnings("deprecation")
				OfflinePlayer p = Bukkit.getOfflinePlayer(args[0]);
				List<String> history = this.getConfig().getStringList(
						p.getUniqueId() + ".history");
				// A player counts as unknown unless their UUID already has a history key.
				if (p == null || !this.getConfig().contains(p.getUniqueId() + ".history")) {
					sender.sendMessage(ChatColor.RED + "There is no player with that username/UUID.");
					return true;
				}
				sender.sendMessage(ChatColor.YELLOW.toString() + ChatColor.BOLD + "History for "
						+ p.getName());
				for (String item : history) {
					// For "::1:05/03/2024", the split gives "::1" and "05/03/2024".
					String[] splitted = item.split(":(?=[^:]*$)");
					sender.sendMessage(ChatColor.YELLOW + "- " + splitted[0] + " since "
							+ splitted[1]);
				}
				return true;
			} else {
				sender.sendMessage(ChatColor.YELLOW.toString() + ChatColor.BOLD
						+ "IPHistory Command Usage");
				sender.sendMessage(ChatColor.YELLOW
						+ "/"
						+ cmd.getName()
						+ " <username/UUID> - View all the IP addresses that have been used by this user.");
				return true;
			}
		}
		// Returning false for any other command lets Bukkit show that command's usage.
		return false;
	}

}
