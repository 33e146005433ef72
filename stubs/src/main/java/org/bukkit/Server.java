// Stand-in for a Bukkit server: loads plugins by their plugin.yml, fires events, runs commands and
// ticks the scheduler; its main reads console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	public final File folder;
	public PluginDescriptionFile loading;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final CommandSender console = new CommandSender("CONSOLE", true);
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final Map<String, Player> online = new LinkedHashMap<String, Player>();
	private final Map<String, Player> seen = new HashMap<String, Player>();

	public Server(File folder) {
		this.folder = folder;
		Bukkit.server = this;
	}

	public JavaPlugin load(ClassLoader loader) throws Exception {
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			loading = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(loading.getString("main")).newInstance();
		plugins.add(plugin);
		plugin.setEnabled(true);
		return plugin;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public Collection<Player> getOnlinePlayers() {
		return online.values();
	}

	public OfflinePlayer getOfflinePlayer(String name) {
		Player player = seen.get(name);
		return player != null ? player : new Player(name, offlineId(name));
	}

	private static UUID offlineId(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		String name = words[0].toLowerCase();
		for (JavaPlugin plugin : plugins) {
			// Only a command name listed in plugin.yml matches here; Bukkit also accepts its
			// aliases and the plugin-name prefix.
			if (plugin.getDescription().contains("commands." + name)) {
				if (!plugin.isEnabled()) {
					// Bukkit's plugin command throws here instead of sending a message.
					sender.sendMessage("Cannot run " + name + ": its plugin is disabled.");
					return false;
				}
				// No plugin.yml permission is checked first and a false result sends no usage
				// text, both of which Bukkit's plugin command does.
				return plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
			}
		}
		sender.sendMessage("Unknown command: " + name);
		return false;
	}

	/** A null UUID is the offline-mode one. */
	public Player join(String name, String address, UUID uuid) {
		Player player = new Player(name, uuid != null ? uuid : offlineId(name));
		InetSocketAddress at = new InetSocketAddress(address, 25565);
		seen.put(name, player);
		pluginManager.callEvent(new PlayerLoginEvent(player, at.getAddress()));
		player.address = at;
		online.put(name, player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public void quit(Player player) {
		pluginManager.callEvent(new PlayerQuitEvent(player));
		online.remove(player.getName());
	}

	public void fly(Player player, boolean flying) {
		pluginManager.callEvent(new PlayerToggleFlightEvent(player, flying));
		// Flight changes even if a handler cancelled the event, where Bukkit leaves a cancelled
		// toggle undone.
		player.flying = flying;
	}

	public boolean click(Player player, Action action, Material material) {
		return pluginManager.callEvent(new PlayerInteractEvent(player, action, material)).isCancelled();
	}

	/** join, quit, op, fly, click or as; any other line is a console command. */
	public void console(String line) {
		String[] words = line.trim().split(" +");
		Player player = online.get(words.length > 1 ? words[1] : "");
		if (words[0].equals("join")) {
			join(words[1], words[2], words.length > 3 ? UUID.fromString(words[3]) : null);
		} else if (!Arrays.asList("quit", "op", "fly", "click", "as").contains(words[0])) {
			dispatchCommand(console, line);
		} else if (player == null) {
			System.out.println("That player is not online.");
		} else if (words[0].equals("quit")) {
			quit(player);
		} else if (words[0].equals("op")) {
			player.op = true;
		} else if (words[0].equals("fly")) {
			fly(player, words[2].equals("on"));
		} else if (words[0].equals("click")) {
			System.out.println(click(player, Action.valueOf(words[2]), Material.valueOf(words[3])) ? "cancelled" : "allowed");
		} else {
			dispatchCommand(player, line.trim().split(" +", 3)[2]);
		}
	}

	public void stop() {
		for (JavaPlugin plugin : plugins) {
			pluginManager.disablePlugin(plugin);
		}
	}

	public static void main(String[] args) throws Exception {
		File folder = new File(args.length > 0 ? args[0] : "plugins");
		folder.mkdirs();
		Server server = new Server(folder);
		File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
		Arrays.sort(jars);
		for (File jar : jars) {
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
		}
		ScheduledExecutorService loop = Executors.newSingleThreadScheduledExecutor();
		loop.scheduleAtFixedRate(() -> report(server.scheduler::tick), 50, 50, TimeUnit.MILLISECONDS);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			String command = line;
			loop.submit(() -> report(() -> server.console(command))).get();
		}
		loop.submit(server::stop).get();
		loop.shutdown();
	}

	private static void report(Runnable task) {
		try {
			task.run();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}
}
