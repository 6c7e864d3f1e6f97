// Stand-in for a server's advancement: its criteria.
package org.bukkit.advancement;

import java.util.Set;

public record Advancement(Set<String> criteria) {}
