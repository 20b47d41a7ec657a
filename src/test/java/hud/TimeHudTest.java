/*
 * Checks the time HUD plugin end to end by typing console lines and reading the printed output,
 * the timehud table and the file handles left open. Each test starts the host on a fresh temporary
 * folder, and quit stops it afterwards. Rows store a player's UID with isvis 0 when the panel is
 * shown and 1 when it is hidden.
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

class TimeHudTest {
    @TempDir
    Path folder;

    Path db() {
        // TellaBex is the package-named folder that ConsoleHost.start gives this plugin, and World
        // is the world name start passes.
        return folder.resolve("TellaBex/World/timehud.db");
    }

    @AfterEach
    void quit() {
        // The host keeps its plugins, listeners, players and timers in static fields; without
        // stop, the next test would load both plugins a second time.
        ConsoleHost.stop();
    }

    @Test
    void enableCreatesTheDatabase() throws Exception {
        assertTrue(start(folder).contains("TimeHud.db loaded"));
        assertEquals(List.of(), rows(db(), "timehud"));
    }

    @Test
    void connectShowsTheClockAndStoresANewPlayer() throws Exception {
        start(folder);
        // "time 3 7 14 4 5" sets year 3, month 7, day 14, hour 4, minute 5. The expected label
        // reads "Time 05 : 05", so the hour shown is the clock hour plus one, zero-padded.
        String hud = type("time 3 7 14 4 5", "connect Ann " + ANN, "hud Ann");
        assertTrue(hud.contains("[Ann] panel shown: <color=white>Year: 3</color> | <color=white>Month: 7</color>"
                + " | <color=white>Day: 14</color> | <color=white> Time 05 : 05</color>"), hud);
        assertEquals(List.of(ANN + "=0"), rows(db(), "timehud"));
        // Zero handles means the plugin closed its connection after inserting the new player.
        assertEquals(0, open(db()));
    }

    @Test
    void spawnTellsTheHelpCommand() {
        start(folder);
        type("connect Ann " + ANN);
        assertTrue(type("spawn Ann").contains("[Ann] <color=yellow>Type /Time Help in chat for Time Hud info</color>"));
    }

    @Test
    void timerRefreshesTheLabels() throws Exception {
        start(folder);
        type("connect Ann " + ANN, "time 1 2 3 22 45");
        // Waits 5.5 seconds for the plugin's timer to redraw labels that were built before the
        // time was set. Hour 22 should then appear as 23.
        Thread.sleep(5500);
        assertTrue(type("hud Ann").contains("Year: 1</color> | <color=white>Month: 2</color> | <color=white>Day: 3</color>"
                + " | <color=white> Time 23 : 45</color>"));
    }

    @Test
    void hideAndShowAreStoredAcrossRestarts() throws Exception {
        start(folder);
        // Help comes after Hide to show that it leaves the stored isvis at 1.
        type("connect Ann " + ANN, "command Ann /Time Hide", "command Ann /Time Help");
        assertEquals(List.of(ANN + "=1"), rows(db(), "timehud"));
        assertEquals(0, open(db()));
        // Restarting proves that the hidden state comes back from the database on connect, not
        // from memory.
        ConsoleHost.stop();
        start(folder);
        assertTrue(type("connect Ann " + ANN, "hud Ann").contains("panel hidden: <color=white>Year"));
        type("command Ann /Time Show");
        ConsoleHost.stop();
        start(folder);
        assertTrue(type("connect Ann " + ANN, "hud Ann").contains("panel shown: <color=white>Year"));
        assertEquals(List.of(ANN + "=0"), rows(db(), "timehud"));
    }

    @Test
    void helpSendsTwoLinesAndOtherWordsDoNothing() {
        start(folder);
        type("connect Ann " + ANN);
        assertEquals("[Ann] <color=yellow>/Time Hide to hide hud</color>\n[Ann] <color=yellow>/Time Show to show hud</color>\n",
                type("command Ann /Time Help"));
        // A bare /Time or an unknown word must print nothing and leave the panel shown.
        assertEquals("", type("command Ann /Time", "command Ann /Time Foo"));
        assertTrue(type("hud Ann").contains("panel shown: <color=white>Year"));
    }
}
