package quanetro.customevents;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/**
 * The plug-in as the stand-in Server loads it from plugin.yml, with Steve online in "world".
 */
abstract class ServidorDePrueba {

    @TempDir
    Path plugins;

    Server servidor;
    World mundo;
    Player jugador;

    // Each pair sets a dotted key of the bundled config.yml before loading; with none, the
    // plug-in writes its own.
    @SuppressWarnings("unchecked")
    void cargar(Object... cambios) throws Exception {
        EventManager.eventoActivo = null;
        if (cambios.length > 0) {
            Map<String, Object> config = new Yaml().load(getClass().getResourceAsStream("/config.yml"));
            for (int i = 0; i < cambios.length; i += 2) {
                String[] ruta = ((String) cambios[i]).split("\\.");
                Map<String, Object> seccion = config;
                for (int j = 0; j < ruta.length - 1; j++) {
                    seccion = (Map<String, Object>) seccion.get(ruta[j]);
                }
                seccion.put(ruta[ruta.length - 1], cambios[i + 1]);
            }
            Files.createDirectories(plugins.resolve("CustomEvents"));
            Files.writeString(plugins.resolve("CustomEvents/config.yml"), new Yaml().dump(config));
        }
        servidor = new Server(plugins.toFile());
        mundo = servidor.createWorld("world");
        jugador = servidor.addPlayer("Steve", mundo);
        servidor.loadPlugin();
    }

    void comando(String linea) {
        servidor.dispatchCommand(servidor.getConsoleSender(), linea);
    }

    // Starts the event as /event does and runs its first tick.
    void arrancar(String evento) {
        comando("event start " + evento);
        ticks(1);
    }

    void ticks(int cuantos) {
        for (int i = 0; i < cuantos; i++) {
            servidor.tick();
        }
    }

    // A player on the ground at x in the given world and biome, under a block of the given
    // material when it is not null.
    Player jugadorEn(String nombre, World en, int x, Biome bioma, Material techo) {
        Player otro = servidor.addPlayer(nombre, en);
        otro.teleport(new Location(en, x + 0.5, World.GROUND + 1, 0.5));
        otro.getLocation().getBlock().setBiome(bioma);
        if (techo != null) {
            en.getBlockAt(x, World.GROUND + 2, 0).setType(techo);
        }
        return otro;
    }

    static List<String> sinColor(List<String> lineas) {
        return lineas.stream().map(ChatColor::stripColor).toList();
    }

    static String ultima(List<String> lineas) {
        return lineas.isEmpty() ? null : ChatColor.stripColor(lineas.get(lineas.size() - 1));
    }
}
