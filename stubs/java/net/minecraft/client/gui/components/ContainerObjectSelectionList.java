// Stand-in for Minecraft's ContainerObjectSelectionList: a scrolling list of rows that hold widgets.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;

public abstract class ContainerObjectSelectionList<E extends ContainerObjectSelectionList.Entry<E>> {
    protected final Minecraft f_93386_;
    protected int f_93388_, f_93393_, f_93392_;
    protected boolean f_93394_ = true;
    private final int y0, y1, itemHeight;
    private final List<E> entries = new ArrayList<>();

    public ContainerObjectSelectionList(Minecraft minecraft, int width, int height, int y0, int y1, int itemHeight) {
        this.f_93386_ = minecraft;
        this.f_93388_ = width;
        this.y0 = y0;
        this.y1 = y1;
        this.itemHeight = itemHeight;
        this.f_93392_ = width;
    }

    protected void m_93516_() { entries.clear(); }

    protected int m_7085_(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    public void m_6987_(E entry) {}

    public int m_5759_() { return 220; }

    protected int m_5756_() { return f_93388_ / 2 + 124; }

    /**
     * Minecraft also counts header height and leaves a 4-pixel margin: 10 rows of 24 between y0 32
     * and y1 232 give 40 here and 44 there.
     */
    public int m_93518_() { return Math.max(0, entries.size() * itemHeight - (y1 - y0)); }

    public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
        public abstract void m_6311_(GuiGraphics graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovered, float partialTick);

        public abstract List<? extends GuiEventListener> m_6702_();

        public abstract List<? extends NarratableEntry> m_142437_();
    }
}
