/*
 * Runs the five static events through the plugin's scheduler and fires bed, experience and death
 * events at its listeners, checking what reaches players and mobs. Each test reloads the plugin
 * with cargar, then advances ticks or fires an event and reads back health, titles, effects or
 * drops. cargarEstaticos flips every static switch together. The three small helpers each call one
 * event through the plugin manager and return what the listeners left in it.
 */
package quanetro.customevents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * The static events as their scheduler runs them, and the listeners as the server fires their
 * events.
 */
class EstaticosYListenersTest extends ServidorDePrueba {

    /**
     * Putting a whole map at static-events replaces that section of the bundled config, so keys it
     * leaves out, such as bloodmoon and moreXp, are absent here. A delay of 1 lets the first pass
     * fall inside the ticks(20) each test runs, as the roll in EventosTest starts on the 20th tick
     * with the same delay.
     */
    private void cargarEstaticos(boolean activos) throws Exception {
        cargar("config.startup-delay", 1, "static-events", Map.of("acid-rain", activos, "scorching-sun", activos,
                "cold", activos, "dark-night", activos, "blessing", activos));
        // With an event active, the automatic roll that also starts after startup-delay starts
        // nothing.
        comando("event start moreXp");
    }

    private boolean duerme() {
        PlayerBedEnterEvent cama = new PlayerBedEnterEvent(jugador);
        servidor.getPluginManager().callEvent(cama);
        return !cama.isCancelled();
    }

    private int experiencia(int cantidad) {
        PlayerExpChangeEvent xp = new PlayerExpChangeEvent(jugador, cantidad);
        servidor.getPluginManager().callEvent(xp);
        return xp.getAmount();
    }

    /**
     * The drops start as one stone in a mutable list, because listeners may change it; a result
     * without STONE:1 shows they replaced it.
     */
    private List<String> muere(LivingEntity entidad) {
        EntityDeathEvent muerte = new EntityDeathEvent(entidad, new ArrayList<>(List.of(new ItemStack(Material.STONE, 1))));
        servidor.getPluginManager().callEvent(muerte);
        return muerte.getDrops().stream().map(item -> item.getType() + ":" + item.getAmount()).toList();
    }

    /**
     * With the switches on, after 20 ticks desert Alex burns at 19 health, snowy Bob has 100
     * freeze ticks at 19, and Steve has speed; then a night storm costs Steve one point and blinds
     * him. With them off, nobody changes.
     */
    @ParameterizedTest
    @ValueSource(booleans = {true, false})
    void losEventosEstaticosSiguenSusInterruptores(boolean activos) throws Exception {
        cargarEstaticos(activos);
        Player alex = jugadorEn("Alex", mundo, 10, Biome.DESERT, null);
        Player bob = jugadorEn("Bob", mundo, 20, Biome.SNOWY_PLAINS, null);
        ticks(20);
        assertEquals(List.of(activos, activos ? 19.0 : 20.0), List.of(alex.isVisualFire(), alex.getHealth()));
        assertEquals(activos ? "Sol abrasador" : null, ultima(alex.titles));
        assertEquals(List.of(activos ? 100 : 0, activos ? 19.0 : 20.0), List.of(bob.getFreezeTicks(), bob.getHealth()));
        assertEquals(activos ? "Frío extremo" : null, ultima(bob.titles));
        assertEquals(activos, jugador.getPotionEffect(PotionEffectType.SPEED) != null);

        mundo.setTime(14000);
        mundo.setStorm(true);
        ticks(20);
        // These two are the only titles that ever reach Steve in this test.
        assertEquals(activos ? List.of("Lluvia ácida", "Noche oscura") : List.of(), sinColor(jugador.titles));
        assertEquals(activos ? 19.0 : 20.0, jugador.getHealth());
        assertEquals(activos, jugador.getPotionEffect(PotionEffectType.BLINDNESS) != null);
    }

    @Test
    void losEstaticosRespetanMundoBiomaYLuz() throws Exception {
        cargarEstaticos(true);
        // otro is not in config.worlds, so Eve stays untouched even though it is night and raining
        // there.
        World otro = servidor.createWorld("otro");
        otro.setTime(14000);
        otro.setStorm(true);
        mundo.setTime(14000);
        mundo.setStorm(true);
        // The dry biome spares the rain and the rest of that second; the light spares the dark
        // night alone.
        Player alex = jugadorEn("Alex", mundo, 10, Biome.DESERT, null);
        // Glowstone gives light 15, so Dan is kept from the rain by the roof and from the dark
        // night by the light, yet he still gets speed.
        Player dan = jugadorEn("Dan", mundo, 20, Biome.PLAINS, Material.GLOWSTONE);
        Player bob = jugadorEn("Bob", mundo, 30, Biome.SNOWY_PLAINS, Material.STONE);
        Player eve = jugadorEn("Eve", otro, 0, Biome.PLAINS, null);
        ticks(20);
        for (Player p : List.of(alex, dan, eve)) {
            assertEquals(List.of(20.0, List.of()), List.of(p.getHealth(), p.titles));
            assertEquals(p == dan, p.getPotionEffect(PotionEffectType.SPEED) != null);
        }
        assertNull(dan.getPotionEffect(PotionEffectType.BLINDNESS));
        // Bob, under stone, loses no health and gets no freezing, but still gets the dark-night
        // title.
        assertEquals(List.of(0, 20.0, "Noche oscura"), List.of(bob.getFreezeTicks(), bob.getHealth(), ultima(bob.titles)));
    }

    @Test
    void noSeDuermeEnLunaDeSangre() throws Exception {
        cargar();
        comando("event start blood-moon");
        assertFalse(duerme());
        assertEquals("[CE] -> ¡No puedes dormir durante la Luna de Sangre!", ultima(jugador.chat));
    }

    @Test
    void masExperienciaMultiplica() throws Exception {
        cargar();
        comando("event start moreXp");
        assertEquals(6, experiencia(3));
        assertEquals("Más experiencia", ultima(jugador.titles));
    }

    /**
     * Later in this test, with no event running, the static bloodmoon and moreXp switches alone
     * refuse the bed and double experience, and active-alert false leaves no title.
     */
    @Test
    void laCamaYLaExperienciaSiguenSusInterruptores() throws Exception {
        cargar();
        comando("event start cold");
        assertTrue(duerme());
        assertEquals(3, experiencia(3));
        cargar("static-events.bloodmoon", true, "static-events.moreXp", true, "events.moreXp.active-alert", false);
        assertFalse(duerme());
        assertEquals(6, experiencia(3));
        assertEquals(List.of(), jugador.titles);
    }

    @Test
    void elJefeDeLaLunaDeSangreSueltaSusPremios() throws Exception {
        // Both drops have chance 100, so they always fall, and the stone is gone, so the list is
        // replaced.
        cargar("events.blood-moon.miniboss.drops", List.of("DIAMOND:3:100", "GOLD_INGOT:8:100"));
        comando("event start blood-moon");
        comando("event stop");
        // Index 1 is the miniboss that the stop spawned; Steve is index 0.
        assertEquals(List.of("DIAMOND:3", "GOLD_INGOT:8"), muere((LivingEntity) mundo.getEntities().get(1)));
    }

    @Test
    void soloCaenLosPremiosBienEscritosQuePasanSuProbabilidad() throws Exception {
        // Of five entries only one emerald stack of 2 drops; the chance of -1, the unknown NADA
        // and the amount x give nothing.
        cargar("events.blood-moon.miniboss.drops", List.of("DIAMOND:3:-1", "NADA:1:100", "GOLD_INGOT:x:100", "EMERALD:2", "emerald:2:100"));
        Location cerca = new Location(mundo, 5, World.GROUND + 1, 5);
        LivingEntity jefe = (LivingEntity) mundo.spawnEntity(cerca, EntityType.WITHER_SKELETON);
        // The name alone marks this mob, with no blood moon running, and an unnamed zombie keeps
        // its stone.
        jefe.setCustomName(ChatColor.translateAlternateColorCodes('&', "&4&lJefe de la Luna de Sangre"));
        assertEquals(List.of("EMERALD:2"), muere(jefe));
        assertEquals(List.of("STONE:1"), muere((LivingEntity) mundo.spawnEntity(cerca, EntityType.ZOMBIE)));
    }
}
