/*
 * Makes the receiving client open the role selection screen: handle queues the work onto the main
 * thread and, only on the physical client, passes the message to ClientPacketHandler.
 */
package com.garravex.kindredsouls.network;

import com.garravex.kindredsouls.client.ClientPacketHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Opens the role selection screen on the client. It carries no data.
 */
public class S2C_OpenRoleScreenPacket {
    public static void encode(S2C_OpenRoleScreenPacket msg, FriendlyByteBuf buf) {
    }

    public static S2C_OpenRoleScreenPacket decode(FriendlyByteBuf buf) {
        return new S2C_OpenRoleScreenPacket();
    }

    public static void handle(S2C_OpenRoleScreenPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The nested supplier keeps ClientPacketHandler from being loaded on a dedicated server,
        // where client classes are absent.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandler.handleOpenRoleScreen(msg)));
        ctx.get().setPacketHandled(true);
    }
}
