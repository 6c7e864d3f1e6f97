// Stand-in for Bukkit's EntityDamageEvent.
package org.bukkit.event.entity;

@lombok.Getter @lombok.RequiredArgsConstructor
public class EntityDamageEvent extends org.bukkit.event.Event {
    /**
     * Typed Object, not Bukkit's Entity.
     */
    private final Object entity;
    private final DamageCause cause;
    public enum DamageCause { FALL }
}
