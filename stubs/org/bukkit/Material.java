// Stand-in for Bukkit's item types: air and the spears.
package org.bukkit;

@lombok.Getter @lombok.AllArgsConstructor
public enum Material {
    AIR(0), WOODEN_SPEAR(59), STONE_SPEAR(131), COPPER_SPEAR(190), IRON_SPEAR(250), GOLDEN_SPEAR(32), DIAMOND_SPEAR(1561), NETHERITE_SPEAR(2031);
    private final int maxDurability;
}
