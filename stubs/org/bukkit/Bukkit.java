// Stand-in for the Minecraft server and Bukkit's API.
package org.bukkit;

import java.io.File;
import java.util.*;
import lombok.SneakyThrows;
import org.bukkit.advancement.Advancement;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {
    public static Bukkit server;
    private final List<Player> players = new ArrayList<>();
    private final Map<NamespacedKey, Advancement> advancements = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<Long, List<Runnable>> tasks = new HashMap<>();
    private long now;
    public static Bukkit getPluginManager() { return server; }
    public static Bukkit getScheduler() { return server; }
    public static Bukkit getUnsafe() { return server; }
    public static List<Player> getOnlinePlayers() { return server.players; }
    public static Advancement getAdvancement(NamespacedKey key) { return server.advancements.get(key); }
    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }
    /**
     * Clears every listener and task, whatever the plugin, where Bukkit unregisters only that
     * plugin's.
     */
    public void disablePlugin(JavaPlugin plugin) { listeners.clear(); tasks.clear(); }
    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) { tasks.computeIfAbsent(now + delay, t -> new ArrayList<>()).add(task); }
    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        runTaskLater(plugin, () -> { task.run(); runTaskTimer(plugin, task, period, period); }, delay);
    }
    public void loadAdvancement(NamespacedKey key, String json) {
        Map<String, Map<String, ?>> advancement = new Yaml().load(json);
        advancements.put(key, new Advancement(advancement.get("criteria").keySet()));
    }
    public void tick(int ticks) {
        while (ticks-- > 0) Optional.ofNullable(tasks.remove(++now)).ifPresent(due -> due.forEach(Runnable::run));
    }
    /**
     * Unlike Bukkit's callEvent, which returns nothing, this returns the cancelled flag, and
     * handlers run in reflection order with no priority or ignoreCancelled handling.
     */
    @SneakyThrows public boolean call(Event event) {
        for (Listener listener : listeners)
            for (var m : listener.getClass().getMethods())
                if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) m.invoke(listener, event);
        return event.isCancelled();
    }
    @SneakyThrows public static JavaPlugin enable(File plugins) {
        server = new Bukkit();
        Map<String, String> yml = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(yml.get("main")).getConstructor().newInstance();
        plugin.setName(yml.get("name"));
        plugin.setDataFolder(new File(plugins, plugin.getName()));
        plugin.onEnable();
        return plugin;
    }
    public static void main(String[] args) {
        JavaPlugin plugin = enable(new File("plugins"));
        for (Scanner in = new Scanner(System.in); in.hasNextLine();) {
            String[] words = in.nextLine().trim().split(" +");
            plugin.onCommand(new CommandSender(), new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }
}
