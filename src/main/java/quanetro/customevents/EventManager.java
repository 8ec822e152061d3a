/*
 * Picks, runs and ends one timed world event at a time. startScheduler rolls the configured events
 * on a fixed period while none is running and calls startEvent. startEvent announces the event,
 * schedules a repeating task that calls the matching event object's tick for every online player,
 * and schedules stopEvent after a random number of minutes. stopEvent cancels both tasks,
 * announces the end, undoes the event's effects across the configured worlds and clears
 * eventoActivo. The active name lives in a static field, so every instance and lambda reads the
 * same value.
 */
package quanetro.customevents;

import quanetro.customevents.Events.BlessingEvent;
import quanetro.customevents.Events.BloodMoonEvent;
import quanetro.customevents.Events.ColdEvent;
import quanetro.customevents.Events.CreepersEvent;
import quanetro.customevents.Events.DarkNightEvent;
import quanetro.customevents.Events.LluviaAcidaEvent;
import quanetro.customevents.Events.MeteoriteEvent;
import quanetro.customevents.Events.RandomTpEvent;
import quanetro.customevents.Events.SolAbrasadorEvent;

import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Entity;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class EventManager {

    /**
     * Null means no event is running, and the tick tasks and the scheduler check it before acting;
     * getMessage substitutes it for %event%, so messages are built while it still holds a name.
     */
    public static String eventoActivo = null;
    private LluviaAcidaEvent acidRain;
    private SolAbrasadorEvent scorchingsun;
    private BloodMoonEvent bloodmoon;
    private DarkNightEvent darknight;
    private BlessingEvent blessing;
    private ColdEvent cold;
    private RandomTpEvent randomTpEvent;
    private MeteoriteEvent meteoriteEvent;
    private CreepersEvent creepersEvent;
    private final JavaPlugin plugin;
    /**
     * The current event's repeating tick task, or null; stopEvent runs its end-of-event cleanup
     * only when this is non-null.
     */
    private BukkitTask tareaActiva;
    /**
     * One-shot task that ends the current event when its duration runs out.
     */
    private BukkitTask tareaDuracion;
    public EventManager(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public String getEventoActivo() {
        return eventoActivo;
    }

    /**
     * Builds a chat line from messages.<path>. A missing key gives an empty string, %prefix%
     * becomes messages.prefix (which has a built-in default) and %event% becomes the active name,
     * then & codes turn into colour codes, so &a becomes green.
     */
    public String getMessage(String path) {

        String prefix = plugin.getConfig().getString("messages.prefix", "&7[&e&lCE&7] &a->&r");
        String msg = plugin.getConfig().getString("messages." + path, "");

        msg = msg.replace("%prefix%", prefix);
        msg = msg.replace("%event%", eventoActivo);

        return ChatColor.translateAlternateColorCodes('&', msg);
    }

    // 🔥 Inicia evento con duración
    public void startEvent(String nombre) {

        // Set first so the start message below already names the event and the tick tasks' null
        // check passes.
        eventoActivo = nombre;
        // All nine event objects are rebuilt on every start, though only the one matching the name
        // gets a task.
        acidRain = new LluviaAcidaEvent(plugin);
        scorchingsun = new SolAbrasadorEvent(plugin);
        cold = new ColdEvent(plugin);
        darknight = new DarkNightEvent(plugin);
        blessing = new BlessingEvent(plugin);
        randomTpEvent = new RandomTpEvent(plugin);
        bloodmoon = new BloodMoonEvent(plugin);
        meteoriteEvent = new MeteoriteEvent(plugin);
        creepersEvent = new CreepersEvent(plugin);

        Bukkit.getOnlinePlayers().forEach(p ->
                p.sendMessage(getMessage("start"))
        );

        int minDuration = plugin.getConfig().getInt("events." + nombre + ".min-duration");
        int maxDuration = plugin.getConfig().getInt("events." + nombre + ".max-duration");

        // Picks whole minutes between min and max inclusive: min 5 and max 10 give nextInt(6),
        // which returns 0 to 5, so 5 to 10 minutes. Max must be at least min, since nextInt needs
        // a positive bound, and missing keys read as 0.
        int duracion = minDuration + new Random().nextInt((maxDuration - minDuration) + 1);

        // Each branch reads its interval in seconds and multiplies by 20 for ticks, so 5 seconds
        // fires every 100 ticks, starting at once. A name that matches no branch leaves
        // tareaActiva untouched, so stopEvent then skips its world cleanup.
        if (eventoActivo.equalsIgnoreCase("acid-rain")) {
            int interval = plugin.getConfig().getInt("events.acid-rain.damage-interval");

            tareaActiva = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
                if(eventoActivo == null) return;
                Bukkit.getOnlinePlayers().forEach(p -> acidRain.tick(p));
            }, 0L, interval * 20L);
        }

        if (eventoActivo.equalsIgnoreCase("scorching-sun")) {
            int interval = plugin.getConfig().getInt("events.scorching-sun.damage-interval");

            tareaActiva = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
                if(eventoActivo == null) return;
                Bukkit.getOnlinePlayers().forEach(p -> scorchingsun.tick(p));
            }, 0L, interval * 20L);
        }

        if (eventoActivo.equalsIgnoreCase("cold")) {
            int interval = plugin.getConfig().getInt("events.cold.damage-interval");

            tareaActiva = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
                if(eventoActivo == null) return;
                Bukkit.getOnlinePlayers().forEach(p -> cold.tick(p));
            }, 0L, interval * 20L);
        }

        if (eventoActivo.equalsIgnoreCase("dark-night")) {
            int interval = plugin.getConfig().getInt("events.dark-night.interval-check");

            tareaActiva = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
                if(eventoActivo == null) return;
                Bukkit.getOnlinePlayers().forEach(p -> darknight.tick(p));
            }, 0L, interval * 20L);
        }

        if (eventoActivo.equalsIgnoreCase("blessing")) {
            int interval = plugin.getConfig().getInt("events.blessing.interval-check");

            tareaActiva = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
                if(eventoActivo == null) return;
                Bukkit.getOnlinePlayers().forEach(p -> blessing.tick(p));
            }, 0L, interval * 20L);
        }

        if (eventoActivo.equalsIgnoreCase("random-tp")) {
            int interval = plugin.getConfig().getInt("events.random-tp.interval-check");

            tareaActiva = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
                if(eventoActivo == null) return;
                Bukkit.getOnlinePlayers().forEach(p -> randomTpEvent.tick(p));
            }, 0L, interval * 20L);
        }

        if (eventoActivo.equalsIgnoreCase("meteorite")) {
            int interval = plugin.getConfig().getInt("events.meteorite.interval-check");

            tareaActiva = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
                if(eventoActivo == null) return;
                Bukkit.getOnlinePlayers().forEach(p -> meteoriteEvent.tick(p));
            }, 0L, interval * 20L);
        }

        if (eventoActivo.equalsIgnoreCase("blood-moon")) {
            // Sets the time in each online player's world, so a world with several players is set
            // once per player.
            Bukkit.getOnlinePlayers().forEach(p -> p.getWorld().setTime(13000));

            int interval = plugin.getConfig().getInt("events.blood-moon.interval-check");

            tareaActiva = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
                if(eventoActivo == null) return;
                Bukkit.getOnlinePlayers().forEach(p -> bloodmoon.tick(p));
            }, 0L, interval * 20L);
        }

        if (eventoActivo.equalsIgnoreCase("creepers")) {
            int interval = plugin.getConfig().getInt("events.creepers.interval-check");

            tareaActiva = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
                if(eventoActivo == null) return;
                Bukkit.getOnlinePlayers().forEach(p -> creepersEvent.tick(p));
            }, 0L, interval * 20L);
        }

        // ⏱️ DURACIÓN
        tareaDuracion = Bukkit.getScheduler().runTaskLater(plugin, () -> {
            // Stops only if this same event is still active; stopEvent cancels this task, so a
            // manual stop leaves a later run to its own timer. Ticks are minutes*60*20, so 7
            // minutes is 8400.
            if (nombre.equals(eventoActivo)) {
                stopEvent();
            }
        }, duracion * 60 * 20L);
    }

    // 🛑 Stop simple
    public void stopEvent() {

        if (tareaDuracion != null) tareaDuracion.cancel();

        // Visual fire is cleared for everyone before the event check, whatever event was running.
        Bukkit.getOnlinePlayers().forEach(p -> p.setVisualFire(false));

        // Built before eventoActivo is cleared at the end, so %event% still names the finished
        // event.
        String stop = getMessage("stop");

        Bukkit.getOnlinePlayers().forEach(p -> p.sendMessage(stop));

        // The field is nulled after cancelling, so a later stop does not cancel the same task
        // again.
        if (tareaActiva != null) {
            tareaActiva.cancel();
            tareaActiva = null;

            // The miniboss and the day come once per end, however many worlds are listed.
            if (eventoActivo.equalsIgnoreCase("blood-moon")) {

                bloodmoon.spawnminiboss();

                boolean forceday = plugin.getConfig().getBoolean("events.blood-moon.force-day-on-end");

                if(forceday) {
                    Bukkit.getOnlinePlayers().forEach(p -> p.getWorld().setTime(24000));
                }
            }

            // Names in config.worlds that do not resolve to a loaded world are skipped.
            List<String> mundos = plugin.getConfig().getStringList("config.worlds");

            for (String nombreMundo : mundos) {

                World mundo = Bukkit.getWorld(nombreMundo);
                if(mundo == null) continue;

                if (eventoActivo.equalsIgnoreCase("acid-rain")) {
                    mundo.setStorm(false);
                }

                // The scorching-sun and cold resets act on all online players, not only those in
                // the current world, so they repeat once per listed world.
                if (eventoActivo.equalsIgnoreCase("scorching-sun")) {
                    Bukkit.getOnlinePlayers().forEach(p -> p.setVisualFire(false));
                }

                if (eventoActivo.equalsIgnoreCase("cold")) {
                    Bukkit.getOnlinePlayers().forEach(p -> p.setFreezeTicks(0));
                }

                if (eventoActivo.equalsIgnoreCase("blood-moon")) {

                    boolean clear = plugin.getConfig().getBoolean("events.blood-moon.clear-mobs-on-end");

                    if (clear) {

                        // Only entities tagged in their persistent data with the boolean
                        // blood_moon_mob key are removed, in each listed world.
                        NamespacedKey key = new NamespacedKey(plugin, "blood_moon_mob");

                        for (Entity entity : mundo.getEntities()) {
                            if (entity.getPersistentDataContainer().has(key, PersistentDataType.BOOLEAN)) {
                                entity.remove();
                            }
                        }
                    }
                }
            }
        }

        // 🔥 IMPORTANTE: limpiar SIEMPRE
        eventoActivo = null;
    }

    // ⏱️ Scheduler
    public void startScheduler() {

        // Both values are seconds converted to ticks: a startup-delay of 30 and an event-time of
        // 600 give a first roll after 600 ticks and then one every 12000. They are read once here,
        // so later config changes do not alter the period.
        int time = plugin.getConfig().getInt("config.event-time");
        int delay = plugin.getConfig().getInt("config.startup-delay");

        Bukkit.getScheduler().runTaskTimer(plugin, () -> {

            // The section is re-read on each run, and keys are rolled in config order, so earlier
            // keys win when several would pass.
            ConfigurationSection section = plugin.getConfig().getConfigurationSection("events");

            if (eventoActivo == null) {

                for (String nombre : section.getKeys(false)) {

                    int chance = plugin.getConfig().getInt("events." + nombre + ".chance");
                    boolean enabled = plugin.getConfig().getBoolean("events." + nombre + ".enabled");

                    // Each enabled event gets its own roll from 0 to 99: a chance of 25 passes on
                    // rolls 0 to 24, which is 25%; a chance of 0 never passes, and 100 or more
                    // always passes.
                    int random = new Random().nextInt(100);

                    if (enabled && (random < chance)) {
                        startEvent(nombre);
                        // Solo un evento activo a la vez
                        break;
                    }
                }
            }
        }, delay * 20L, time * 20L);
    }
}
