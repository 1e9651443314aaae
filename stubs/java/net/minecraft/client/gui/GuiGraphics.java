// Stand-in for Minecraft's GuiGraphics: draws nothing, records each text it is asked to draw and where.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphics {
    public record Drawn(String text, int x, int y, int width, boolean greyed) {}

    private final List<Drawn> drawn = new ArrayList<>();

    public List<Drawn> drawn() {
        return drawn;
    }

    private int record(Font font, String text, int x, int y, boolean centred, boolean greyed) {
        int width = font.width(text);
        int left = centred ? x - width / 2 : x;
        if (!text.isEmpty()) drawn.add(new Drawn(text, left, y, width, greyed));
        return left + width;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {}

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        record(font, text.getString(), x, y, true, false);
    }

    public void m_280364_(Font font, FormattedCharSequence text, int x, int y, int color) {
        record(font, text.getString(), x, y, true, false);
    }

    /**
     * Minecraft's version draws a shadow and returns one past the text's end; this stub returns
     * left plus width.
     */
    public int m_280430_(Font font, Component text, int x, int y, int color) {
        return record(font, text.getString(), x, y, false, false);
    }

    /**
     * The shadow flag is ignored here.
     */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return record(font, text.getString(), x, y, false, false);
    }

    public void m_280411_(ResourceLocation texture, int x, int y, int w, int h, float u, float v, int uWidth, int vHeight, int texWidth, int texHeight) {}

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int w, int h, int texWidth, int texHeight) {}

    public void drawLabel(Font font, String text, int centreX, int y, boolean greyed) {
        record(font, text, centreX, y, true, greyed);
    }
}
