// Stand-in for Minecraft's LocalPlayer: the client's own player; messages to it are shown on this client.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public final ClientPacketListener f_108617_;
    private final Minecraft minecraft;

    public LocalPlayer(Minecraft minecraft, Level level, GameProfile profile, ClientPacketListener connection) {
        super(level, profile.getId(), profile.getName());
        this.minecraft = minecraft;
        this.f_108617_ = connection;
    }

    @Override
    public void m_213846_(Component message) {
        m_5661_(message, false);
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        minecraft.tell(actionBar ? "action bar" : "chat", message.getString());
    }
}
