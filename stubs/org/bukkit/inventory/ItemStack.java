// Stand-in for Bukkit's ItemStack, its own damageable meta.
package org.bukkit.inventory;

import lombok.*;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.Damageable;

@Getter @Setter @AllArgsConstructor
public class ItemStack implements Damageable {
    private final Material type;
    private final int lunge;
    private int damage;
    public int getEnchantmentLevel(Enchantment e) { return e == Enchantment.LUNGE ? lunge : 0; }
    /**
     * Returns the stack itself, not a copy as Bukkit does.
     */
    public Object getItemMeta() { return this; }
    public void setItemMeta(Damageable meta) {}
}
