// Stand-in for Konkrete's ScrollArea: a box that lays its entries out one under another from its top and renders those inside it (no scrolling).
package de.keksuccino.konkrete.gui.content.scrollarea;

import de.keksuccino.konkrete.input.MouseInput;
import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.GuiGraphics;

public class ScrollArea {
    public int x, y, width, height;
    public int grabberwidth = 5;
    public Color backgroundColor;
    private final List<ScrollAreaEntry> entries = new ArrayList<>();

    public ScrollArea(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public List<ScrollAreaEntry> getEntries() { return entries; }

    public void addEntry(ScrollAreaEntry entry) { entries.add(entry); }

    public void render(GuiGraphics graphics) {
        int entryY = y;
        for (ScrollAreaEntry entry : List.copyOf(entries)) {
            entry.x = x;
            entry.y = entryY;
            if (entry.isVisible()) entry.render(graphics);
            entryY += entry.getHeight();
        }
    }

    public boolean isAreaHovered() {
        int mx = MouseInput.getMouseX(), my = MouseInput.getMouseY();
        return mx >= x && mx < x + width && my >= y && my < y + height;
    }

    public boolean isGrabberHovered() {
        int contentHeight = 0;
        for (ScrollAreaEntry entry : entries) contentHeight += entry.getHeight();
        if (contentHeight <= height) return false;
        int mx = MouseInput.getMouseX(), my = MouseInput.getMouseY();
        // The grabber's height is the visible share of the content: height 100 over content 400
        // gives 25. It is fixed at the top, since this stub never scrolls, whereas Konkrete's
        // grabber moves with the scroll position.
        return mx >= x + width - grabberwidth && mx < x + width && my >= y && my < y + height * height / contentHeight;
    }
}
