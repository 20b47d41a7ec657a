// Stand-in for the game server's plugin API: only the members that the plugins call.
package net.risingworld.api;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.risingworld.api.events.EventMethod;
import net.risingworld.api.events.Listener;
import net.risingworld.api.objects.Player;
import net.risingworld.api.objects.Time;

public class Server {
    // Events, typed lines and timer tasks hold this lock, so they run one at a time as on a main loop.
    static final Object LOCK = new Object();
    static final List<Listener> listeners = new ArrayList<>();
    static final List<Player> players = new ArrayList<>();
    // The game clock, indexed by Time.Unit's ordinal.
    static final int[] clock = new int[Time.Unit.values().length];

    public static int getGameTime(Time.Unit unit) {
        return clock[unit.ordinal()];
    }

    public static int getPlayerCount() {
        return players.size();
    }

    public static List<Player> getAllPlayers() {
        return new ArrayList<>(players);
    }

    // Calls every @EventMethod of every registered listener whose one parameter takes the event.
    static void fire(Object event) {
        for (Listener listener : new ArrayList<>(listeners)) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventMethod.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
