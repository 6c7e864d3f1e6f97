// Stand-in for a player, also its own inventory and location.
package org.bukkit.entity;

import java.util.*;
import lombok.*;
import org.bukkit.advancement.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

@Getter @Setter
public class Player extends CommandSender {
    private final UUID uniqueId = UUID.randomUUID();
    private final Set<String> permissions = new HashSet<>();
    private final List<String> messages = new ArrayList<>();
    private final Map<Advancement, AdvancementProgress> progress = new HashMap<>();
    private ItemStack itemInOffHand;
    private Vector direction = new Vector(0, 0, 1), velocity = new Vector(0, 0, 0);
    private boolean onGround = true, flying, gliding;
    public Player getInventory() { return this; }
    public Player getLocation() { return this; }
    /**
     * Returns the set vector unscaled, unlike Bukkit's unit vector from yaw and pitch.
     */
    public Vector getDirection() { return direction.clone(); }
    @Override public void sendMessage(String message) { messages.add(message); }
    @Override public boolean hasPermission(String permission) { return permissions.contains(permission); }
    public AdvancementProgress getAdvancementProgress(Advancement a) { return progress.computeIfAbsent(a, k -> new AdvancementProgress(new HashSet<>(k.criteria()))); }
}
