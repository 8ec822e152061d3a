/*
 * Applies always-on environmental effects once per second to online players in the worlds listed
 * in config.worlds. A single repeating task reads each static-events flag on every pass. For each
 * player it then checks biome, sky light, weather and world time to decide whether to show an
 * alert title, deal damage as a share of max health, toggle visual fire or freezing, or apply
 * potion effects parsed from config lists. It shares only the plugin config with EventManager and
 * does not consult the active random event.
 */
package quanetro.customevents;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class StaticEventManager {

    private final JavaPlugin plugin;

    public StaticEventManager(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public void startStaticScheduler() {

        // Only the start delay is read once; it is converted from seconds to ticks, and the task
        // then runs every 20 ticks.
        int delay = plugin.getConfig().getInt("config.startup-delay");

        Bukkit.getScheduler().runTaskTimer(plugin, () -> {

            // The flags and the world list are read on every pass, so a reloaded config takes
            // effect within a second.
            boolean staticRain = plugin.getConfig().getBoolean("static-events.acid-rain");
            boolean staticScorchingSun = plugin.getConfig().getBoolean("static-events.scorching-sun");
            boolean staticCold = plugin.getConfig().getBoolean("static-events.cold");
            boolean staticDarkNight = plugin.getConfig().getBoolean("static-events.dark-night");
            boolean staticBlessing = plugin.getConfig().getBoolean("static-events.blessing");

            List<String> mundos = plugin.getConfig().getStringList("config.worlds");

            for(Player p : Bukkit.getOnlinePlayers()) {

                if (mundos.contains(p.getWorld().getName())) {
                    // The biome enum name is matched by substring below, so DESERT also covers any
                    // biome whose name contains it.
                    String bioma = p.getLocation().getBlock().getBiome().name();

                    // Acid rain needs a storm in the player's world and a sky light of 15 at the
                    // player's block, the highest sky light level.
                    if(staticRain && p.getWorld().hasStorm() && p.getLocation().getBlock().getLightFromSky()==15) {

                        String title = plugin.getConfig().getString("events.acid-rain.alert.title");
                        String subtitle = plugin.getConfig().getString("events.acid-rain.alert.subtitle");
                        int time = plugin.getConfig().getInt("events.acid-rain.alert.time");
                        int damage = plugin.getConfig().getInt("events.acid-rain.damage-percent");

                        // This continue moves on to the next player, so a player in a dry biome
                        // during a storm also skips the scorching-sun, cold, dark-night and
                        // blessing checks on this pass.
                        if (bioma.contains("DESERT") || bioma.contains("BADLANDS") || bioma.contains("SAVANNA")) {
                            continue;
                        }

                        title = ChatColor.translateAlternateColorCodes('&', title);
                        subtitle = ChatColor.translateAlternateColorCodes('&', subtitle);

                        p.sendTitle(title, subtitle, 20, time, 20);

                        // DAÑO
                        p.damage(p.getMaxHealth() * damage / 100);
                    }

                    if(staticScorchingSun) {
                        // Applies only while world time is below 13000; at 13000 and later, visual
                        // fire is left as it is.
                        if(p.getWorld().getTime() < 13000) {

                            String title = plugin.getConfig().getString("events.scorching-sun.alert.title");
                            String subtitle = plugin.getConfig().getString("events.scorching-sun.alert.subtitle");
                            int time = plugin.getConfig().getInt("events.scorching-sun.alert.time");
                            int damage = plugin.getConfig().getInt("events.scorching-sun.damage-percent");
                            boolean fire = plugin.getConfig().getBoolean("events.scorching-sun.visual-fire");

                            // Fire is cleared whenever the player is shaded or outside the hot
                            // biomes, so leaving the sun removes it on the next pass.
                            if (p.getLocation().getBlock().getLightFromSky() < 15 || !(bioma.contains("DESERT") || bioma.contains("BADLANDS") || bioma.contains("SAVANNA"))) {
                                p.setVisualFire(false);
                            }

                            if((bioma.contains("DESERT") || bioma.contains("BADLANDS") || bioma.contains("SAVANNA")) && p.getLocation().getBlock().getLightFromSky() == 15) {

                                if(fire) {
                                    p.setVisualFire(true);
                                }

                                title = ChatColor.translateAlternateColorCodes('&', title);
                                subtitle = ChatColor.translateAlternateColorCodes('&', subtitle);

                                p.sendTitle(title, subtitle, 20, time, 20);

                                // DAÑO
                                p.damage(p.getMaxHealth() * damage / 100);
                            }
                        }
                    }

                    if(staticCold){

                        String title = plugin.getConfig().getString("events.cold.alert.title");
                        String subtitle = plugin.getConfig().getString("events.cold.alert.subtitle");
                        int time = plugin.getConfig().getInt("events.cold.alert.time");
                        int damage = plugin.getConfig().getInt("events.cold.damage-percent");
                        boolean cold = plugin.getConfig().getBoolean("events.cold.visual-cold");

                        // Cold follows the same pattern as scorching sun, with cold biomes and
                        // freeze ticks instead, but it runs at any world time.
                        if (p.getLocation().getBlock().getLightFromSky() < 15 || !(bioma.contains("ICE") || bioma.contains("FROZEN") || bioma.contains("SNOWY"))) {
                            p.setFreezeTicks(0);
                        }

                        if((bioma.contains("ICE") || bioma.contains("FROZEN") || bioma.contains("SNOWY")) && p.getLocation().getBlock().getLightFromSky() == 15) {

                            if(cold) {
                                // Set to 100 on each pass instead of accumulating.
                                p.setFreezeTicks(100);
                            }

                            title = ChatColor.translateAlternateColorCodes('&', title);
                            subtitle = ChatColor.translateAlternateColorCodes('&', subtitle);

                            p.sendTitle(title, subtitle, 20, time, 20);

                            // DAÑO
                            p.damage(p.getMaxHealth() * damage / 100);
                        }
                    }

                    if(staticDarkNight) {
                        // Applies only strictly after 13000, so time 13000 itself matches neither
                        // this check nor the scorching-sun time check.
                        if(p.getWorld().getTime() > 13000) {

                            // Uses block light only, not sky light, so open sky does not count as
                            // lit; with a light-level of 7, a light of 6 or less triggers the
                            // effects.
                            int luz = p.getLocation().getBlock().getLightFromBlocks();
                            int nivel = plugin.getConfig().getInt("events.dark-night.light-level");

                            // Si está bien iluminado, no pierde nada
                            if (luz < nivel) {

                                String title = plugin.getConfig().getString("events.dark-night.alert.title");
                                String subtitle = plugin.getConfig().getString("events.dark-night.alert.subtitle");
                                int time = plugin.getConfig().getInt("events.dark-night.alert.time");

                                title = net.md_5.bungee.api.ChatColor.translateAlternateColorCodes('&', title);
                                subtitle = net.md_5.bungee.api.ChatColor.translateAlternateColorCodes('&', subtitle);

                                p.sendTitle(title, subtitle, 20, time, 20);

                                List<String> effects = plugin.getConfig().getStringList("events.dark-night.effects");

                                for (String effectData : effects) {
                                    try {
                                        // Entries are name:level:duration, with level counted from
                                        // 1, so speed:2:200 gives SPEED at amplifier 1 for 200
                                        // ticks. A missing part or a non-number throws and the
                                        // entry is skipped, and an unknown name is skipped by the
                                        // null check.
                                        String[] parts = effectData.split(":");

                                        PotionEffectType type = PotionEffectType.getByName(parts[0].toUpperCase());
                                        int level = Integer.parseInt(parts[1]) - 1;
                                        int duration = Integer.parseInt(parts[2]);

                                        if (type == null) continue;

                                        p.addPotionEffect(new PotionEffect(type, duration, level));

                                    } catch (Exception ignored) {}
                                }
                            }
                        }
                    }

                    if(staticBlessing) {

                        // Blessing has no biome, light or time condition, so every player in a
                        // listed world gets the effects again each second.
                        List<String> effects = plugin.getConfig().getStringList("events.blessing.effects");

                        for (String effectData : effects) {
                            try {
                                String[] parts = effectData.split(":");

                                PotionEffectType type = PotionEffectType.getByName(parts[0].toUpperCase());
                                int level = Integer.parseInt(parts[1]) - 1;
                                int duration = Integer.parseInt(parts[2]);

                                if (type == null) continue;

                                p.addPotionEffect(new PotionEffect(type, duration, level));

                            } catch (Exception ignored) {}
                        }
                    }
                }
            }
        }, delay * 20L, 20L);
    }

}
