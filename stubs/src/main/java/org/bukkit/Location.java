// Bukkit API stand-in: a place in the world, which has no geometry here.
package org.bukkit;

public class Location {
}
