// Stand-in for the game server's plugin API: only the members that the plugins call.
package net.risingworld.api;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class Timer {
    // Every started timer, cancelled when the host stops.
    static final List<java.util.Timer> running = new ArrayList<>();
    private final float interval;
    private final float delay;
    private final int repetitions;
    private final Runnable task;

    public Timer(float interval, float delay, int repetitions, Runnable task) {
        this.interval = interval;
        this.delay = delay;
        this.repetitions = repetitions;
        this.task = task;
    }

    public void start() {
        java.util.Timer timer = new java.util.Timer(true);
        running.add(timer);
        timer.scheduleAtFixedRate(new TimerTask() {
            int runs;

            @Override
            public void run() {
                synchronized (Server.LOCK) {
                    if (!running.contains(timer)) {
                        return;
                    }
                    try {
                        task.run();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
                if (++runs == repetitions) {
                    cancel();
                }
            }
        }, (long) (delay * 1000), (long) (interval * 1000));
    }

    static void stopAll() {
        running.forEach(java.util.Timer::cancel);
        running.clear();
    }
}
