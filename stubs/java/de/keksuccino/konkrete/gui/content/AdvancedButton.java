// Stand-in for Konkrete's AdvancedButton: a coloured button that can be made unusable (greyed, does not press).
package de.keksuccino.konkrete.gui.content;

import java.awt.Color;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class AdvancedButton extends Button {
    public AdvancedButton(int x, int y, int width, int height, String label, boolean handleClick, Button.OnPress press) {
        super(x, y, width, height, Component.m_237113_(label), press);
    }

    public void setUseable(boolean useable) { this.active = useable; }

    public boolean isUseable() { return active; }

    // Nothing is drawn in the stand-in, so colours are not kept.
    public void setBackgroundColor(Color idle, Color hover, Color border, Color borderHover, int borderWidth) {
    }

    public void setHeight(int height) { this.height = height; }

    @Override
    public void m_5691_() {
        if (isUseable()) super.m_5691_();
    }
}
