// Stand-in for Bukkit's PlayerInteractEvent.
package org.bukkit.event.player;

import lombok.*;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.EquipmentSlot;

@Getter @RequiredArgsConstructor
public class PlayerInteractEvent extends Event {
    private final Player player;
    private final Action action;
    private final EquipmentSlot hand;
    /**
     * Kept apart from cancelled here, though Bukkit's setCancelled also sets it.
     */
    @Setter private Result useItemInHand;
}
