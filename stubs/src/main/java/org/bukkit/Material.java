// Bukkit API stand-in: the items the plugins test for.
package org.bukkit;

public enum Material {
	MONSTER_EGG, POTION
}
