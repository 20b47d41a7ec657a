// Stand-in for the game server's plugin API: only the members that the plugins call.
package net.risingworld.api.ui.style;

public enum Pivot { UpperLeft, MiddleLeft, MiddleCenter }
