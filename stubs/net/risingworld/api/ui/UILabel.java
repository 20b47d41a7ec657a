// Stand-in for the game server's plugin API: only the members that the plugins call.
package net.risingworld.api.ui;

public class UILabel extends UIElement {
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public void setFontSize(float size) {
    }

    @Override
    public String toString() {
        return text;
    }
}
