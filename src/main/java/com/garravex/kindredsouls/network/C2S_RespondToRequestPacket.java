/*
 * Client-to-server message carrying a requester UUID and an accept flag. On the main thread,
 * handle passes both, along with the sending player, to SoulbindManager.handleRequestResponse.
 */
package com.garravex.kindredsouls.network;

import com.garravex.kindredsouls.soulbind.SoulbindManager;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class C2S_RespondToRequestPacket {
    private final UUID requesterUUID;
    private final boolean accepted;

    public C2S_RespondToRequestPacket(UUID requesterUUID, boolean accepted) {
        this.requesterUUID = requesterUUID;
        this.accepted = accepted;
    }

    /**
     * The field order must match decode: the UUID first, then the boolean.
     */
    public static void encode(C2S_RespondToRequestPacket msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.requesterUUID);
        buf.writeBoolean(msg.accepted);
    }

    public static C2S_RespondToRequestPacket decode(FriendlyByteBuf buf) {
        return new C2S_RespondToRequestPacket(buf.m_130259_(), buf.readBoolean());
    }

    public static void handle(C2S_RespondToRequestPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The work is queued rather than run inline. A packet with no sender player is dropped
        // without a reply, and the packet is marked handled either way.
        ctx.get().enqueueWork(() -> {
            ServerPlayer responder = ctx.get().getSender();
            if (responder != null) {
                SoulbindManager.handleRequestResponse(responder, msg.requesterUUID, msg.accepted);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
