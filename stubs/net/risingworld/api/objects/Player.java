// Stand-in for the game server's plugin API: only the members that the plugins call.
package net.risingworld.api.objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.risingworld.api.ui.UIElement;

public class Player {
    public static class Position {
        public float x, y, z;
    }

    private final String name;
    private final String uid;
    private final Position position = new Position();
    private final Map<String, Object> attributes = new HashMap<>();
    private final List<UIElement> elements = new ArrayList<>();

    public Player(String name, String uid) {
        this.name = name;
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public String getUID() {
        return uid;
    }

    @SuppressWarnings("unchecked")
    public <T> T getAttribute(String key) {
        return (T) attributes.get(key);
    }

    public void setAttribute(String key, Object value) {
        attributes.put(key, value);
    }

    public void addUIElement(UIElement element) {
        elements.add(element);
    }

    public List<UIElement> getUIElements() {
        return elements;
    }

    public void sendTextMessage(String text) {
        System.out.println("[" + name + "] " + text);
    }

    public Position getPosition() {
        return position;
    }
}
