/*
 * Client-to-server message carrying a role string, which RoleSelectionScreen sends as "GUARDIAN"
 * or "WARD". On the main thread, handle forwards it with the sending player to
 * SoulbindManager.setPlayerRole.
 */
package com.garravex.kindredsouls.network;

import com.garravex.kindredsouls.soulbind.SoulbindManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class C2S_SetRolePacket {
    private final String role;

    public C2S_SetRolePacket(String role) {
        this.role = role;
    }

    public static void encode(C2S_SetRolePacket msg, FriendlyByteBuf buf) {
        // The string crosses the wire as is; interpreting it is left to setPlayerRole.
        buf.m_130070_(msg.role);
    }

    public static C2S_SetRolePacket decode(FriendlyByteBuf buf) {
        return new C2S_SetRolePacket(buf.m_130277_());
    }

    public static void handle(C2S_SetRolePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null) {
                SoulbindManager.setPlayerRole(player, msg.role);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
