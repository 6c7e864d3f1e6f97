// Stand-in for Bukkit's chat colours, printed by name.
package org.bukkit;

public enum ChatColor { GOLD, YELLOW, RED, GREEN, LIGHT_PURPLE }
