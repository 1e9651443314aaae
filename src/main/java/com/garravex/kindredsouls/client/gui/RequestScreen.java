/*
 * Client screen for building and answering pairing requests. The left panel filters online players
 * by a search box and a hide-bound toggle, shows them in a scroll area, and turns the click on one
 * into the shared selection (selectedTargetPlayerUUID/Name). That selection enables the Guardian
 * and Ward send buttons. The right panel lists the given RequestData, with Accept/Deny on incoming
 * ones. Each send or response posts a packet through PacketRegistry, echoes a chat line and closes
 * the screen. populatePlayerList rebuilds the player rows after every filter change and drops the
 * selection when the chosen player is no longer listed.
 */
package com.garravex.kindredsouls.client.gui;

import com.garravex.kindredsouls.network.C2S_RespondToRequestPacket;
import com.garravex.kindredsouls.network.C2S_SendRequestPacket;
import com.garravex.kindredsouls.network.PacketRegistry;
import com.garravex.kindredsouls.network.RequestData;

import de.keksuccino.konkrete.gui.content.AdvancedButton;
import de.keksuccino.konkrete.gui.content.ExtendedEditBox;
import de.keksuccino.konkrete.gui.content.scrollarea.ScrollArea;
import de.keksuccino.konkrete.gui.content.scrollarea.ScrollAreaEntry;
import de.keksuccino.konkrete.gui.screens.popup.PopupHandler;
import de.keksuccino.konkrete.input.MouseInput;

import java.awt.Color;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class RequestScreen extends Screen {
    private final List<RequestData> requests;
    /**
     * Only the keys are read, through isPlayerBound. A UUID counts as bound if it appears as a
     * key, whatever its value.
     */
    private final Map<UUID, UUID> boundPlayers;

    private ExtendedEditBox searchPlayerField;
    private AdvancedButton hideBoundCheckbox;
    private AdvancedButton sendGuardianRequestButton;
    private AdvancedButton sendWardRequestButton;
    private AdvancedButton doneButton;

    private ScrollArea playerListArea;
    private ScrollArea requestListArea;

    private UUID selectedTargetPlayerUUID;
    private String selectedTargetPlayerName;
    /**
     * Starts true, so bound players are hidden until the toggle is pressed.
     */
    private boolean hideBound = true;

    private static final Component TITLE = Component.m_237115_("gui.kindred_souls.request_screen.title");
    private static final Component SEND_TITLE = Component.m_237115_("gui.kindred_souls.request_screen.send_title");
    private static final Component LIST_TITLE = Component.m_237115_("gui.kindred_souls.request_screen.list_title");
    private static final Component SEARCH_PLAYER = Component.m_237115_("gui.kindred_souls.search_player");
    private static final Component HIDE_BOUND = Component.m_237115_("gui.kindred_souls.hide_bound");
    private static final Component REQ_GUARDIAN = Component.m_237115_("gui.kindred_souls.roleselect.guardian");
    private static final Component REQ_WARD = Component.m_237115_("gui.kindred_souls.roleselect.ward");
    private static final Component DONE = Component.m_237115_("gui.done");
    private static final Component ACCEPT = Component.m_237115_("gui.kindred_souls.request.accept");
    private static final Component DENY = Component.m_237115_("gui.kindred_souls.request.deny");

    protected static final Color SCREEN_BACKGROUND_COLOR = new Color(54, 54, 54);
    protected static final Color ENTRY_BACKGROUND_COLOR = new Color(92, 92, 92);
    protected static final Color HEADER_FOOTER_COLOR = new Color(33, 33, 33);
    protected static final Color BUTTON_COLOR_IDLE = new Color(100, 100, 100);
    protected static final Color BUTTON_COLOR_HOVER = new Color(130, 130, 130);
    protected static final Color BUTTON_COLOR_SELECTED = Color.DARK_GRAY;

    /**
     * Sorts the caller's list in place. Boolean.compare puts false first, so incoming requests
     * (isOutgoing false) come before outgoing ones, and the sort keeps the given order within each
     * group.
     */
    public RequestScreen(List<RequestData> requests, Map<UUID, UUID> boundPlayers) {
        super(TITLE);
        this.requests = requests;
        this.boundPlayers = boundPlayers;
        this.requests.sort((first, second) -> Boolean.compare(first.isOutgoing(), second.isOutgoing()));
    }

    public boolean isPlayerBound(UUID playerUUID) {
        return boundPlayers.containsKey(playerUUID);
    }

    /**
     * With no client or no local player this returns before creating any widget. That is why
     * render and the populate methods check their scroll areas for null.
     */
    @Override
    protected void m_7856_() {
        super.m_7856_();
        if (this.f_96541_ == null || this.f_96541_.f_91074_ == null) return;

        // Layout example for a 400x300 screen: the left panel starts at x 40, the player list runs
        // from y 98 to 190 (height 92), and the send buttons sit at y 195 and 219. The right panel
        // starts at x 210 with height 200, and Done sits at (150, 265).
        int screenCenterX = this.f_96543_ / 2;
        int currentY = 50;
        int leftPanelWidth = 150;
        int leftPanelX = screenCenterX - leftPanelWidth - 10;

        searchPlayerField = new ExtendedEditBox(this.f_96547_, leftPanelX, currentY, leftPanelWidth, 20, Component.m_237119_(), true);
        searchPlayerField.m_257771_(SEARCH_PLAYER);
        // Every edit to the search text rebuilds the player rows.
        searchPlayerField.m_94151_(s -> populatePlayerList());
        this.m_142416_(searchPlayerField);
        currentY += 24;

        hideBoundCheckbox = new AdvancedButton(leftPanelX, currentY, leftPanelWidth, 20, "", false, (button) -> {
            hideBound = !hideBound;
            updateHideBoundButtonText();
            populatePlayerList();
        });
        // Sets the label once before the first click. Otherwise the button would show the empty
        // string it was built with.
        updateHideBoundButtonText();
        colorizeButton(hideBoundCheckbox);
        this.m_142416_(hideBoundCheckbox);
        currentY += 24;

        int listBottom = this.f_96544_ - 110;
        int listHeight = listBottom - currentY;

        playerListArea = new ScrollArea(leftPanelX, currentY, leftPanelWidth, listHeight);
        playerListArea.backgroundColor = ENTRY_BACKGROUND_COLOR;
        this.m_142416_(new KonkreteScreenHandler(playerListArea));

        currentY = listBottom + 5;
        sendGuardianRequestButton = new AdvancedButton(leftPanelX, currentY, leftPanelWidth, 20, REQ_GUARDIAN.getString(), false, (button) -> sendRequest("GUARDIAN"));
        colorizeButton(sendGuardianRequestButton);
        this.m_142416_(sendGuardianRequestButton);
        currentY += 24;

        sendWardRequestButton = new AdvancedButton(leftPanelX, currentY, leftPanelWidth, 20, REQ_WARD.getString(), false, (button) -> sendRequest("WARD"));
        colorizeButton(sendWardRequestButton);
        this.m_142416_(sendWardRequestButton);

        int rightPanelWidth = 200;
        int rightPanelX = screenCenterX + 10;
        currentY = 50;
        int requestListHeight = this.f_96544_ - 100;
        requestListArea = new ScrollArea(rightPanelX, currentY, rightPanelWidth, requestListHeight);
        requestListArea.backgroundColor = ENTRY_BACKGROUND_COLOR;
        this.m_142416_(new KonkreteScreenHandler(requestListArea));
        // Request rows depend only on the requests list, so they are filled once here. The player
        // rows are filled at the end, after the send buttons exist, because populatePlayerList can
        // call updateSendRequestButtons.
        populateRequestList();

        doneButton = new AdvancedButton((this.f_96543_ - 100) / 2, this.f_96544_ - 35, 100, 20, DONE.getString(), false, (button) -> this.m_7379_());
        colorizeButton(doneButton);
        this.m_142416_(doneButton);

        populatePlayerList();
        // Runs after populatePlayerList so the buttons reflect whatever selection survived. On
        // first open nothing is selected, so both start unusable.
        updateSendRequestButtons();
    }

    private void updateHideBoundButtonText() {
        // Prefixes an empty literal and appends " (ON)" or " (OFF)" to the translated label
        // depending on hideBound.
        hideBoundCheckbox.m_93666_(Component.m_237113_("").m_7220_(HIDE_BOUND).m_130946_(hideBound ? " (ON)" : " (OFF)"));
    }

    /**
     * The first colour is used when idle and the hover colour for the other three states. The
     * selected variant only swaps the idle colour to dark grey.
     */
    private void colorizeButton(AdvancedButton b) { b.setBackgroundColor(BUTTON_COLOR_IDLE, BUTTON_COLOR_HOVER, BUTTON_COLOR_HOVER, BUTTON_COLOR_HOVER, 1);}
    private void colorizeButtonSelected(AdvancedButton b) { b.setBackgroundColor(BUTTON_COLOR_SELECTED, BUTTON_COLOR_HOVER, BUTTON_COLOR_HOVER, BUTTON_COLOR_HOVER, 1);}

    /**
     * Filters the same way as PlayerSelectionList but reads the tab list directly: named profiles
     * only, not the local player, with the lowercase name containing the lowercase search text.
     * When hideBound is on, bound UUIDs are skipped. It relies on searchPlayerField already
     * existing.
     */
    private void populatePlayerList() {
        if (this.f_96541_ == null || this.f_96541_.f_91074_ == null || playerListArea == null) return;
        playerListArea.getEntries().clear();
        String searchText = this.searchPlayerField.m_94155_().toLowerCase();
        for (PlayerInfo playerInfo : this.f_96541_.f_91074_.f_108617_.m_105142_()) {
            if (playerInfo.m_105312_() != null && playerInfo.m_105312_().getName() != null && !playerInfo.m_105312_().getId().equals(this.f_96541_.f_91074_.m_20148_()) && playerInfo.m_105312_().getName().toLowerCase().contains(searchText)) {
                if (hideBound && isPlayerBound(playerInfo.m_105312_().getId())) continue;
                playerListArea.addEntry(new PlayerEntryComponent(playerListArea, playerInfo));
            }
        }
        // Selection is kept by UUID and reapplied to the new rows. If the chosen player is now
        // filtered out, for example "Alex" with search "st", the selection is cleared and both
        // send buttons are disabled.
        if (selectedTargetPlayerUUID != null) {
            boolean found = false;
            for(ScrollAreaEntry entry : playerListArea.getEntries()) {
                if(entry instanceof PlayerEntryComponent playerEntry && playerEntry.playerInfo.m_105312_().getId().equals(this.selectedTargetPlayerUUID)) {
                    playerEntry.setSelected(this.selectedTargetPlayerUUID);
                    found = true;
                }
            }
            if (!found) {
                this.selectedTargetPlayerUUID = null;
                this.selectedTargetPlayerName = null;
                updateSendRequestButtons();
            }
        }
    }

    private void populateRequestList() {
        if (requestListArea == null) return;
        requestListArea.getEntries().clear();
        for(RequestData request : requests) { requestListArea.addEntry(new RequestEntryComponent(requestListArea, request)); }
    }

    /**
     * Each row compares its own UUID with the chosen one, so exactly the matching row is marked
     * and any previously marked row is unmarked.
     */
    public void onPlayerSelected(PlayerInfo playerInfo) {
        this.selectedTargetPlayerName = playerInfo.m_105312_().getName();
        this.selectedTargetPlayerUUID = playerInfo.m_105312_().getId();
        for(ScrollAreaEntry entry : playerListArea.getEntries()) {
            if(entry instanceof PlayerEntryComponent playerEntry) {
                playerEntry.setSelected(playerInfo.m_105312_().getId());
            }
        }
        updateSendRequestButtons();
    }

    /**
     * Send buttons are usable only when a player is selected and that player is not bound.
     * Selecting a bound player therefore still leaves them disabled.
     */
    private void updateSendRequestButtons() {
        boolean playerSelected = this.selectedTargetPlayerUUID != null;
        boolean active = playerSelected && !isPlayerBound(this.selectedTargetPlayerUUID);
        sendGuardianRequestButton.setUseable(active);
        sendWardRequestButton.setUseable(active);
    }

    /**
     * The role string is passed unchanged to C2S_SendRequestPacket and repeated in the chat
     * message. The screen closes after sending with m_7379_, the same call Done uses.
     */
    private void sendRequest(String role) {
        if (this.f_96541_ == null || this.f_96541_.f_91074_ == null) return;
        if (selectedTargetPlayerUUID != null && selectedTargetPlayerName != null) {
            // Checks again that the target is not the local player before sending, even though the
            // list leaves the local player out.
            if (selectedTargetPlayerUUID.equals(this.f_96541_.f_91074_.m_20148_())) {
                this.f_96541_.f_91074_.m_213846_(Component.m_237113_("You cannot send a request to yourself.").m_130940_(ChatFormatting.RED));
                return;
            }
            PacketRegistry.sendToServer(new C2S_SendRequestPacket(selectedTargetPlayerUUID, role));
            this.f_96541_.f_91074_.m_213846_(Component.m_237113_("Sent request to " + selectedTargetPlayerName + " to be their " + role + ".").m_130940_(ChatFormatting.GREEN));
            this.m_7379_();
        } else {
            this.f_96541_.f_91074_.m_213846_(Component.m_237113_("Please select a player.").m_130940_(ChatFormatting.RED));
        }
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // Painted back to front: the full background, then a 40 px header band with the titles,
        // then a 40 px footer band. The scroll areas are drawn next, then super draws the
        // registered widgets over them, and any active popup is drawn last so it sits on top.
        guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, SCREEN_BACKGROUND_COLOR.getRGB());
        guiGraphics.m_280509_(0, 0, this.f_96543_, 40, HEADER_FOOTER_COLOR.getRGB());
        guiGraphics.m_280653_(this.f_96547_, TITLE, this.f_96543_ / 2, 10, Color.WHITE.getRGB());
        guiGraphics.m_280653_(this.f_96547_, SEND_TITLE, (this.f_96543_ / 2) - 85, 30, Color.WHITE.getRGB());
        guiGraphics.m_280653_(this.f_96547_, LIST_TITLE, (this.f_96543_ / 2) + 110, 30, Color.WHITE.getRGB());
        guiGraphics.m_280509_(0, this.f_96544_ - 40, this.f_96543_, this.f_96544_, HEADER_FOOTER_COLOR.getRGB());
        if (playerListArea != null) playerListArea.render(guiGraphics);
        if (requestListArea != null) requestListArea.render(guiGraphics);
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
     * Scroll-area row wrapping one AdvancedButton for a player. Its isSelected flag is set only
     * through setSelected, by populatePlayerList and onPlayerSelected.
     */
    public class PlayerEntryComponent extends ScrollAreaEntry {
        private final PlayerInfo playerInfo;
        public final AdvancedButton button;
        private boolean isSelected = false;

        public PlayerEntryComponent(ScrollArea parent, PlayerInfo playerInfo) {
            super(parent);
            this.playerInfo = playerInfo;

            Component nameComponent = Component.m_237113_(playerInfo.m_105312_().getName());
            // A bound player gets a grey strikethrough name and a disabled button.
            if (isPlayerBound(playerInfo.m_105312_().getId())) {
                nameComponent = nameComponent.m_6881_().m_130944_(ChatFormatting.GRAY, ChatFormatting.STRIKETHROUGH);
            }

            this.button = new AdvancedButton(0, 0, parent.width - parent.grabberwidth * 2, 20, nameComponent.getString(), false, (button) -> {
                // The bound check is repeated at click time, so a player who became bound after
                // the rows were built cannot be selected.
                if (!isPlayerBound(playerInfo.m_105312_().getId())) {
                    RequestScreen.this.onPlayerSelected(playerInfo);
                }
            });

            if (isPlayerBound(playerInfo.m_105312_().getId())) {
                this.button.setUseable(false);
            }

            colorizeButton(this.button);
        }

        /**
         * Compares against this row's own UUID, so passing another player's UUID or null clears
         * the mark.
         */
        public void setSelected(UUID selectedUuid) {
            this.isSelected = playerInfo.m_105312_().getId().equals(selectedUuid);
        }

        @Override
        public void renderEntry(GuiGraphics guiGraphics) {
            if (!this.isVisible()) return;

            // The scroll area moves rows while scrolling, so the button is placed, sized and
            // recoloured from the row's current x/y on every frame.
            this.button.m_252865_(this.x + 1);
            this.button.m_253211_(this.y + 1);
            this.button.m_93674_(this.getWidth() - 2 - parent.grabberwidth);
            this.button.setHeight(this.getHeight() - 2);

            if (isSelected) {
                colorizeButtonSelected(this.button);
            } else {
                colorizeButton(this.button);
            }

            this.button.m_88315_(guiGraphics, MouseInput.getMouseX(), MouseInput.getMouseY(), Minecraft.m_91087_().m_91296_());

            // The skin head is drawn after the button so it appears on top of the button's left
            // end.
            guiGraphics.m_280411_(playerInfo.m_105337_(), this.x + 3, this.y + 3, 16, 16, 8, 8, 8, 8, 64, 64);
            guiGraphics.m_280411_(playerInfo.m_105337_(), this.x + 3, this.y + 3, 16, 16, 40, 8, 8, 8, 64, 64);
        }

        @Override public int getHeight() { return 22; }
    }

    /**
     * Row for one RequestData. Only incoming requests get Accept/Deny buttons. For outgoing
     * requests both stay null, and only the incoming branch of renderEntry touches them.
     */
    public class RequestEntryComponent extends ScrollAreaEntry {
        private final RequestData request;
        public AdvancedButton acceptButton;
        public AdvancedButton denyButton;

        public RequestEntryComponent(ScrollArea parent, RequestData request) {
            super(parent);
            this.request = request;
            if (!request.isOutgoing()) {
                this.acceptButton = new AdvancedButton(0, 0, 60, 20, ACCEPT.getString(), false, (button) -> respondToRequest(request.getRequestId(), true, "Accepted request!"));
                colorizeButton(this.acceptButton);
                this.denyButton = new AdvancedButton(0, 0, 60, 20, DENY.getString(), false, (button) -> respondToRequest(request.getRequestId(), false, "Denied request."));
                colorizeButton(this.denyButton);
            }
        }

        @Override
        public void renderEntry(GuiGraphics guiGraphics) {
            if (!this.isVisible()) return;
            // Fills the row with a translucent white tint (alpha 0x30), stopping short of the
            // scrollbar and leaving a 1 px gap below.
            guiGraphics.m_280509_(this.x, this.y, this.x + this.getWidth() - parent.grabberwidth, this.y + this.getHeight() - 1, 0x30FFFFFF);
            if (request.isOutgoing()) {
                Component requestText = Component.m_237113_("To: ").m_7220_(Component.m_237113_(request.getOtherPlayerName()).m_130940_(ChatFormatting.YELLOW)).m_130946_(" (" + request.getRequestedRole() + ")").m_130940_(ChatFormatting.GRAY);
                guiGraphics.m_280430_(RequestScreen.this.f_96547_, requestText, this.x + 5, this.y + 7, Color.WHITE.getRGB());
            } else {
                Component requestText = Component.m_237113_("From: ").m_7220_(Component.m_237113_(request.getOtherPlayerName()).m_130940_(ChatFormatting.GOLD)).m_130946_(" wants to be your " + request.getRequestedRole()).m_130940_(ChatFormatting.AQUA);
                guiGraphics.m_280430_(RequestScreen.this.f_96547_, requestText, this.x + 5, this.y + 5, Color.WHITE.getRGB());
                int buttonY = this.y + 24;
                // Right-aligns the two 60 px buttons with a 5 px gap in a 130 px slot. With a
                // width of 200 and a grabberwidth of 5, Accept starts at x + 65 and Deny at x +
                // 130, ending at x + 190.
                int buttonXStart = this.x + this.getWidth() - parent.grabberwidth - 130;
                this.acceptButton.m_252865_(buttonXStart);
                this.acceptButton.m_253211_(buttonY);
                this.acceptButton.m_88315_(guiGraphics, MouseInput.getMouseX(), MouseInput.getMouseY(), Minecraft.m_91087_().m_91296_());
                this.denyButton.m_252865_(buttonXStart + 65);
                this.denyButton.m_253211_(buttonY);
                this.denyButton.m_88315_(guiGraphics, MouseInput.getMouseX(), MouseInput.getMouseY(), Minecraft.m_91087_().m_91296_());
            }
        }
        /**
         * Sends the answer for this request id, shows a green line for accept or a yellow one for
         * deny, then closes the screen. So each opening of the screen allows at most one response.
         */
        private void respondToRequest(UUID requestId, boolean accepted, String message) {
            PacketRegistry.sendToServer(new C2S_RespondToRequestPacket(requestId, accepted));
            if (RequestScreen.this.f_96541_ != null && RequestScreen.this.f_96541_.f_91074_ != null) {
                RequestScreen.this.f_96541_.f_91074_.m_213846_(Component.m_237113_(message).m_130940_(accepted ? ChatFormatting.GREEN : ChatFormatting.YELLOW));
            }
            RequestScreen.this.m_7379_();
        }
        /**
         * Incoming rows are 48 px tall to fit the text line plus the buttons at y + 24. Outgoing
         * rows only need one line.
         */
        @Override public int getHeight() { return request.isOutgoing() ? 22 : 48; }
    }
}
