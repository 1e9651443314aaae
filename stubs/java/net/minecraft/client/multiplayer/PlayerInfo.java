// Stand-in for Minecraft's PlayerInfo: one entry of the tab list.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import net.minecraft.resources.ResourceLocation;

public class PlayerInfo {
    private static final ResourceLocation DEFAULT_SKIN = new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png");
    private final GameProfile profile;

    public PlayerInfo(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile m_105312_() {
        return profile;
    }

    /**
     * Gives a fixed default skin, whereas Minecraft's returns the player's own skin.
     */
    public ResourceLocation m_105337_() {
        return DEFAULT_SKIN;
    }
}
