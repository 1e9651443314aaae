// Stand-in for Konkrete's Popup: an overlay drawn over a screen.
package de.keksuccino.konkrete.gui.screens.popup;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;

public abstract class Popup {
    public abstract void render(GuiGraphics graphics, int mouseX, int mouseY, Screen renderIn);
}
