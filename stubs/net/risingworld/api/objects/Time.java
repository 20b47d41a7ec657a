// Stand-in for the game server's plugin API: only the members that the plugins call.
package net.risingworld.api.objects;

public class Time {
    public enum Unit { Minutes, Hours, Days, Months, Years }
}
