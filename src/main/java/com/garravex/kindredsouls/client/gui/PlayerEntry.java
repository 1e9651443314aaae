/*
 * Shows one row in a PlayerSelectionList for one PlayerInfo. The row draws the player's skin head
 * and name, offers no child widgets, and has a single narration item that outputs nothing. A left
 * click makes the row the parent list's selection through PlayerSelectionList.m_6987_.
 */
package com.garravex.kindredsouls.client.gui;

import com.google.common.collect.ImmutableList;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class PlayerEntry extends ContainerObjectSelectionList.Entry<PlayerEntry> {
    private final Minecraft minecraft;
    private final PlayerInfo playerInfo;
    private final UUID playerUUID;
    private final String playerName;
    private final PlayerSelectionList parentList;

    /**
     * UUID and name are read once here, so a later profile change does not reach this row. A
     * missing name becomes "Invalid Player", so sorting and filtering never see null.
     */
    public PlayerEntry(PlayerSelectionList parentList, PlayerInfo playerInfo) {
        this.minecraft = Minecraft.m_91087_();
        this.playerInfo = playerInfo;
        this.playerUUID = playerInfo.m_105312_().getId();
        String name = playerInfo.m_105312_().getName();
        this.playerName = name == null ? "Invalid Player" : name;
        this.parentList = parentList;
    }

    public UUID getPlayerUUID() { return playerUUID; }
    public String getPlayerName() { return playerName; }

    @Override
    public void m_6311_(GuiGraphics guiGraphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean isMouseOver, float partialTick) {
        RenderSystem.setShaderColor(1, 1, 1, 1);
        ResourceLocation skin = playerInfo.m_105337_();
        // Draws the 8x8 region at (8,8) of the 64x64 skin texture, scaled to 16x16. The next line
        // draws the region at (40,8) into the same spot, on top of it.
        guiGraphics.m_280411_(skin, left + 2, top + 2, 16, 16, 8, 8, 8, 8, 64, 64);
        guiGraphics.m_280411_(skin, left + 2, top + 2, 16, 16, 40, 8, 8, 8, 64, 64);
        // The name starts 22 px in, just past the 16 px head drawn at left + 2. A 9 px line is
        // centred vertically, so a height of 20 puts it at top + 5.
        guiGraphics.m_280614_(this.minecraft.f_91062_, Component.m_237113_(this.playerName), left + 22, top + (height - 9) / 2, 0xFFFFFF, false);
    }

    @Override
    public List<? extends GuiEventListener> m_6702_() { return Collections.emptyList(); }

    @Override
    public List<? extends NarratableEntry> m_142437_() {
        return ImmutableList.of(new NarratableEntry() {
            @Override
            public NarratableEntry.NarrationPriority m_142684_() { return NarratableEntry.NarrationPriority.HOVERED; }
            @Override
            public void m_142291_(NarrationElementOutput output) { }
        });
    }
    /**
     * Only button 0 (left) selects the row and reports the click as handled. Any other button
     * returns false so the list can handle it.
     */
    @Override
    public boolean m_6375_(double pMouseX, double pMouseY, int pButton) {
        if (pButton == 0) {
            this.parentList.m_6987_(this);
            return true;
        }
        return false;
    }
}
