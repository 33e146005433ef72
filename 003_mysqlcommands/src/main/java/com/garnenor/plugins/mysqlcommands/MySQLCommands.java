/*
 * A Bukkit plugin that reads queued console commands from a MySQL table and runs them on the
 * server. On enable it saves the default config and creates the table if it is absent. It then
 * schedules a repeating task that calls sync on the main thread, and the mysqlcommands command
 * calls the same method on demand. Each sync opens a fresh connection, runs every stored command
 * as the console, deletes that row by id, and closes the connection. If table setup fails, the
 * plugin disables itself and the task is never scheduled.
 */
package com.garnenor.plugins.mysqlcommands;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class MySQLCommands extends JavaPlugin implements Listener {

    protected UpdateChecker updateChecker;

    /**
     * Shared by onEnable and sync, and reassigned on each connect.
     */
    private Connection con = null;
    /**
     * These are read once, when the object is created, which is before onEnable runs
     * saveDefaultConfig. Later config changes do not reach these fields.
     */
    private String url = "jdbc:mysql://" + getConfig().getString("MySQL.Host") + ":" + getConfig().getString("MySQL.Port") + "/" + getConfig().getString("MySQL.Database");
    private String user = getConfig().getString("MySQL.Username");
    private String password = getConfig().getString("MySQL.Password");

    public void sync() throws SQLException
    {
        // Each call opens a new connection. The finally block closes it even if a query or a
        // dispatch throws.
        con = DriverManager.getConnection(url, user, password);
        try
        {
            ResultSet rs = con.createStatement().executeQuery("SELECT * FROM MySQLCommands");

            while (rs.next())
            {
                // The command runs as the console sender, so it has the console's permissions.
                getServer().dispatchCommand(getServer().getConsoleSender(), rs.getString("command"));
                // A second statement is used so the open result set can keep iterating while rows
                // are deleted. A row is removed only after its command has been dispatched.
                con.createStatement().execute("DELETE FROM MySQLCommands WHERE id=" + rs.getString("id"));
            }
        } finally {
            con.close();
        }
    }

    @Override
    public void onEnable()
    {
        saveDefaultConfig();
        getServer().getPluginManager().registerEvents(this, this);
        try
        {
            con = DriverManager.getConnection(url, user, password);
            try
            {
                con.createStatement().execute("CREATE TABLE IF NOT EXISTS MySQLCommands (id INT NOT NULL AUTO_INCREMENT, command varchar(255),primary key (id))");
            } finally {
                con.close();
            }
        } catch (SQLException err) {
            err.printStackTrace();
            // Returning here skips the scheduling below, so no periodic sync runs after a failed
            // setup.
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }

        // Checker.Schedule is given in seconds; the scheduler counts in ticks (20 per second)
        Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
            @Override
            public void run() {
                // An error is only printed, and the task keeps repeating on its interval.
                try {
                    sync();
                } catch (SQLException err) {
                    err.printStackTrace();
                }
            }
        }, 0L, getConfig().getInt("Checker.Schedule") * 20);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
    {
        if (cmd.getName().equalsIgnoreCase("mysqlcommands")) {
            if (args.length == 0)
            {
                sender.sendMessage(ChatColor.GREEN + "Synchronize with the Database: /mysqlcommands sync");
                return true;
            }
            // "sync" and "synchronize" match in any case. Other arguments fall through with no
            // message.
            if ((args[0].equalsIgnoreCase("sync")) || (args[0].equalsIgnoreCase("synchronize")))
            {
                if (!sender.hasPermission("mysqlcommands.sync")) {
                    sender.sendMessage(ChatColor.RED + "You are not permitted to use that command!");
                    return true;
                }
                try
                {
                    sync();
                } catch (SQLException err) {
                    sender.sendMessage(ChatColor.RED + "[MySQLCommands] Synchronisation error!");
                    err.printStackTrace();
                    return true;
                }
                sender.sendMessage(ChatColor.GREEN + "[MySQLCommands] Database successfully syncrhonised!");
                return true;
            }
        }
        // Every path returns true, so Bukkit never shows the command's usage text.
        return true;
    }
}
