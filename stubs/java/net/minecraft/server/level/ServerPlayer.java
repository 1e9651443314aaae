// Stand-in for Minecraft's ServerPlayer: a connected player on the server; what it is told goes to its client.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private final GameProfile profile;
    private final int permissionLevel;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile, int permissionLevel) {
        super(level, profile.getId(), profile.getName());
        this.server = server;
        this.profile = profile;
        this.permissionLevel = permissionLevel;
    }

    public GameProfile getGameProfile() {
        return profile;
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    @Override
    public void m_213846_(Component message) {
        server.tell("chat", profile.getName(), message.getString());
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        server.tell(actionBar ? "action bar" : "chat", profile.getName(), message.getString());
    }

    @Override
    protected void onHealthChanged() {
        server.tell("health", profile.getName(), m_21223_(), m_21233_());
    }

    /** A message of a mod channel for this player's client. */
    public void send(byte[] bytes) {
        server.tell("packet", profile.getName(), bytes);
    }
}
