// Stand-in for Bukkit's enchantments: Lunge alone.
package org.bukkit.enchantments;

import org.bukkit.NamespacedKey;

public enum Enchantment {
    LUNGE;
    public static Enchantment getByKey(NamespacedKey key) { return key.equals(NamespacedKey.minecraft("lunge")) ? LUNGE : null; }
}
