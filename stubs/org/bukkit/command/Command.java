// Stand-in for Bukkit's Command: the name that was typed.
package org.bukkit.command;

@lombok.Value
public class Command { String name; }
