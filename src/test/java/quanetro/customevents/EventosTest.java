/*
 * Starts each timed event through /event or the automatic roll, and checks what it does to
 * players, mobs and worlds and what its end undoes. Every test reloads the plugin with cargar,
 * often with config overrides. It then uses arrancar to start an event and run its first tick
 * before asserting health, titles, effects, entities, explosions or lightning. The last tests
 * cover where events must do nothing: unlisted worlds, roofs, exempt biomes, the wrong time of
 * day, bright light and badly written effect entries.
 */
package quanetro.customevents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.block.Biome;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

/**
 * The timed events as /event or the automatic roll starts them, and their end.
 */
class EventosTest extends ServidorDePrueba {

    /**
     * Measures horizontal distance only; the height of the two points is ignored.
     */
    private static double distancia(Location a, Location b) {
        return Math.hypot(a.getX() - b.getX(), a.getZ() - b.getZ());
    }

    /**
     * The effect must be present: with none, efecto is null and the test errors instead of failing
     * an assertion.
     */
    private static void efecto(Player p, PotionEffectType tipo, int amplificador, int duracion) {
        PotionEffect efecto = p.getPotionEffect(tipo);
        assertEquals(List.of(amplificador, duracion), List.of(efecto.getAmplifier(), efecto.getDuration()), tipo.name());
    }

    @Test
    void laTiradaArrancaElPrimeroQuePasa() throws Exception {
        // acid-rain can never pass at chance 0, and scorching-sun is disabled despite its 100, so
        // cold, at 100, is the one the roll starts.
        cargar("config.startup-delay", 1, "config.event-time", 1, "events.acid-rain.chance", 0,
                "events.scorching-sun.enabled", false, "events.scorching-sun.chance", 100, "events.cold.chance", 100);
        ticks(19);
        assertNull(EventManager.eventoActivo);
        // With startup-delay 1, the roll happens on the 20th tick, not the 19th.
        ticks(1);
        assertEquals("cold", EventManager.eventoActivo);
        // No roll while it is active, so no second start.
        ticks(40);
        assertEquals(List.of("[CE] -> ¡Ha comenzado el evento cold!"), sinColor(jugador.chat));
    }

    @Test
    void terminaAlAcabarSuDuracion() throws Exception {
        // A duration of 1 to 1 fixes the length at 1200 ticks: the event is still active after
        // 1199 and ends on the 1200th.
        cargar("events.cold.min-duration", 1, "events.cold.max-duration", 1);
        comando("event start cold");
        ticks(1199);
        assertEquals("cold", EventManager.eventoActivo);
        ticks(1);
        assertNull(EventManager.eventoActivo);
        assertEquals("[CE] -> El evento cold ha terminado.", ultima(jugador.chat));
    }

    @Test
    void elFinAutomaticoNoParaOtroEvento() throws Exception {
        cargar("events.acid-rain.min-duration", 1, "events.acid-rain.max-duration", 1);
        comando("event start acid-rain");
        comando("event stop");
        comando("event start cold");
        // 1200 ticks is when acid-rain's own one-minute length would run out; that end must leave
        // cold, started later, running.
        ticks(1200);
        assertEquals("cold", EventManager.eventoActivo);
    }

    @Test
    void lluviaAcida() throws Exception {
        cargar();
        arrancar("acid-rain");
        assertTrue(mundo.hasStorm());
        assertEquals("Lluvia ácida", ultima(jugador.titles));
        // arrancar has already run one tick, and the first hit took one point; another point falls
        // within the next 60 ticks.
        assertEquals(19.0, jugador.getHealth());
        ticks(60);
        assertEquals(18.0, jugador.getHealth());
    }

    @Test
    void solAbrasador() throws Exception {
        cargar();
        arrancar("scorching-sun");
        assertEquals("Sol abrasador", ultima(jugador.titles));
        assertEquals(19.0, jugador.getHealth());
        assertTrue(jugador.isVisualFire());
        comando("event stop");
        // Stopping removes the visual fire that the sun set.
        assertFalse(jugador.isVisualFire());
    }

    @Test
    void frio() throws Exception {
        cargar();
        arrancar("cold");
        assertEquals("Frío extremo", ultima(jugador.titles));
        assertEquals(19.0, jugador.getHealth());
        assertEquals(100, jugador.getFreezeTicks());
        comando("event stop");
        // Freeze ticks go back to 0 on stop.
        assertEquals(0, jugador.getFreezeTicks());
    }

    @Test
    void nocheOscura() throws Exception {
        cargar();
        // Time 14000 is night, which dark-night needs before it acts.
        mundo.setTime(14000);
        arrancar("dark-night");
        assertEquals("Noche oscura", ultima(jugador.titles));
        // Each effect has amplifier 0 and lasts 120 ticks, as set in the bundled config.
        efecto(jugador, PotionEffectType.BLINDNESS, 0, 120);
        efecto(jugador, PotionEffectType.SLOWNESS, 0, 120);
    }

    @Test
    void bendicion() throws Exception {
        cargar();
        arrancar("blessing");
        efecto(jugador, PotionEffectType.SPEED, 0, 600);
        efecto(jugador, PotionEffectType.REGENERATION, 0, 600);
        efecto(jugador, PotionEffectType.LUCK, 0, 600);
    }

    @Test
    void teletransporte() throws Exception {
        cargar();
        arrancar("random-tp");
        Location despues = jugador.getLocation();
        // Steve starts at x 0.5, z 0.5; the landing must differ from that spot, lie within 50
        // blocks on each axis and sit on top of the flat ground.
        double dx = Math.abs(despues.getX() - 0.5), dz = Math.abs(despues.getZ() - 0.5);
        assertTrue(dx + dz > 0 && dx <= 50 && dz <= 50);
        assertEquals(World.GROUND + 1, despues.getY());
        assertEquals("Teletransporte", ultima(jugador.titles));
        // At a negative x and z the height is that of the column the player lands in.
        cargar("events.random-tp.radius", 0);
        jugador.teleport(new Location(mundo, -2.5, World.GROUND + 1, -2.5));
        mundo.getBlockAt(-3, World.GROUND + 1, -3).setType(Material.STONE);
        arrancar("random-tp");
        // Flooring -2.5 gives block -3, where the stone stands, so the player lands on it at
        // GROUND+2; a plain int cast would give -2, an empty column.
        assertEquals(World.GROUND + 2, jugador.getLocation().getY());
    }

    @Test
    void meteorito() throws Exception {
        // A block-chance of 100 makes the magma block at the impact point certain.
        cargar("events.meteorite.block.block-chance", 100);
        arrancar("meteorite");
        World.Explosion explosion = mundo.explosions.get(0);
        Location impacto = explosion.location();
        // The explosion has power 3.0, with fire and block breaking, and lands at most 20 blocks
        // from Steve on x and z.
        assertEquals(List.of(3.0f, true, true), List.of(explosion.power(), explosion.setFire(), explosion.breakBlocks()));
        assertTrue(Math.abs(impacto.getX() - 0.5) <= 20 && Math.abs(impacto.getZ() - 0.5) <= 20);
        assertEquals(World.GROUND + 1, impacto.getY());
        assertEquals(Material.MAGMA_BLOCK, impacto.getBlock().getType());
        assertEquals(1, mundo.lightningEffects.size());
        assertEquals("Lluvia de meteoritos", ultima(jugador.titles));
    }

    @Test
    void lunaDeSangre() throws Exception {
        cargar();
        Entity zombi = mundo.spawnEntity(new Location(mundo, 5, World.GROUND + 1, 5), EntityType.ZOMBIE);
        arrancar("blood-moon");
        // The time reads 13001 after the start and one tick.
        assertEquals(13001, mundo.getTime());
        // The entities are Steve, the zombie, then the first mob the event spawned, which carries
        // the customevents:blood_moon_mob key and stands 20 blocks from Steve.
        Entity mob = mundo.getEntities().get(2);
        assertTrue(mob.getPersistentDataContainer().has(new NamespacedKey("customevents", "blood_moon_mob"), PersistentDataType.BOOLEAN));
        assertEquals(20, distancia(mob.getLocation(), jugador.getLocation()), 1e-9);
        assertEquals(1, mundo.lightningEffects.size());

        comando("event stop");
        // Stopping resets the time to 0, removes the tagged mob, keeps the untagged zombie and
        // adds the miniboss as the third entity, 10 blocks from Steve.
        assertEquals(0, mundo.getTime());
        assertFalse(mob.isValid());
        LivingEntity jefe = (LivingEntity) mundo.getEntities().get(2);
        assertEquals(List.of(jugador, zombi, jefe), mundo.getEntities());
        assertEquals("Jefe de la Luna de Sangre", ChatColor.stripColor(jefe.getCustomName()));
        assertTrue(jefe.isCustomNameVisible());
        // Health and max health are 100, speed is 0.3, and attack damage and armor are both 10.
        assertEquals(List.of(100.0, 100.0, 0.3, 10.0, 10.0), List.of(jefe.getHealth(), jefe.getMaxHealth(),
                jefe.getAttribute(Attribute.MOVEMENT_SPEED).getBaseValue(), jefe.getAttribute(Attribute.ATTACK_DAMAGE).getBaseValue(),
                jefe.getAttribute(Attribute.ARMOR).getBaseValue()));
        assertEquals(10, distancia(jefe.getLocation(), jugador.getLocation()), 1e-9);
    }

    @Test
    void laLunaDeSangreAcabaConUnSoloJefe() throws Exception {
        cargar("config.worlds", List.of("world", "otro"));
        servidor.createWorld("otro");
        comando("event start blood-moon");
        comando("event stop");
        // Two worlds are listed but only world has a player, and it ends with just Steve and one
        // boss.
        assertEquals(2, mundo.getEntities().size());
        // With nobody online it still ends, with no miniboss.
        servidor = new Server(plugins.toFile());
        // The new Server reads the same plugins folder, so the two-world config is kept, and no
        // player is added.
        servidor.createWorld("world");
        servidor.loadPlugin();
        comando("event start blood-moon");
        comando("event stop");
        assertNull(EventManager.eventoActivo);
    }

    @Test
    void creepers() throws Exception {
        cargar();
        arrancar("creepers");
        // Entities 1 to 3 after Steve must all be creepers exactly 10 blocks from him; the world
        // records three lightning effects and Steve three titles.
        List<Entity> creepers = mundo.getEntities().subList(1, 4);
        assertEquals(3, creepers.stream().filter(c -> c.getType() == EntityType.CREEPER
                && Math.abs(distancia(c.getLocation(), jugador.getLocation()) - 10) < 1e-9).count());
        assertEquals(3, mundo.lightningEffects.size());
        assertEquals(3, jugador.titles.size());
        assertEquals("Invasión de creepers", ultima(jugador.titles));
    }

    @Test
    void fueraDeLosMundosListadosNoPasaNada() throws Exception {
        cargar();
        World otro = servidor.createWorld("otro");
        Player alex = jugadorEn("Alex", otro, 0, Biome.PLAINS, null);
        // Each event is started and stopped in turn; Alex, in otro, which is not in config.worlds,
        // must feel none of them.
        for (String evento : List.of("scorching-sun", "acid-rain", "cold", "blessing", "random-tp", "meteorite", "creepers", "dark-night", "blood-moon")) {
            // dark-night and blood-moon come last, at night.
            if (evento.equals("dark-night")) {
                otro.setTime(14000);
            }
            arrancar(evento);
            comando("event stop");
        }
        // x is still 0.5, which shows random-tp never moved him.
        assertEquals(List.of(20.0, 0.5), List.of(alex.getHealth(), alex.getLocation().getX()));
        assertEquals(List.of(), alex.titles);
        assertNull(alex.getPotionEffect(PotionEffectType.SPEED));
        assertEquals(List.of(alex), otro.getEntities());
        assertTrue(otro.explosions.isEmpty() && otro.lightningEffects.isEmpty() && !otro.hasStorm());
        // Steve's titles show the events did run in world.
        assertFalse(jugador.titles.isEmpty());
    }

    @Test
    void bajoTechoNoHayLluviaNiSol() throws Exception {
        cargar();
        // A stone at GROUND+2 in Steve's column roofs him.
        mundo.getBlockAt(0, World.GROUND + 2, 0).setType(Material.STONE);
        arrancar("acid-rain");
        comando("event stop");
        arrancar("scorching-sun");
        assertEquals(List.of(20.0, false, false), List.of(jugador.getHealth(), jugador.isVisualFire(), mundo.hasStorm()));
        // A roofed player loses no health and gets no fire, and no alert title either.
        assertEquals(List.of(), jugador.titles);
    }

    @Test
    void losBiomasExentos() throws Exception {
        cargar();
        Player alex = jugadorEn("Alex", mundo, 10, Biome.DESERT, null);
        Player bob = jugadorEn("Bob", mundo, 20, Biome.SNOWY_PLAINS, null);
        arrancar("acid-rain");
        // The dry biome still brings the storm.
        assertTrue(mundo.hasStorm());
        comando("event stop");
        arrancar("cold");
        comando("event stop");
        arrancar("scorching-sun");
        // Traced: Alex loses a point only to the sun, 20 to 19, and Bob loses one each to rain and
        // cold, 20 to 18; the titles show which events reached each.
        assertEquals(List.of(19.0, 0, 18.0, false), List.of(alex.getHealth(), alex.getFreezeTicks(), bob.getHealth(), bob.isVisualFire()));
        assertEquals(List.of("Sol abrasador"), sinColor(alex.titles));
        assertEquals(List.of("Lluvia ácida", "Frío extremo"), sinColor(bob.titles));
    }

    @Test
    void elSolDeDiaYLaOscuridadDeNoche() throws Exception {
        cargar();
        mundo.setTime(14000);
        arrancar("scorching-sun");
        comando("event stop");
        mundo.setTime(1000);
        mundo.setStorm(true);
        arrancar("scorching-sun");
        comando("event stop");
        mundo.setTime(14000);
        arrancar("dark-night");
        mundo.setStorm(false);
        mundo.setTime(1000);
        ticks(100);
        // Through all these day, night and storm changes, Steve gets no title and no blindness.
        assertEquals(List.of(), jugador.titles);
        assertNull(jugador.getPotionEffect(PotionEffectType.BLINDNESS));
    }

    @Test
    void laLuzAlNivelProtegeDeLaNocheOscura() throws Exception {
        cargar();
        // A torch gives 14, so 7 blocks away the light is 7, the light-level.
        mundo.getBlockAt(7, World.GROUND + 1, 0).setType(Material.TORCH);
        mundo.setTime(14000);
        // Light equal to the light-level already spares the player.
        arrancar("dark-night");
        assertEquals(List.of(), jugador.titles);
        assertNull(jugador.getPotionEffect(PotionEffectType.BLINDNESS));
    }

    @Test
    void seSaltanLosEfectosMalEscritos() throws Exception {
        cargar("events.blessing.effects", List.of("NADA:1:100", "LUCK:x:100", "REGENERATION", "SPEED:2:100"),
                "events.dark-night.effects", List.of("BLINDNESS:1", "darkness:3:80"));
        arrancar("blessing");
        comando("event stop");
        mundo.setTime(14000);
        arrancar("dark-night");
        // SPEED:2:100 gives amplifier 1 for 100 ticks and lowercase darkness:3:80 gives amplifier
        // 2 for 80 ticks. NADA, the amount x, REGENERATION with one field and BLINDNESS:1 with two
        // fields are all skipped.
        efecto(jugador, PotionEffectType.SPEED, 1, 100);
        efecto(jugador, PotionEffectType.DARKNESS, 2, 80);
        assertTrue(List.of(PotionEffectType.LUCK, PotionEffectType.REGENERATION, PotionEffectType.BLINDNESS).stream()
                .allMatch(tipo -> jugador.getPotionEffect(tipo) == null));
    }
}
