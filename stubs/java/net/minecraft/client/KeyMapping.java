// Stand-in for Minecraft's KeyMapping (Forge's constructor): a named key that counts its presses.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.IKeyConflictContext;

public class KeyMapping {
    private final IKeyConflictContext context;
    private final int key;
    private int clickCount;

    public KeyMapping(String name, IKeyConflictContext context, InputConstants.Type type, int key, String category) {
        this.context = context;
        this.key = key;
    }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** A press of this mapping's key, counted while its context is active. */
    public void press(int pressedKey) {
        if (pressedKey == key && context.isActive()) clickCount++;
    }
}
