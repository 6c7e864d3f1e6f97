// Stand-in for a player's progress on an advancement.
package org.bukkit.advancement;

import java.util.*;

public record AdvancementProgress(Set<String> remaining) {
    public Set<String> getRemainingCriteria() { return new HashSet<>(remaining); }
    public boolean awardCriteria(String criterion) { return remaining.remove(criterion); }
}
