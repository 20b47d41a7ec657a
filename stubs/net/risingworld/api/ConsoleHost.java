// Stand-in for the game server: a console host that loads both plugins and plays the server's part by typed lines.
package net.risingworld.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import net.risingworld.api.events.player.PlayerCommandEvent;
import net.risingworld.api.events.player.PlayerConnectEvent;
import net.risingworld.api.events.player.PlayerSpawnEvent;
import net.risingworld.api.objects.Player;

public class ConsoleHost {
    private static final List<Plugin> plugins = new ArrayList<>();

    // Optional argument: the world's name.
    public static void main(String[] args) {
        start("plugins", args.length > 0 ? args[0] : "World");
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String line = in.nextLine().trim();
            if (line.equals("quit")) {
                break;
            }
            handle(line);
        }
        stop();
    }

    // Loads both plugins as a server with both installed would, each in its folder <folder>/<package>.
    public static void start(String folder, String world) {
        synchronized (Server.LOCK) {
            World.name = world;
            for (Plugin plugin : new Plugin[] {new TellaBex.tellabex(), new BriteDex.tellabex()}) {
                plugin.path = folder + "/" + plugin.getClass().getPackageName();
                plugins.add(plugin);
                plugin.onEnable();
            }
        }
    }

    public static void stop() {
        synchronized (Server.LOCK) {
            plugins.forEach(Plugin::onDisable);
            plugins.clear();
            Timer.stopAll();
            Server.listeners.clear();
            Server.players.clear();
        }
    }

    public static void handle(String line) {
        String[] words = line.split(" +");
        synchronized (Server.LOCK) {
            try {
                Player player = null;
                if (words[0].matches("spawn|command|hud") && (player = find(words[1])) == null) {
                    System.out.println(words[1] + " is not online");
                    return;
                }
                switch (words[0]) {
                    case "connect":
                        player = new Player(words[1], words[2]);
                        Server.players.add(player);
                        Server.fire(new PlayerConnectEvent(player));
                        return;
                    case "spawn":
                        Server.fire(new PlayerSpawnEvent(player));
                        return;
                    case "command":
                        Server.fire(new PlayerCommandEvent(player, line.split(" +", 3)[2]));
                        return;
                    case "time":
                        // Y M D H MIN into the clock, whose units run from Minutes up to Years.
                        for (int i = 0; i < 5; i++) {
                            Server.clock[4 - i] = Integer.parseInt(words[i + 1]);
                        }
                        return;
                    case "temperature":
                        World.temperature = Float.parseFloat(words[1]);
                        return;
                    case "hud":
                        for (Object element : player.getUIElements()) {
                            System.out.println("[" + player.getName() + "] " + element);
                        }
                        return;
                    default:
                        System.out.println("unknown line: " + line);
                }
            } catch (RuntimeException e) {
                System.out.println("unknown line: " + line);
            }
        }
    }

    private static Player find(String name) {
        for (Player player : Server.players) {
            if (player.getName().equals(name)) {
                return player;
            }
        }
        return null;
    }
}
