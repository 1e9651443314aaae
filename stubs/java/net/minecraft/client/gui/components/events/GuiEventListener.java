// Stand-in for Minecraft's GuiEventListener: something on a screen that can take mouse input.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean m_6375_(double mouseX, double mouseY, int button) {
        return false;
    }
}
