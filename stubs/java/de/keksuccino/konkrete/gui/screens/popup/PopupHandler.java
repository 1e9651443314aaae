// Stand-in for Konkrete's PopupHandler: the popup shown over screens, if any (none unless set).
package de.keksuccino.konkrete.gui.screens.popup;

public final class PopupHandler {
    private static Popup currentPopup;

    private PopupHandler() {}

    public static boolean isPopupActive() { return currentPopup != null; }

    public static Popup getCurrentPopup() { return currentPopup; }

    public static void setCurrentPopup(Popup popup) { currentPopup = popup; }
}
