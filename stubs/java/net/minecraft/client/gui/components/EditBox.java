// Stand-in for Minecraft's EditBox: a one-line text field; shows its text, or its hint while empty.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private Component hint;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_257771_(Component hint) { this.hint = hint; }

    public void m_94151_(Consumer<String> responder) { this.responder = responder; }

    public String m_94155_() { return value; }

    public boolean charTyped(char c) {
        // Appends at the end without checks, whereas Minecraft's box inserts at the cursor,
        // filters characters and stops at 32 by default.
        value += c;
        if (responder != null) responder.accept(value);
        return true;
    }

    @Override
    public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        Component shown = value.isEmpty() ? hint : Component.m_237113_(value);
        if (shown != null) graphics.m_280614_(font, shown, x + 4, y + (height - 8) / 2, 0xE0E0E0, true);
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) {}
}
