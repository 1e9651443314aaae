// Stand-in for Konkrete's MouseInput: where the mouse is (set by the stand-in game).
package de.keksuccino.konkrete.input;

public final class MouseInput {
    private static int mouseX, mouseY;

    private MouseInput() {}

    public static int getMouseX() { return mouseX; }

    public static int getMouseY() { return mouseY; }

    public static void setMousePosition(int x, int y) {
        mouseX = x;
        mouseY = y;
    }
}
