/*
 * Carries the whole player-to-soulmate UUID map from server to client. encode writes an int count
 * and then each key and value in entrySet order. decode reads the same count and pairs back into a
 * new HashMap, and handle hands that map to ClientSoulbindData.
 */
package com.garravex.kindredsouls.network;

import com.garravex.kindredsouls.client.ClientSoulbindData;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class S2C_UpdatePlayerSoulbindsPacket {
    /**
     * Holds the caller's map itself, with no copy, so edits made to it before encode runs appear
     * in the packet.
     */
    private final Map<UUID, UUID> boundPlayers;

    public S2C_UpdatePlayerSoulbindsPacket(Map<UUID, UUID> boundPlayers) {
        this.boundPlayers = boundPlayers;
    }

    public static void encode(S2C_UpdatePlayerSoulbindsPacket msg, FriendlyByteBuf buf) {

        buf.writeInt(msg.boundPlayers.size());

        for (Map.Entry<UUID, UUID> entry : msg.boundPlayers.entrySet()) {
            buf.m_130077_(entry.getKey());
            buf.m_130077_(entry.getValue());
        }
    }

    public static S2C_UpdatePlayerSoulbindsPacket decode(FriendlyByteBuf buf) {

        int size = buf.readInt();
        Map<UUID, UUID> boundPlayers = new HashMap<>(size);

        for (int i = 0; i < size; i++) {
            UUID player = buf.m_130259_();
            UUID soulmate = buf.m_130259_();
            boundPlayers.put(player, soulmate);
        }
        return new S2C_UpdatePlayerSoulbindsPacket(boundPlayers);
    }

    public static void handle(S2C_UpdatePlayerSoulbindsPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork defers the update to the game thread, and unsafeRunWhenOn runs it only on
        // the client dist, so a dedicated server never touches ClientSoulbindData.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            ClientSoulbindData.setSoulbindMap(msg.boundPlayers);
        }));
        ctx.get().setPacketHandled(true);
    }
}
