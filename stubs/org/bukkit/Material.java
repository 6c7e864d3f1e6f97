// Stand-in for Bukkit's item types: air and the spears.
package org.bukkit;

public enum Material { AIR, WOODEN_SPEAR, STONE_SPEAR, COPPER_SPEAR, IRON_SPEAR, GOLDEN_SPEAR, DIAMOND_SPEAR, NETHERITE_SPEAR }
