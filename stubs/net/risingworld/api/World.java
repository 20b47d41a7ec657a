// Stand-in for the game server's plugin API: only the members that the plugins call.
package net.risingworld.api;

public class World {
    static String name = "World";
    static float temperature;

    public static String getName() {
        return name;
    }

    public static float getTemperature(float x, float y, float z) {
        return temperature;
    }
}
