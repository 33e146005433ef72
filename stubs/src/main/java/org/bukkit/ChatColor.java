// Bukkit API stand-in: chat formatting codes.
package org.bukkit;

public enum ChatColor {
	RED('c'), YELLOW('e'), GREEN('a'), BOLD('l');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
