// Stand-in for Bukkit's events.
package org.bukkit.event;

@lombok.Getter @lombok.Setter
public class Event {
    private boolean cancelled;
    public enum Result { DENY }
}
