/*
 * Checks the weather HUD plugin the same way, using the weather table under the BriteDex folder.
 * Both plugins load together, so hud lists the time panel as well as the temperature panel. Hiding
 * one must leave the other shown, and the choice must survive a restart.
 */
package hud;

import static hud.Console.ANN;
import static hud.Console.open;
import static hud.Console.rows;
import static hud.Console.start;
import static hud.Console.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.risingworld.api.ConsoleHost;

class WeatherHudTest {
    @TempDir
    Path folder;

    Path db() {
        // BriteDex is the package-named folder that ConsoleHost.start gives this plugin.
        return folder.resolve("BriteDex/World/weatherhud.db");
    }

    @AfterEach
    void quit() {
        ConsoleHost.stop();
    }

    @Test
    void enableCreatesTheDatabase() throws Exception {
        assertTrue(start(folder).contains("WeatherHud.db loaded"));
        assertEquals(List.of(), rows(db(), "weather"));
    }

    @Test
    void connectShowsTheTemperatureAndStoresANewPlayer() throws Exception {
        start(folder);
        // The temperature is set before connect, so the panel built on connect already shows 21.5.
        assertTrue(type("temperature 21.5", "connect Ann " + ANN, "hud Ann")
                .contains("[Ann] panel shown: <color=white>Temp: 21.5 C</color>"));
        assertEquals(List.of(ANN + "=0"), rows(db(), "weather"));
        assertEquals(0, open(db()));
    }

    @Test
    void spawnTellsTheHelpCommand() {
        start(folder);
        type("connect Ann " + ANN);
        assertTrue(type("spawn Ann").contains("[Ann] <color=yellow>Type /Weather Help in chat for Time Hud info</color>"));
    }

    @Test
    void timerRefreshesTheTemperature() throws Exception {
        start(folder);
        type("connect Ann " + ANN, "temperature -3");
        // "-3" is parsed as the float -3.0, and Java prints it as "-3.0". After the sleep the
        // timer should have replaced the 0.0 shown at connect.
        Thread.sleep(5500);
        assertTrue(type("hud Ann").contains("Temp: -3.0 C"));
    }

    @Test
    void hideAndShowTouchOnlyTheWeatherPanelAndAreStored() throws Exception {
        start(folder);
        String hud = type("connect Ann " + ANN, "command Ann /Weather Hide", "hud Ann");
        // The time panel must still be shown while the weather panel is hidden.
        assertTrue(hud.contains("panel shown: <color=white>Year") && hud.contains("panel hidden: <color=white>Temp"), hud);
        assertEquals(List.of(ANN + "=1"), rows(db(), "weather"));
        ConsoleHost.stop();
        start(folder);
        // After a restart the stored 1 must hide the panel again when the player connects.
        assertTrue(type("connect Ann " + ANN, "hud Ann").contains("panel hidden: <color=white>Temp"));
        assertTrue(type("command Ann /Weather Show", "hud Ann").contains("panel shown: <color=white>Temp"));
        assertEquals(List.of(ANN + "=0"), rows(db(), "weather"));
    }

    @Test
    void helpSendsTwoLinesAndTheCommandAloneDoesNothing() {
        start(folder);
        type("connect Ann " + ANN);
        assertEquals("[Ann] <color=yellow>/Weather Hide to hide hud</color>\n[Ann] <color=yellow>/Weather Show to show hud</color>\n",
                type("command Ann /Weather Help"));
        // A bare /Weather prints nothing at all.
        assertEquals("", type("command Ann /Weather"));
    }
}
