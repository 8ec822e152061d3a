package quanetro.customevents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The plug-in as the stand-in Server loads it from plugin.yml, with Steve online in "world".
 */
class EventcommandsTest {

    @TempDir
    Path plugins;

    private Server servidor;
    private Player jugador;

    @BeforeEach
    void cargar() throws Exception {
        EventManager.eventoActivo = null;
        servidor = new Server(plugins.toFile());
        jugador = servidor.addPlayer("Steve", servidor.createWorld("world"));
        servidor.loadPlugin();
    }

    private static String ultima(List<String> lineas) {
        return ChatColor.stripColor(lineas.get(lineas.size() - 1));
    }

    @Test
    void activaYDesactivaConSuConfig() throws Exception {
        File config = plugins.resolve("CustomEvents/config.yml").toFile();
        assertEquals(new String(getClass().getResourceAsStream("/config.yml").readAllBytes()), Files.readString(config.toPath()));
        assertInstanceOf(Eventcommands.class, servidor.getPluginCommand("event").getExecutor());
        assertEquals("[CE] -> CustomEvents activado en la versión: 1.0.0", ChatColor.stripColor(servidor.consoleLines.get(1)));
        servidor.disablePlugin();
        assertEquals("[CE] -> CustomEvents desactivado en la versión: 1.0.0", ChatColor.stripColor(servidor.consoleLines.get(5)));

        // An edited config.yml is kept and read on the next start.
        String editada = Files.readString(config.toPath()).replace("&7[&e&lCE&7] &a->&r", "[Eventos]");
        Files.writeString(config.toPath(), editada);
        cargar();
        servidor.dispatchCommand(jugador, "event start acid-rain");
        assertEquals(editada, Files.readString(config.toPath()));
        assertEquals("[Eventos] ¡Ha comenzado el evento acid-rain!", ultima(jugador.chat));
    }

    @Test
    void startAvisaALosJugadores() {
        servidor.dispatchCommand(servidor.getConsoleSender(), "event start acid-rain");
        servidor.tick();

        assertEquals("acid-rain", EventManager.eventoActivo);
        assertEquals("[CE] -> ¡Ha comenzado el evento acid-rain!", ultima(jugador.chat));
        assertEquals("Lluvia ácida", ultima(jugador.titles));
    }

    @Test
    void stopTerminaElEvento() {
        servidor.dispatchCommand(servidor.getConsoleSender(), "event start acid-rain");
        servidor.tick();
        servidor.dispatchCommand(servidor.getConsoleSender(), "event stop");

        assertNull(EventManager.eventoActivo);
        assertEquals("[CE] -> El evento acid-rain ha terminado.", ultima(jugador.chat));
        assertFalse(servidor.getWorld("world").hasStorm());
    }

    @Test
    void rechazaLoQueNoPuedeHacer() {
        servidor.dispatchCommand(jugador, "event start nada");
        assertEquals("[CE] -> Ese evento no existe.", ultima(jugador.chat));
        servidor.dispatchCommand(jugador, "event stop");
        assertEquals("[CE] -> No hay ningún evento activo.", ultima(jugador.chat));
        servidor.dispatchCommand(jugador, "event");
        assertEquals("Uso: /event start <evento> | /event stop", ultima(jugador.chat));
        assertNull(EventManager.eventoActivo);

        servidor.dispatchCommand(jugador, "event start acid-rain");
        servidor.dispatchCommand(jugador, "event start cold");
        assertEquals("[CE] -> Ya hay un evento activo.", ultima(jugador.chat));
        assertEquals("acid-rain", EventManager.eventoActivo);
        assertTrue(jugador.chat.stream().noneMatch(linea -> linea.contains("cold")));
    }
}
