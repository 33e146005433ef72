// Bukkit API stand-in: an effect a world plays.
package org.bukkit;

public enum Effect {
	SMOKE
}
