/*
 * Drives the plugin named in plugin.yml through the stub server. Each test enables the plugin
 * afresh in a temporary plugins folder and adds one player whose off hand holds an iron spear with
 * Lunge 2. The helpers fire right-click and fall events and report whether a handler cancelled
 * them. run passes commands as that player and returns what it was sent, and server.tick advances
 * time so that scheduled tasks run.
 */
package me.renvero.superlunge;

import static org.bukkit.inventory.EquipmentSlot.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.bukkit.*;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class SuperLungeTest {
    @TempDir File plugins;
    JavaPlugin plugin;
    Player player;

    @BeforeEach void start() {
        plugin = Bukkit.enable(plugins);
        player = join(Material.IRON_SPEAR, 2);
    }

    Player join(Material item, int lunge) {
        Player p = new Player();
        p.setItemInOffHand(new ItemStack(item, lunge, 0));
        // A facing of length 2 along z, which the stub hands back unscaled, so the tests check
        // velocity on z alone.
        p.setDirection(new Vector(0, 0, 2));
        Bukkit.getOnlinePlayers().add(p);
        return p;
    }

    /**
     * Both helpers return true only when some handler cancelled the event; for a fall that means
     * the damage was spared.
     */
    boolean click(Player p, EquipmentSlot hand) { return Bukkit.server.call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, hand)); }
    boolean fall(Player p) { return Bukkit.server.call(new EntityDamageEvent(p, EntityDamageEvent.DamageCause.FALL)); }

    List<String> run(String... args) {
        // Clearing first leaves only this command's output, but the list returned is the player's
        // live one, so the next run empties it too.
        player.getMessages().clear();
        plugin.onCommand(player, new Command("superlunge"), "superlunge", args);
        return player.getMessages();
    }

    boolean advanced(Player p) {
        // True once no criteria remain; an unregistered advancement makes getAdvancementProgress
        // throw NullPointerException.
        return p.getAdvancementProgress(Bukkit.getAdvancement(new NamespacedKey(plugin, "superlunge_airborne"))).getRemainingCriteria().isEmpty();
    }

    @Test void startAgainLoadsTheCopiedAdvancement() {
        Bukkit.enable(plugins);
        assertFalse(advanced(player));
    }

    @Test void commands() {
        assertEquals(4, run().size());
        assertEquals(List.of("LIGHT_PURPLEPhysics is merely a suggestion."), run("physics"));
        assertEquals(List.of("GREENSuper Lunge is ready."), run("status"));
        click(player, OFF_HAND);
        assertTrue(run("status").get(0).matches("REDCooldown: \\d+ms"));
    }

    @Test void reloadNeedsPermission() throws Exception {
        assertEquals(List.of("REDYou do not have permission."), run("reload"));
        // Loads and caches the current config first, so the value written below can reach the
        // plugin only through the reload command.
        plugin.getConfig();
        Files.writeString(new File(plugins, "SuperLunge/config.yml").toPath(), "force:\n  iron: 10\n");
        player.getPermissions().add("superlunge.reload");
        run("reload");
        click(player, OFF_HAND);
        // With force.iron set to 10 the lunge gives 8 × 0.7 = 5.6 on z, against 1.4 with the
        // default config.
        assertEquals(8 * 0.7, player.getVelocity().getZ(), 1e-9);
    }

    @Test void lunge() {
        assertTrue(click(player, OFF_HAND));
        assertEquals(1.4, player.getVelocity().getZ(), 1e-9);
        // Two ticks let a scheduled task run, after which z is 2, and the spear has taken 2
        // damage.
        Bukkit.server.tick(2);
        assertEquals(2, player.getVelocity().getZ(), 1e-9);
        assertEquals(2, player.getItemInOffHand().getDamage());
        player.setVelocity(new Vector(0, 0, 0));
        // Straight after a lunge the click is still cancelled but adds no velocity.
        assertTrue(click(player, OFF_HAND));
        assertEquals(0, player.getVelocity().getZ());
    }

    @Test void noLungeWithoutALungeSpearInTheOffHand() {
        assertFalse(click(player, HAND));
        assertFalse(click(join(Material.AIR, 2), OFF_HAND));
        assertFalse(click(join(Material.IRON_SPEAR, 0), OFF_HAND));
        // 248 of the iron spear's 250 durability: one lunge adds 2, reaching 250, and the item is
        // removed.
        player.getItemInOffHand().setDamage(248);
        click(player, OFF_HAND);
        assertNull(player.getItemInOffHand());
    }

    @Test void onlyTheFirstFallAfterALungeIsSpared() {
        click(player, OFF_HAND);
        Bukkit.server.tick(1);
        assertTrue(fall(player));
        assertFalse(fall(player));
    }

    @Test void airborneAdvancement() {
        Player landed = join(Material.IRON_SPEAR, 1);
        for (Player p : Bukkit.getOnlinePlayers()) {
            click(p, OFF_HAND);
            p.setOnGround(false);
        }
        // Both players lunge and stay airborne, but the Lunge 1 player touches ground for tick 600
        // only. After 1200 ticks only the unbroken flight has earned the advancement, and the
        // landed player's later fall is not spared.
        Bukkit.server.tick(599);
        landed.setOnGround(true);
        Bukkit.server.tick(1);
        landed.setOnGround(false);
        Bukkit.server.tick(600);
        assertTrue(advanced(player));
        assertFalse(advanced(landed));
        assertFalse(fall(landed));
    }
}
