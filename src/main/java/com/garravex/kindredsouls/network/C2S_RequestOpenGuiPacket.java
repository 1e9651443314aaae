package com.garravex.kindredsouls.network;

import com.garravex.kindredsouls.soulbind.SoulbindManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent when the keybind is pressed, asking the server to open the request screen. It carries no
 * data.
 */
public class C2S_RequestOpenGuiPacket {
    public static void encode(C2S_RequestOpenGuiPacket msg, FriendlyByteBuf buf) {
    }

    public static C2S_RequestOpenGuiPacket decode(FriendlyByteBuf buf) {
        return new C2S_RequestOpenGuiPacket();
    }

    /**
     * It does nothing when there is no sending player.
     */
    public static void handle(C2S_RequestOpenGuiPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            if (sender != null) {
                SoulbindManager.openCombinedRequestScreen(sender);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
