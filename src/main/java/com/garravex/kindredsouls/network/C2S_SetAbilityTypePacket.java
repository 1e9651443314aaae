/*
 * Client-to-server message carrying one ResourceLocation ability type id. On the main thread,
 * handle gives it, with the sending player, to SoulbindManager.setPlayerAbilityType.
 */
package com.garravex.kindredsouls.network;

import com.garravex.kindredsouls.soulbind.SoulbindManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class C2S_SetAbilityTypePacket {
    private final ResourceLocation typeId;

    public C2S_SetAbilityTypePacket(ResourceLocation typeId) {
        this.typeId = typeId;
    }

    public static void encode(C2S_SetAbilityTypePacket msg, FriendlyByteBuf buf) {
        // There is only one field, so encode and decode just need to agree on its type.
        buf.m_130085_(msg.typeId);
    }

    public static C2S_SetAbilityTypePacket decode(FriendlyByteBuf buf) {
        return new C2S_SetAbilityTypePacket(buf.m_130281_());
    }

    public static void handle(C2S_SetAbilityTypePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The work is queued and skipped when there is no sender player; the packet is marked
        // handled regardless.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null) {
                SoulbindManager.setPlayerAbilityType(player, msg.typeId);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
