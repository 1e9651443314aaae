// Stand-in for Minecraft's NarratableEntry: a part of a screen the narrator can read.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
    NarrationPriority m_142684_();

    void m_142291_(NarrationElementOutput output);

    enum NarrationPriority { NONE, HOVERED, FOCUSED }
}
