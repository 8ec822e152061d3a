/*
 * Drives /event through dispatched commands on a plugin loaded with no config changes, so the
 * plugin writes the bundled config.yml itself. The tests check the written file, the enable and
 * disable console lines, the start and stop messages and titles, and each refusal.
 */
package quanetro.customevents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.ChatColor;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EventcommandsTest extends ServidorDePrueba {

    @BeforeEach
    void cargarSinCambios() throws Exception {
        cargar();
    }

    @Test
    void activaYDesactivaConSuConfig() throws Exception {
        File config = plugins.resolve("CustomEvents/config.yml").toFile();
        // The written file matches the bundled resource exactly.
        assertEquals(new String(getClass().getResourceAsStream("/config.yml").readAllBytes()), Files.readString(config.toPath()));
        assertInstanceOf(Eventcommands.class, servidor.getPluginCommand("event").getExecutor());
        assertEquals("[CE] -> CustomEvents activado en la versión: 1.0.0", ChatColor.stripColor(servidor.consoleLines.get(1)));
        servidor.disablePlugin();
        assertEquals("[CE] -> CustomEvents desactivado en la versión: 1.0.0", ChatColor.stripColor(servidor.consoleLines.get(5)));

        // An edited config.yml is kept and read on the next start.
        String editada = Files.readString(config.toPath()).replace("&7[&e&lCE&7] &a->&r", "[Eventos]");
        // Only the prefix changes, so the start message below proves the edited file was read.
        Files.writeString(config.toPath(), editada);
        cargar();
        // Sent as Steve so the reply lands in his chat.
        servidor.dispatchCommand(jugador, "event start acid-rain");
        assertEquals(editada, Files.readString(config.toPath()));
        assertEquals("[Eventos] ¡Ha comenzado el evento acid-rain!", ultima(jugador.chat));
    }

    @Test
    void startAvisaALosJugadores() {
        comando("event start acid-rain");
        servidor.tick();

        // The active name is held in a static field of EventManager, which cargar clears before
        // every load.
        assertEquals("acid-rain", EventManager.eventoActivo);
        assertEquals("[CE] -> ¡Ha comenzado el evento acid-rain!", ultima(jugador.chat));
        assertEquals("Lluvia ácida", ultima(jugador.titles));
    }

    @Test
    void stopTerminaElEvento() {
        comando("event start acid-rain");
        servidor.tick();
        comando("event stop");

        assertNull(EventManager.eventoActivo);
        assertEquals("[CE] -> El evento acid-rain ha terminado.", ultima(jugador.chat));
        // Stopping acid rain also clears the storm.
        assertFalse(servidor.getWorld("world").hasStorm());
    }

    @Test
    void rechazaLoQueNoPuedeHacer() {
        servidor.dispatchCommand(jugador, "event start nada");
        assertEquals("[CE] -> Ese evento no existe.", ultima(jugador.chat));
        servidor.dispatchCommand(jugador, "event stop");
        assertEquals("[CE] -> No hay ningún evento activo.", ultima(jugador.chat));
        // A bare /event returns false, so the usage line from plugin.yml is shown.
        servidor.dispatchCommand(jugador, "event");
        assertEquals("Uso: /event start <evento> | /event stop", ultima(jugador.chat));
        assertNull(EventManager.eventoActivo);

        servidor.dispatchCommand(jugador, "event start acid-rain");
        // A second start while one event runs is refused and changes nothing: acid-rain stays
        // active and cold is never announced.
        servidor.dispatchCommand(jugador, "event start cold");
        assertEquals("[CE] -> Ya hay un evento activo.", ultima(jugador.chat));
        assertEquals("acid-rain", EventManager.eventoActivo);
        assertTrue(jugador.chat.stream().noneMatch(linea -> linea.contains("cold")));
    }
}
