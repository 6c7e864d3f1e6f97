// Stand-in for Bukkit's events: whether one ended cancelled.
package org.bukkit.event;

@lombok.Getter @lombok.Setter
public class Event {
    private boolean cancelled;
    public enum Result { DENY }
}
