/*
 * Launches a player along their view direction when they right-click with an off-hand spear that
 * has the lunge enchantment, with force scaled by a per-spear config value and the enchantment
 * level, and a per-player cooldown. onInteract performs the launch and flags the player in
 * fallImmune and airborneTracking. onFall uses up that immunity on one fall, and a one-tick
 * repeating task counts tracked airtime and grants a plugin advancement. All state is kept in
 * memory, keyed by player UUID, and shared between the event handlers and the scheduled tasks,
 * which all run on the server main thread.
 */
package me.renvero.superlunge;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.advancement.Advancement;
import org.bukkit.advancement.AdvancementProgress;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public final class SuperLunge extends JavaPlugin implements Listener {

    /**
     * Last successful launch time in epoch milliseconds; a missing entry reads as 0, so a player's
     * first lunge is always off cooldown.
     */
    private final Map<UUID, Long> cooldowns = new HashMap<>();
    /**
     * Players whose next fall damage is cancelled; an entry is cleared by that fall or by the tick
     * task on landing.
     */
    private final Set<UUID> fallImmune = new HashSet<>();

    private final Set<UUID> airborneTracking = new HashSet<>();
    /**
     * Consecutive tracked ticks in the air; the entry is dropped on landing or once the
     * advancement is granted.
     */
    private final Map<UUID, Integer> airTicks = new HashMap<>();
    /**
     * Click debounce; each entry is removed two ticks after it is added.
     */
    private final Set<UUID> holdingClick = new HashSet<>();

    /**
     * 600 ticks is 30 seconds at the nominal 20 ticks per second.
     */
    private static final int REQUIRED_AIR_TICKS = 600;

    /**
     * Per-axis cap, in blocks per tick, applied to the launch vector.
     */
    private static final double MAX_AXIS_VELOCITY = 8.0;

    private Enchantment LUNGE;

    @Override
    public void onEnable() {

        saveDefaultConfig();

        // A null result means the server has no lunge enchantment; the plugin then disables itself
        // before registering listeners or the timer, so the handlers never read a null LUNGE.
        LUNGE = Enchantment.getByKey(NamespacedKey.minecraft("lunge"));
        if (LUNGE == null) {
            getLogger().severe("Lunge enchantment missing!");
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }

        setupAdvancementFile();

        Bukkit.getPluginManager().registerEvents(this, this);

        // Starts after one tick and then repeats every tick.
        Bukkit.getScheduler().runTaskTimer(
                this,
                this::tickAirborneTracking,
                1L,
                1L
        );

        getLogger().info("SuperLunge enabled. Physics is optional.");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command,
                             String label, String[] args) {

        if (!command.getName().equalsIgnoreCase("superlunge")) return false;

        if (args.length == 0) {
            sender.sendMessage(ChatColor.GOLD + "SuperLunge v1.0");
            sender.sendMessage(ChatColor.YELLOW + "/superlunge reload");
            sender.sendMessage(ChatColor.YELLOW + "/superlunge status");
            sender.sendMessage(ChatColor.YELLOW + "/superlunge physics");
            return true;
        }

        if (args[0].equalsIgnoreCase("reload")) {

            if (!sender.hasPermission("superlunge.reload")) {
                sender.sendMessage(ChatColor.RED + "You do not have permission.");
                return true;
            }

            reloadConfig();
            sender.sendMessage(ChatColor.GREEN + "SuperLunge config reloaded.");
            return true;
        }

        if (args[0].equalsIgnoreCase("status")) {

            if (sender instanceof Player player) {

                long last = cooldowns.getOrDefault(player.getUniqueId(), 0L);
                long now = System.currentTimeMillis();
                long cooldown = getConfig().getLong("cooldown-ms", 500);

                // Example: cooldown 500, last 1000, now 1200 gives 200 elapsed, so 300ms
                // remaining.
                if (now - last >= cooldown) {
                    player.sendMessage(ChatColor.GREEN + "Super Lunge is ready.");
                } else {
                    long remaining = cooldown - (now - last);
                    player.sendMessage(ChatColor.RED + "Cooldown: " + remaining + "ms");
                }

            } else {
                sender.sendMessage("This command is player-only.");
            }

            return true;
        }

        if (args[0].equalsIgnoreCase("physics")) {
            sender.sendMessage(ChatColor.LIGHT_PURPLE
                    + "Physics is merely a suggestion.");
            return true;
        }

        // An unknown subcommand still returns true, so Bukkit prints no usage text.
        return true;
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {

        // Bukkit fires interact once per hand, so only the off-hand event is handled.
        if (event.getHand() != EquipmentSlot.OFF_HAND) return;
        if (event.getAction() != Action.RIGHT_CLICK_AIR &&
                event.getAction() != Action.RIGHT_CLICK_BLOCK) return;

        Player player = event.getPlayer();
        UUID id = player.getUniqueId();

        // Ignore repeated interact events fired while the button is held
        if (holdingClick.contains(id)) return;

        // The debounce is set before the item checks, so any off-hand right-click blocks the
        // player for two ticks.
        holdingClick.add(id);

        Bukkit.getScheduler().runTaskLater(this,
                () -> holdingClick.remove(id),
                2L);

        ItemStack item = player.getInventory().getItemInOffHand();
        if (item == null || item.getType() == Material.AIR) return;
        if (!item.getType().name().endsWith("_SPEAR")) return;

        int lungeLevel = item.getEnchantmentLevel(LUNGE);
        if (lungeLevel <= 0) return;

        // Denying and cancelling stops the normal spear use from happening alongside the lunge.
        event.setUseItemInHand(Event.Result.DENY);
        event.setCancelled(true);

        long now = System.currentTimeMillis();
        long last = cooldowns.getOrDefault(id, 0L);
        long cooldown = getConfig().getLong("cooldown-ms", 500);

        // The timestamp is written only after this check passes, so clicks during the cooldown
        // don't extend it.
        if (now - last < cooldown) return;

        cooldowns.put(id, now);

        // The key comes from the material name, e.g. IRON_SPEAR gives "force.iron"; a missing key
        // falls back to 1.0.
        double baseForce = getConfig().getDouble(
                "force." + item.getType().name().toLowerCase()
                        .replace("_spear", ""),
                1.0
        );

        // Example: base 2.5 at level 3 gives a magnitude of 7.5.
        double force = baseForce * lungeLevel;

        Vector dir = player.getLocation().getDirection().normalize();
        Vector target = dir.multiply(force);

        // Clamping each axis separately can change the direction: looking straight up with force
        // 12 gives y = 12, which is cut to 8.
        target.setX(clamp(target.getX()));
        target.setY(clamp(target.getY()));
        target.setZ(clamp(target.getZ()));

        // Apply the push in two parts: 70% now, the remaining 30% on the next tick
        Vector first = target.clone().multiply(0.7);
        // The second part is added to whatever velocity the player has after one tick of physics,
        // not to the first part.
        Vector second = target.clone().multiply(0.3);

        player.setVelocity(first);

        Bukkit.getScheduler().runTaskLater(this, () ->
                        player.setVelocity(player.getVelocity().add(second)),
                1L);

        // Each lunge adds durability-loss damage (default 2); once the damage reaches the
        // material's max durability, the off-hand slot is emptied.
        if (item.getItemMeta() instanceof Damageable dmg) {
            dmg.setDamage(dmg.getDamage() +
                    getConfig().getInt("durability-loss", 2));
            item.setItemMeta(dmg);
            if (dmg.getDamage() >= item.getType().getMaxDurability())
                player.getInventory().setItemInOffHand(null);
        }

        // These flags are set only after a launch actually happens.
        fallImmune.add(id);
        airborneTracking.add(id);
    }

    @EventHandler
    public void onFall(EntityDamageEvent event) {

        if (!(event.getEntity() instanceof Player player)) return;
        if (event.getCause() != EntityDamageEvent.DamageCause.FALL) return;

        // remove returns true only if the entry was present, so one fall is cancelled per launch.
        if (fallImmune.remove(player.getUniqueId())) {
            event.setCancelled(true);
        }
    }

    private void tickAirborneTracking() {

        for (Player player : Bukkit.getOnlinePlayers()) {

            UUID id = player.getUniqueId();

            // Fall immunity is dropped here only if the player had at least one counted tick, i.e.
            // they were airborne after the launch.
            if (player.isOnGround() || player.isFlying() || player.isGliding()) {
                airborneTracking.remove(id);
                if (airTicks.remove(id) != null) fallImmune.remove(id);
                continue;
            }

            // Only launched players accumulate airtime.
            if (!airborneTracking.contains(id)) continue;

            int ticks = airTicks.getOrDefault(id, 0) + 1;
            airTicks.put(id, ticks);

            // After the grant, tracking stops but fallImmune stays until the player lands or takes
            // fall damage.
            if (ticks >= REQUIRED_AIR_TICKS) {
                grantAdvancement(player);
                airborneTracking.remove(id);
                airTicks.remove(id);
            }
        }
    }

    private void grantAdvancement(Player player) {

        Advancement adv = Bukkit.getAdvancement(
                new NamespacedKey(this, "superlunge_airborne"));

        if (adv == null) return;

        AdvancementProgress progress =
                player.getAdvancementProgress(adv);

        // Awarding every remaining criterion completes the advancement; if it is already done, the
        // loop does nothing.
        for (String c : progress.getRemainingCriteria()) {
            progress.awardCriteria(c);
        }
    }

    private void setupAdvancementFile() {
        try {
            File folder = new File(getDataFolder(), "advancements");
            if (!folder.exists()) folder.mkdirs();

            File file = new File(folder, "superlunge_airborne.json");
            // The bundled resource is copied only when no file exists, so an edited file on disk
            // is kept.
            InputStream in = file.exists() ? null : getResource("superlunge_airborne.json");
            if (in != null) {
                Files.copy(in, file.toPath());
            }

            NamespacedKey key = new NamespacedKey(this, "superlunge_airborne");
            // The advancement is loaded only if no advancement with this key is registered yet;
            // any exception leaves it unregistered, and grantAdvancement then returns at its null
            // check.
            if (Bukkit.getAdvancement(key) == null)
                Bukkit.getUnsafe().loadAdvancement(key, Files.readString(file.toPath()));

        } catch (Exception ignored) { }
    }

    /**
     * Limits value to the range -8 to 8, e.g. 9.3 becomes 8 and -10 becomes -8.
     */
    private double clamp(double value) {
        return Math.max(-MAX_AXIS_VELOCITY,
                Math.min(MAX_AXIS_VELOCITY, value));
    }
}
