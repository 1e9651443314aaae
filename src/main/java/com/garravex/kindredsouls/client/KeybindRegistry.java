package com.garravex.kindredsouls.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.settings.KeyConflictContext;

import org.lwjgl.glfw.GLFW;

@OnlyIn(Dist.CLIENT)
@SuppressWarnings("deprecation")
public class KeybindRegistry {

    // Category for our keybinds
    public static final String KEY_CATEGORY_KINDREDSOULS = "key.category.kindred_souls";

    // Keybind to open the role request/accept screen
    public static final String KEY_OPEN_ROLE_REQUEST = "key.kindred_souls.open_role_request";
    /**
     * IN_GAME context: the key is only active during play, not while a screen is open. Both
     * strings are translation keys.
     */
    public static final KeyMapping OPEN_ROLE_REQUEST_KEY = new KeyMapping(
            KEY_OPEN_ROLE_REQUEST,
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_K, // Default key is K
            KEY_CATEGORY_KINDREDSOULS // Grouping the keybinds
    );
}
