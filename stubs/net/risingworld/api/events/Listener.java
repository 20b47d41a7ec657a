// Stand-in for the game server's plugin API: only the members that the plugins call.
package net.risingworld.api.events;

public interface Listener {
}
