/*
 * Client-to-server message naming a target player by UUID, plus a role string. On the main thread,
 * handle checks that the target is online and is not the sender. It then passes both players and
 * the role to SoulbindManager.handleSoulbindRequest.
 */
package com.garravex.kindredsouls.network;

import com.garravex.kindredsouls.soulbind.SoulbindManager;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class C2S_SendRequestPacket {
    private final UUID targetUUID;
    private final String role;

    public C2S_SendRequestPacket(UUID targetUUID, String role) {
        this.targetUUID = targetUUID;
        this.role = role;
    }

    /**
     * The UUID is written first, then the string, and decode reads them back in that same order.
     */
    public static void encode(C2S_SendRequestPacket msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.targetUUID);
        buf.m_130070_(msg.role);
    }

    public static C2S_SendRequestPacket decode(FriendlyByteBuf buf) {
        return new C2S_SendRequestPacket(buf.m_130259_(), buf.m_130277_());
    }

    public static void handle(C2S_SendRequestPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            // The lookup runs only when both the sender and its m_20194_ result exist; otherwise
            // the packet is ignored with no reply.
            if (sender != null && sender.m_20194_() != null) {
                ServerPlayer target = sender.m_20194_().m_6846_().m_11259_(msg.targetUUID);

                // Each failed check sends the sender a plain chat line starting with a §c colour
                // code and stops before the manager is called.
                if (target == null) {
                    sender.m_213846_(Component.m_237113_("§cThat player is no longer online."));
                    return;
                }
                // Sender and target are compared by UUID, so a request to oneself never reaches
                // SoulbindManager.
                if (sender.m_20148_().equals(msg.targetUUID)) {
                    sender.m_213846_(Component.m_237113_("§cYou cannot send a request to yourself."));
                    return;
                }

                SoulbindManager.handleSoulbindRequest(sender, target, msg.role);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
