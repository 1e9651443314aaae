// Stand-in for Minecraft's client: the local player, the font, the open screen and the key mappings.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    public static final int WIDTH = 640;
    public static final int HEIGHT = 360;
    private static Minecraft instance;

    public LocalPlayer f_91074_;
    public final Font f_91062_ = new Font();
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    private final BiConsumer<String, Object[]> toGame;
    private Screen screen;

    /** toGame carries what this client shows, and what it sends the server, as JDK types to the stand-in game. */
    public Minecraft(BiConsumer<String, Object[]> toGame) {
        this.toGame = toGame;
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public void m_91152_(Screen newScreen) {
        Screen old = screen;
        if (old != null) old.m_7861_();
        screen = newScreen;
        if (newScreen != null) {
            tell("screen", newScreen.getTitle().getString());
            newScreen.init(this, WIDTH, HEIGHT);
        } else if (old != null) {
            tell("screen closed");
        }
    }

    public Screen screen() {
        return screen;
    }

    public ClientPacketListener m_91403_() {
        return f_91074_ == null ? null : f_91074_.f_108617_;
    }

    public float m_91296_() {
        return 0.0F;
    }

    public void tell(String kind, Object... args) {
        toGame.accept(kind, args);
    }
}
