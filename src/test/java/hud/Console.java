/*
 * Runs the console host in this same process and captures what it prints, so tests can check
 * plugin output as plain text. It also reads plugin state back from the SQLite file through JDBC
 * and from Linux's /proc. Tests call start first and then type; rows and open inspect the database
 * file afterwards.
 */
package hud;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import net.risingworld.api.ConsoleHost;

/** Drives the console host as a person does, by typed lines, and reads what it printed. */
class Console {
    /**
     * Serves as the player's UID in every test; rows reads playerid with getLong, so this 17-digit
     * value must fit in a long.
     */
    static final String ANN = "76561198000000001";

    static String start(Path folder) {
        return printed(() -> ConsoleHost.start(folder.toString(), "World"));
    }

    static String type(String... lines) {
        return printed(() -> {
            for (String line : lines) {
                ConsoleHost.handle(line);
            }
        });
    }

    private static String printed(Runnable run) {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Autoflush makes every println reach the buffer at once; the finally block puts the real
        // stream back even when run throws, so a failed test leaves System.out working for the
        // next one.
        System.setOut(new PrintStream(bytes, true));
        try {
            run.run();
        } finally {
            System.setOut(out);
        }
        return bytes.toString();
    }

    /** The rows of a plugin's table as playerid=isvis. */
    static List<String> rows(Path db, String table) throws SQLException {
        List<String> rows = new ArrayList<>();
        try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + db);
                ResultSet result = connection.createStatement().executeQuery("SELECT playerid, isvis FROM " + table)) {
            while (result.next()) {
                rows.add(result.getLong(1) + "=" + result.getInt(2));
            }
        }
        return rows;
    }

    /** How many files this process holds open on db, as ls -l /proc/PID/fd shows them. */
    static int open(Path db) throws IOException {
        int open = 0;
        // Each entry in /proc/self/fd is a symlink; getCanonicalFile resolves it to its target.
        // Sockets and pipes resolve to names that never equal the database path, so only real
        // opens of db are counted (Linux only).
        File file = db.toFile().getCanonicalFile();
        try (DirectoryStream<Path> fds = Files.newDirectoryStream(Path.of("/proc/self/fd"))) {
            for (Path fd : fds) {
                if (fd.toFile().getCanonicalFile().equals(file)) {
                    open++;
                }
            }
        }
        return open;
    }
}
