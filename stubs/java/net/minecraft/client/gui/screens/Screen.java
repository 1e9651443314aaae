// Stand-in for Minecraft's Screen: a titled window of widgets that gets the mouse and the keyboard.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public class Screen {
    public Minecraft f_96541_;
    public int f_96543_, f_96544_;
    public Font f_96547_;
    private final Component title;
    private final List<AbstractWidget> children = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() { return title; }

    public void init(Minecraft mc, int width, int height) {
        f_96541_ = mc;
        f_96547_ = mc.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        children.clear();
        m_7856_();
    }

    protected void m_7856_() {}

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        children.add(widget);
        return widget;
    }

    public List<AbstractWidget> children() { return children; }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget child : List.copyOf(children)) child.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Minecraft's screen also focuses the clicked child and marks it as dragged, but this stub
        // does neither.
        for (AbstractWidget child : List.copyOf(children)) if (child.m_6375_(mouseX, mouseY, button)) return true;
        return false;
    }

    public boolean m_6348_(double mouseX, double mouseY, int button) {
        for (AbstractWidget child : List.copyOf(children)) if (child.m_6348_(mouseX, mouseY, button)) return true;
        return false;
    }

    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        for (AbstractWidget child : List.copyOf(children)) if (child.m_7979_(mouseX, mouseY, button, dragX, dragY)) return true;
        return false;
    }

    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        for (AbstractWidget child : List.copyOf(children)) if (child.m_6050_(mouseX, mouseY, delta)) return true;
        return false;
    }

    public void m_7379_() { f_96541_.m_91152_(null); }

    public void m_7861_() {}

    public boolean m_7043_() { return true; }

    public boolean keyPressed(int key, int scan, int mods) {
        // Only Escape is handled, and it always closes, whereas Minecraft's screen asks
        // shouldCloseOnEsc and moves focus on Tab and arrow keys.
        if (key != 256) return false;
        m_7379_();
        return true;
    }
}
