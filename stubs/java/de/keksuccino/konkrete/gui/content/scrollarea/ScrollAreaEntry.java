// Stand-in for Konkrete's ScrollAreaEntry: one row of a ScrollArea, placed by the area when it renders.
package de.keksuccino.konkrete.gui.content.scrollarea;

import de.keksuccino.konkrete.input.MouseInput;
import net.minecraft.client.gui.GuiGraphics;

public abstract class ScrollAreaEntry {
    public ScrollArea parent;
    public int x, y;

    public ScrollAreaEntry(ScrollArea parent) {
        this.parent = parent;
    }

    public int getWidth() { return parent.width; }

    public abstract int getHeight();

    public abstract void renderEntry(GuiGraphics graphics);

    public void render(GuiGraphics graphics) { renderEntry(graphics); }

    public boolean isVisible() {
        return y + getHeight() > parent.y && y < parent.y + parent.height;
    }

    public boolean isHovered() {
        int mx = MouseInput.getMouseX(), my = MouseInput.getMouseY();
        return parent.isAreaHovered() && mx >= x && mx < x + getWidth() && my >= y && my < y + getHeight();
    }
}
