/*
 * Invisible widget sized to a Konkrete ScrollArea that turns screen mouse events into actions on
 * its entries. A press on the scroll grabber is remembered until release, so drags are claimed in
 * the meantime. A press on a hovered entry fires the button of known RoleSelectionScreen and
 * RequestScreen entry types, and any other press inside the area is consumed. It draws nothing, so
 * the owning screen must render the area itself.
 */
package com.garravex.kindredsouls.client.gui;

import de.keksuccino.konkrete.gui.content.scrollarea.ScrollArea;
import de.keksuccino.konkrete.gui.content.scrollarea.ScrollAreaEntry;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class KonkreteScreenHandler extends AbstractWidget {
    private final ScrollArea scrollArea;
    private boolean wasClickingScrollbar = false;

    public KonkreteScreenHandler(ScrollArea scrollArea) {
        // Copies the area's bounds once; if the area later moves or resizes, this widget's hit box
        // does not follow.
        super(scrollArea.x, scrollArea.y, scrollArea.width, scrollArea.height, Component.m_237119_());
        this.scrollArea = scrollArea;
        this.f_93624_ = true;
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Returns false when the visibility flag set in the constructor is off or the pointer is
        // outside the area, leaving the click to other widgets.
        if (!this.f_93624_ || !this.scrollArea.isAreaHovered()) return false;

        if (this.scrollArea.isGrabberHovered()) {
            this.wasClickingScrollbar = true;
            return true;
        }

        for (ScrollAreaEntry entry : this.scrollArea.getEntries()) {
            if (entry.isHovered() && entry.isVisible()) {

                if (entry instanceof RoleSelectionScreen.RoleEntry roleEntry) {
                    roleEntry.button.m_5691_();
                    return true;
                }

                if (entry instanceof RequestScreen.PlayerEntryComponent playerEntry) {
                    playerEntry.button.m_5691_();
                    return true;
                }

                if (entry instanceof RequestScreen.RequestEntryComponent reqEntry) {
                    // On a request row, only the accept or deny button under the pointer fires; a
                    // press elsewhere on the row falls through to the final return.
                    if (reqEntry.acceptButton != null && reqEntry.acceptButton.m_198029_()) {
                        reqEntry.acceptButton.m_5691_();
                        return true;
                    }
                    if (reqEntry.denyButton != null && reqEntry.denyButton.m_198029_()) {
                        reqEntry.denyButton.m_5691_();
                        return true;
                    }
                }
            }
        }
        // Presses inside the area that hit no button still count as handled, so widgets behind the
        // area never receive them.
        return true;
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (this.wasClickingScrollbar) {
            this.wasClickingScrollbar = false;
            return true;
        }
        return false;
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Drags are claimed only after a grabber press set the flag; the release handler clears it
        // and claims that release.
        return this.wasClickingScrollbar;
    }

    @Override
    public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {}

    @Override
    protected void m_168797_(NarrationElementOutput narrationElementOutput) {}
}
