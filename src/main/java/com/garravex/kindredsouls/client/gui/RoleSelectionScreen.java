/*
 * Client-only screen that offers two roles in a scrollable list. Picking a role sends a
 * C2S_SetRolePacket carrying "GUARDIAN" or "WARD", then passes null to m_91152_ on f_96541_.
 * m_7856_ builds the ScrollArea and its two RoleEntry rows and wraps the area in a
 * KonkreteScreenHandler. m_88315_ paints the background bands, the area, the inherited widgets and
 * any active PopupHandler popup, in that order. Each RoleEntry owns an AdvancedButton that it
 * repositions and resizes every frame before drawing its name and description over it.
 */
package com.garravex.kindredsouls.client.gui;

import com.garravex.kindredsouls.network.C2S_SetRolePacket;
import com.garravex.kindredsouls.network.PacketRegistry;

import de.keksuccino.konkrete.gui.content.AdvancedButton;
import de.keksuccino.konkrete.gui.content.scrollarea.ScrollArea;
import de.keksuccino.konkrete.gui.content.scrollarea.ScrollAreaEntry;
import de.keksuccino.konkrete.gui.screens.popup.PopupHandler;
import de.keksuccino.konkrete.input.MouseInput;

import java.awt.Color;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class RoleSelectionScreen extends Screen {

    /**
     * These are translation-key components; TITLE is passed to the superclass and also drawn in
     * the header band.
     */
    private static final Component TITLE = Component.m_237115_("gui.kindred_souls.roleselect.title");
    private static final Component GUARDIAN_NAME = Component.m_237115_("gui.kindred_souls.roleselect.guardian");
    private static final Component GUARDIAN_DESC = Component.m_237115_("gui.kindred_souls.roleselect.guardian.desc");
    private static final Component WARD_NAME = Component.m_237115_("gui.kindred_souls.roleselect.ward");
    private static final Component WARD_DESC = Component.m_237115_("gui.kindred_souls.roleselect.ward.desc");

    /**
     * This stays null until m_7856_ runs with f_96541_ set, so m_88315_ checks it before drawing.
     */
    private ScrollArea scrollArea;

    protected static final Color SCREEN_BACKGROUND_COLOR = new Color(54, 54, 54);
    protected static final Color ENTRY_BACKGROUND_COLOR = new Color(92, 92, 92);
    protected static final Color HEADER_FOOTER_COLOR = new Color(33, 33, 33);

    public RoleSelectionScreen() {
        super(TITLE);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // If f_96541_ is null, nothing is built and scrollArea keeps its previous value.
        if (this.f_96541_ == null) return;
        // The area is a fixed 250 wide and starts at y 50. With height f_96544_ - 100 it ends 50
        // above the bottom edge, leaving 10 clear of each 40-tall band drawn in m_88315_. For
        // example, f_96543_ = 400 and f_96544_ = 300 give x 75, y 50 and height 200.
        int scrollWidth = 250; int scrollHeight = this.f_96544_ - 100;
        int scrollX = this.f_96543_ / 2 - scrollWidth / 2; int scrollY = 50;

        this.scrollArea = new ScrollArea(scrollX, scrollY, scrollWidth, scrollHeight);
        this.scrollArea.backgroundColor = ENTRY_BACKGROUND_COLOR;

        // The role string reaches SoulbindManager.setPlayerRole on the server unchanged, so it
        // must match what that method expects. The null check is repeated because the lambda runs
        // later, on click.
        this.scrollArea.addEntry(new RoleEntry(this.scrollArea, GUARDIAN_NAME, GUARDIAN_DESC, () -> {
            PacketRegistry.sendToServer(new C2S_SetRolePacket("GUARDIAN")); if(this.f_96541_ != null) this.f_96541_.m_91152_(null);
        }));
        this.scrollArea.addEntry(new RoleEntry(this.scrollArea, WARD_NAME, WARD_DESC, () -> {
            PacketRegistry.sendToServer(new C2S_SetRolePacket("WARD")); if(this.f_96541_ != null) this.f_96541_.m_91152_(null);
        }));

        // The scroll area is not added as a widget itself; it is wrapped in a
        // KonkreteScreenHandler, and that handler is added through m_142416_.
        this.m_142416_(new KonkreteScreenHandler(this.scrollArea));
    }

    @Override
    public void m_7861_() {
        super.m_7861_();
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // Layer order matters here: the full fill first, then the header band and its centred
        // title, then the footer band, then the area, then super's widgets, and the popup last so
        // it paints over everything else.
        guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, SCREEN_BACKGROUND_COLOR.getRGB());
        guiGraphics.m_280509_(0, 0, this.f_96543_, 40, HEADER_FOOTER_COLOR.getRGB());
        guiGraphics.m_280653_(this.f_96547_, TITLE, this.f_96543_ / 2, 15, Color.WHITE.getRGB());
        guiGraphics.m_280509_(0, this.f_96544_ - 40, this.f_96543_, this.f_96544_, HEADER_FOOTER_COLOR.getRGB());
        if (this.scrollArea != null) this.scrollArea.render(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
        if (PopupHandler.isPopupActive()) {
            PopupHandler.getCurrentPopup().render(guiGraphics, mouseX, mouseY, this);
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * The class is non-static so that renderEntry can reach the screen's f_96547_ through
     * RoleSelectionScreen.this.
     */
    public class RoleEntry extends ScrollAreaEntry {
        public final AdvancedButton button;
        private final Component name;
        private final Component description;

        public RoleEntry(ScrollArea parent, Component name, Component description, Runnable onClick) {
            super(parent);
            this.name = name;
            this.description = description;

            // The label is empty because renderEntry draws the name and description itself after
            // the button. The starting position and width are placeholders that renderEntry
            // overwrites every frame. A click just runs the supplied Runnable.
            this.button = new AdvancedButton(0, 0, parent.width - 10, 40, "", true, btn -> onClick.run());
            this.button.setBackgroundColor(
                    new Color(100, 100, 100), new Color(130, 130, 130),
                    new Color(180, 180, 180), new Color(199, 199, 199), 1);
        }

        @Override
        public void renderEntry(GuiGraphics guiGraphics) {
            // A hidden entry draws nothing, not even its button.
            if (!this.isVisible()) return;

            // The button is inset by 1 on each side and kept clear of the scroll grabber, so its
            // width is the entry width minus 2 minus grabberwidth. With the fixed entry height of
            // 42, the button ends up 40 tall, the same height it was given at construction.
            this.button.m_252865_(this.x + 1);
            this.button.m_253211_(this.y + 1);
            this.button.m_93674_(this.getWidth() - 2 - this.parent.grabberwidth);
            this.button.setHeight(this.getHeight() - 2);

            // The mouse position comes from MouseInput because renderEntry receives no mouse
            // parameters.
            this.button.m_88315_(guiGraphics, MouseInput.getMouseX(), MouseInput.getMouseY(), Minecraft.m_91087_().m_91296_());

            // The text is drawn after the button so it sits on top. The name goes 8 below the
            // entry top and the description 22 below, both centred on the entry.
            guiGraphics.m_280653_(RoleSelectionScreen.this.f_96547_, this.name, this.x + this.getWidth() / 2, this.y + 8, Color.WHITE.getRGB());
            guiGraphics.m_280653_(RoleSelectionScreen.this.f_96547_, this.description, this.x + this.getWidth() / 2, this.y + 22, Color.LIGHT_GRAY.getRGB());
        }

        @Override
        public int getHeight() {
            return 42;
        }
    }
}
