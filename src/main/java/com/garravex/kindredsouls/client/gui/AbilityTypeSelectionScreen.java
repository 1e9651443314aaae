/*
 * Paged picker for the ability types sent by the server, showing one type per page. Each page has
 * an icon, a name and a scrollable description and lore taken from AbilityLoreRegistry by id. The
 * prev and next buttons step currentPage. Select sends the shown type's id in a
 * C2S_SetAbilityTypePacket and closes the screen. Init builds the buttons and scroll area before
 * filling it; every page change clears and refills the entries and refreshes which buttons are
 * usable.
 */
package com.garravex.kindredsouls.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.garravex.kindredsouls.api.client.AbilityLoreRegistry;
import com.garravex.kindredsouls.network.C2S_SetAbilityTypePacket;
import com.garravex.kindredsouls.network.PacketRegistry;
import com.garravex.kindredsouls.network.S2C_OpenAbilityTypeScreenPacket;

import de.keksuccino.konkrete.gui.content.AdvancedButton;
import de.keksuccino.konkrete.gui.content.scrollarea.ScrollArea;
import de.keksuccino.konkrete.gui.content.scrollarea.ScrollAreaEntry;
import de.keksuccino.konkrete.gui.screens.popup.PopupHandler;

import java.awt.Color;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class AbilityTypeSelectionScreen extends Screen {

    /**
     * Stored as passed in; currentPage indexes it and stays within 0..size-1 while the list is
     * non-empty.
     */
    private final List<S2C_OpenAbilityTypeScreenPacket.AbilityTypeData> availableTypes;
    private int currentPage = 0;

    private AdvancedButton prevButton;
    private AdvancedButton nextButton;
    private AdvancedButton selectButton;

    private ScrollArea contentScrollArea;
    /**
     * Overlay widget that forwards clicks into contentScrollArea; it draws nothing, so the render
     * method draws the area itself.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private KonkreteScreenHandler contentScrollHandler;

    private static final Component TITLE = Component.m_237115_("gui.kindred_souls.abilityselect.title");
    private static final Component LORE_TITLE = Component.m_237115_("gui.kindred_souls.abilityselect.lore").m_130944_(ChatFormatting.GOLD, ChatFormatting.UNDERLINE);
    private static final Component PREV_BUTTON = Component.m_237113_("<");
    private static final Component NEXT_BUTTON = Component.m_237113_(">");
    private static final Component SELECT_BUTTON = Component.m_237115_("gui.kindred_souls.abilityselect.select");
    private static final Component NO_ABILITIES = Component.m_237115_("gui.kindred_souls.abilityselect.none").m_130940_(ChatFormatting.RED);

    protected static final Color SCREEN_BACKGROUND_COLOR = new Color(54, 54, 54);
    protected static final Color ENTRY_BACKGROUND_COLOR = new Color(92, 92, 92);
    protected static final Color HEADER_FOOTER_COLOR = new Color(33, 33, 33);

    protected static final Color BUTTON_COLOR_IDLE = new Color(100, 100, 100);
    protected static final Color BUTTON_COLOR_HOVER = new Color(130, 130, 130);
    protected static final Color BUTTON_COLOR_BORDER = new Color(180, 180, 180);

    public AbilityTypeSelectionScreen(List<S2C_OpenAbilityTypeScreenPacket.AbilityTypeData> availableTypes) {
        super(TITLE);
        this.availableTypes = availableTypes;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // With no client instance nothing is built; contentScrollArea also stays null, so
        // populateContentScrollArea never reaches the null buttons.
        if (this.f_96541_ == null) return;

        int buttonWidth = 100;
        int smallButtonWidth = 40;
        int buttonY = this.f_96544_ - 35;
        int buttonGap = 10;
        // Select is centred, with prev and next 10 px to either side. E.g. width 400: select spans
        // 150..250, prev 100..140, next 260..300.
        int selectButtonX = (this.f_96543_ / 2) - (buttonWidth / 2);
        this.selectButton = new AdvancedButton(selectButtonX, buttonY, buttonWidth, 20, SELECT_BUTTON.getString(), true, btn -> {
            // Guards the empty list; updateButtons also makes Select unusable in that case.
            if (!availableTypes.isEmpty()) {
                S2C_OpenAbilityTypeScreenPacket.AbilityTypeData selected = availableTypes.get(currentPage);
                PacketRegistry.sendToServer(new C2S_SetAbilityTypePacket(selected.getId()));
                if (f_96541_ != null) {
                    // Setting a null screen closes this one after the choice is sent.
                    f_96541_.m_91152_(null);
                }
            }
        });
        colorizeButton(selectButton);
        this.m_142416_(selectButton);

        int prevButtonX = selectButtonX - smallButtonWidth - buttonGap;
        this.prevButton = new AdvancedButton(prevButtonX, buttonY, smallButtonWidth, 20, PREV_BUTTON.getString(), true, btn -> {
            if (currentPage > 0) {
                currentPage--;
                populateContentScrollArea();
            }
        });
        colorizeButton(prevButton);
        this.m_142416_(prevButton);

        int nextButtonX = selectButtonX + buttonWidth + buttonGap;
        this.nextButton = new AdvancedButton(nextButtonX, buttonY, smallButtonWidth, 20, NEXT_BUTTON.getString(), true, btn -> {
            if (currentPage < availableTypes.size() - 1) {
                currentPage++;
                populateContentScrollArea();
            }
        });
        colorizeButton(nextButton);
        this.m_142416_(nextButton);

        int scrollY = 155;
        // The area starts at y 155, below the page label, icon and name drawn at 48, 65..129 and
        // 140. It ends 5 px above the footer; e.g. height 300 gives 300 - 40 - 155 - 5 = 100 px.
        int scrollHeight = this.f_96544_ - 40 - scrollY - 5;
        int scrollWidth = this.f_96543_ - 100;
        int scrollX = (this.f_96543_ - scrollWidth) / 2;

        this.contentScrollArea = new ScrollArea(scrollX, scrollY, scrollWidth, scrollHeight);
        this.contentScrollArea.backgroundColor = SCREEN_BACKGROUND_COLOR;
        this.contentScrollHandler = new KonkreteScreenHandler(this.contentScrollArea);
        // Added as a widget so it receives mouse events; init also runs on resize, rebuilding the
        // area while currentPage keeps its value.
        this.m_142416_(this.contentScrollHandler);

        populateContentScrollArea();
    }

    private void populateContentScrollArea() {
        if (this.contentScrollArea == null) return;
        // Clearing first keeps a page change from stacking the previous type's entries under the
        // new ones.
        this.contentScrollArea.getEntries().clear();
        // Refreshed before the empty check so that an empty list still disables all three buttons.
        updateButtons();
        if (this.availableTypes.isEmpty()) {
            return;
        }
        S2C_OpenAbilityTypeScreenPacket.AbilityTypeData currentType = this.availableTypes.get(currentPage);
        int wrapWidth = this.contentScrollArea.width - 10;

        ResourceLocation id = currentType.getId();
        // Lore is looked up by the type's id; ClientModBusEvents registers entries for the two
        // default abilities.
        AbilityLoreRegistry.LoreEntry loreEntry = AbilityLoreRegistry.get(id);
        Component descriptionComponent = loreEntry.description();
        Component loreComponent = loreEntry.lore();

        // Entries stack in this order: grey description, 10 px gap, gold underlined lore heading
        // with 12 px padding, dark grey lore, 5 px gap.
        this.contentScrollArea.addEntry(new TextEntry(this.contentScrollArea, descriptionComponent, wrapWidth, Style.f_131099_.m_131140_(ChatFormatting.GRAY), 0));
        this.contentScrollArea.addEntry(new SpacerEntry(this.contentScrollArea, 10));
        this.contentScrollArea.addEntry(new TextEntry(this.contentScrollArea, LORE_TITLE, wrapWidth, Style.f_131099_, 12));
        this.contentScrollArea.addEntry(new TextEntry(this.contentScrollArea, loreComponent, wrapWidth, Style.f_131099_.m_131140_(ChatFormatting.DARK_GRAY).m_131155_(true), 0));
        this.contentScrollArea.addEntry(new SpacerEntry(this.contentScrollArea, 5));
    }

    private void updateButtons() {
        prevButton.setUseable(currentPage > 0);
        // With a single type both arrows are disabled; on the last page only prev stays usable.
        nextButton.setUseable(currentPage < availableTypes.size() - 1);
        selectButton.setUseable(!availableTypes.isEmpty());
    }

    private void colorizeButton(AdvancedButton button) {
        button.setBackgroundColor(
                BUTTON_COLOR_IDLE,
                BUTTON_COLOR_HOVER,
                BUTTON_COLOR_BORDER,
                BUTTON_COLOR_BORDER,
                1
        );
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // Drawn back to front: full background, header band 0..40 with the centred title, then the
        // footer band over the last 40 px, all before the widgets.
        guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, SCREEN_BACKGROUND_COLOR.getRGB());
        guiGraphics.m_280509_(0, 0, this.f_96543_, 40, HEADER_FOOTER_COLOR.getRGB());
        guiGraphics.m_280653_(this.f_96547_, TITLE, this.f_96543_ / 2, 15, Color.WHITE.getRGB());
        guiGraphics.m_280509_(0, this.f_96544_ - 40, this.f_96543_, this.f_96544_, HEADER_FOOTER_COLOR.getRGB());

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);

        // With no types only the red notice is drawn at mid-screen; the page label, icon, name and
        // lore are skipped.
        if (this.availableTypes.isEmpty()) {
            guiGraphics.m_280653_(this.f_96547_, NO_ABILITIES, this.f_96543_ / 2, this.f_96544_ / 2, 0xFFFFFF);
            return;
        }
        S2C_OpenAbilityTypeScreenPacket.AbilityTypeData currentType = this.availableTypes.get(currentPage);
        // The page number is 1-based: index 0 of 3 types reads as page 1 of 3.
        Component page = Component.m_237110_("gui.kindred_souls.abilityselect.page", currentPage + 1, availableTypes.size());
        guiGraphics.m_280653_(this.f_96547_, page, this.f_96543_ / 2, 48, 0xAAAAAA);
        ResourceLocation icon = currentType.getIcon();
        if (icon != null) {
            RenderSystem.enableBlend();
            // Draws the icon as a 64x64 texture centred horizontally from y 65, with blending on
            // so its transparent pixels show the background.
            guiGraphics.m_280163_(icon, this.f_96543_ / 2 - 32, 65, 0.0F, 0.0F, 64, 64, 64, 64);
            RenderSystem.disableBlend();
        }
        Component name = (currentType.getName() != null) ? currentType.getName() : Component.m_237119_();
        guiGraphics.m_280653_(this.f_96547_, name, this.f_96543_ / 2, 140, 0xFFFFFF);
        // Drawn after the widgets because its overlay widget renders nothing itself.
        if (this.contentScrollArea != null) {
            this.contentScrollArea.render(guiGraphics);
        }
        if (PopupHandler.isPopupActive()) {
            PopupHandler.getCurrentPopup().render(guiGraphics, mouseX, mouseY, this);
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    private class TextEntry extends ScrollAreaEntry {
        private final List<FormattedCharSequence> lines;
        private final int height;
        private final int textHeight;

        public TextEntry(ScrollArea parent, Component text, int wrapWidth, Style style, int padding) {
            super(parent);
            // Null text becomes empty text, leaving zero lines and a height equal to the padding
            // alone.
            Component nonNullText = (text == null) ? Component.m_237119_() : text;
            this.lines = AbilityTypeSelectionScreen.this.f_96547_.m_92923_(nonNullText.m_6881_().m_6270_(style), wrapWidth);
            this.textHeight = lines.size() * (AbilityTypeSelectionScreen.this.f_96547_.f_92714_ + 1);
            this.height = this.textHeight + padding;
        }

        @Override
        public void renderEntry(GuiGraphics guiGraphics) {
            if (!this.isVisible()) return;
            int lineY = this.y + (this.height - this.textHeight) / 2;
            for (FormattedCharSequence line : this.lines) {

                int centeredX = this.x + (this.getWidth() - parent.grabberwidth) / 2;
                guiGraphics.m_280364_(AbilityTypeSelectionScreen.this.f_96547_, line, centeredX, lineY, 0xFFFFFF);
                lineY += AbilityTypeSelectionScreen.this.f_96547_.f_92714_ + 1;
            }
        }

        @Override
        public int getHeight() {
            return this.height;
        }
    }

    /**
     * Blank entry that only reserves vertical space in the scroll area.
     */
    private static class SpacerEntry extends ScrollAreaEntry {
        private final int height;
        public SpacerEntry(ScrollArea parent, int height) {
            super(parent);
            this.height = height;
        }
        @Override
        public void renderEntry(GuiGraphics guiGraphics) {
        }
        @Override
        public int getHeight() {
            return this.height;
        }
    }
}
