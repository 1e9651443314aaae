/*
 * Scrollable list of the other online players, built for a RequestScreen. updatePlayerList takes a
 * snapshot of PlayerEntry rows into originalEntries. filterAndSortList then rebuilds the visible
 * entries from that snapshot using the lowercase search text and the hide-bound flag, asking the
 * parent screen which UUIDs are bound. The setters change one filter input and refilter straight
 * away, so they need no later refresh call.
 */
package com.garravex.kindredsouls.client.gui;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class PlayerSelectionList extends ContainerObjectSelectionList<PlayerEntry> {
    private final RequestScreen parentScreen;
    /**
     * The unfiltered snapshot. The visible entries are always a filtered, sorted copy of it and
     * never feed back into it.
     */
    private List<PlayerEntry> originalEntries; // This is our master list
    private String lastSearchText = "";
    private boolean hideBoundPlayers = false;

    /**
     * Places the list at x0 with its right edge at x0 + width, then builds the snapshot at once.
     * With no connection or no local player the list starts empty.
     */
    public PlayerSelectionList(RequestScreen parent, Minecraft minecraft, int width, int height, int y0, int y1, int itemHeight, int x0) {
        super(minecraft, width, height, y0, y1, itemHeight);
        this.parentScreen = parent;
        this.f_93394_ = false;
        this.f_93393_ = x0;
        this.f_93392_ = x0 + width;
        updatePlayerList();
    }

    /**
     * Leaves out the local player's own UUID and any profile with no name. The whole list must be
     * rebuilt here to pick up players who joined or left.
     */
    public void updatePlayerList() {
        if (this.f_93386_.m_91403_() != null && this.f_93386_.f_91074_ != null) {
            UUID selfUUID = this.f_93386_.f_91074_.m_20148_();
            this.originalEntries = this.f_93386_.m_91403_().m_105142_().stream()
                    .filter(playerInfo -> !playerInfo.m_105312_().getId().equals(selfUUID))
                    .filter(playerInfo -> playerInfo.m_105312_() != null && playerInfo.m_105312_().getName() != null)
                    .map(playerInfo -> new PlayerEntry(this, playerInfo))
                    .collect(Collectors.toList());
        } else {
            this.originalEntries = List.of();
        }
        filterAndSortList();
    }

    public void setSearchText(String text) {
        // The text is lowercased once here and matched against lowercased names, so the search
        // ignores case. Null becomes "", which every name contains, so all rows are shown.
        this.lastSearchText = (text == null) ? "" : text.toLowerCase();
        this.filterAndSortList();
    }

    public void setHideBoundPlayers(boolean hide) {
        this.hideBoundPlayers = hide;
        this.filterAndSortList();
    }

    private void filterAndSortList() {
        // Always clear entries before repopulating.
        this.m_93516_();
        if (this.originalEntries == null) {
            return;
        }

        // The name order is case-sensitive String order, so "Zed" sorts before "alex".
        List<PlayerEntry> filtered = this.originalEntries.stream()
                .filter(entry -> entry.getPlayerName() != null && entry.getPlayerName().toLowerCase().contains(this.lastSearchText))
                .filter(entry -> !this.hideBoundPlayers || !parentScreen.isPlayerBound(entry.getPlayerUUID()))
                .sorted(Comparator.comparing(PlayerEntry::getPlayerName))
                .collect(Collectors.toList());

        // Use the protected m_7085_ method to add entries.
        filtered.forEach(entry -> m_7085_(entry));
    }

    /**
     * Subtracts 18 from f_93388_ when m_93518_() is positive and 10 otherwise. With f_93388_ of
     * 150 that gives 132 or 140.
     */
    @Override
    public int m_5759_() {
        return this.f_93388_ - (this.m_93518_() > 0 ? 18 : 10);
    }

    /**
     * Offset from f_93393_: with x0 = 100 and f_93388_ = 150 it gives 244.
     */
    @Override
    protected int m_5756_() {
        return this.f_93393_ + this.f_93388_ - 6;
    }

    @Override
    public void m_6987_(PlayerEntry entry) {
        super.m_6987_(entry);
    }
}
