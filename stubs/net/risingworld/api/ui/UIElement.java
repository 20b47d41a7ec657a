// Stand-in for the game server's plugin API: only the members that the plugins call.
// There is no renderer: the layout and style setters only take their values.
package net.risingworld.api.ui;

import java.util.ArrayList;
import java.util.List;

import net.risingworld.api.ui.style.Pivot;

public class UIElement {
    private boolean visible = true;
    private final List<UIElement> children = new ArrayList<>();

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void addChild(UIElement child) {
        children.add(child);
    }

    public void setPivot(Pivot pivot) {
    }

    public void setPosition(float x, float y, boolean relative) {
    }

    public void setSize(float width, float height, boolean relative) {
    }

    public void setBackgroundColor(float red, float green, float blue, float alpha) {
    }

    public void setBorder(float width) {
    }

    public void setBorderColor(int color) {
    }

    public void setBorderEdgeRadius(float radius, boolean relative) {
    }

    // The host's view of a panel: shown or hidden, then its children's text.
    @Override
    public String toString() {
        List<String> texts = new ArrayList<>();
        children.forEach(child -> texts.add(child.toString()));
        return "panel " + (visible ? "shown" : "hidden") + ": " + String.join(" | ", texts);
    }
}
