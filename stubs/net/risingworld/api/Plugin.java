// Stand-in for the game server's plugin API: only the members that the plugins call.
package net.risingworld.api;

import java.io.File;
import java.sql.DriverManager;
import java.sql.SQLException;

import net.risingworld.api.database.Database;
import net.risingworld.api.events.Listener;

public abstract class Plugin {
    // The plugin's folder, set by the host when it loads the plugin.
    String path;

    public abstract void onEnable();

    public abstract void onDisable();

    public void registerEventListener(Listener listener) {
        Server.listeners.add(listener);
    }

    public String getPath() {
        return path;
    }

    public Database getSQLiteConnection(String file) {
        new File(file).getAbsoluteFile().getParentFile().mkdirs();
        try {
            return new Database(DriverManager.getConnection("jdbc:sqlite:" + file));
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
