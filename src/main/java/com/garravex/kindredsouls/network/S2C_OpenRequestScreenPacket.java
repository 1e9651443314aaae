/*
 * Server-to-client message carrying a list of RequestData and a map from one player UUID to
 * another. On the client, it hands the decoded message to
 * ClientPacketHandler.handleOpenRequestScreen. Each collection is written as a count followed by
 * its elements, with the requests before the map.
 */
package com.garravex.kindredsouls.network;

import com.garravex.kindredsouls.client.ClientPacketHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class S2C_OpenRequestScreenPacket {
    private final List<RequestData> requests;
    private final Map<UUID, UUID> boundPlayers;

    public S2C_OpenRequestScreenPacket(List<RequestData> requests, Map<UUID, UUID> boundPlayers) {
        this.requests = requests;
        this.boundPlayers = boundPlayers;
    }

    public List<RequestData> getRequests() { return this.requests; }
    public Map<UUID, UUID> getBoundPlayers() { return this.boundPlayers; }

    public static void encode(S2C_OpenRequestScreenPacket msg, FriendlyByteBuf buf) {
        // The counts go first so decode knows how many records follow. For example, two requests
        // and one bound pair write 2, then two RequestData records, then 1, then the key UUID and
        // the value UUID.
        buf.m_130130_(msg.requests.size()); for (RequestData r : msg.requests) { r.toBuffer(buf); }
        buf.m_130130_(msg.boundPlayers.size()); msg.boundPlayers.forEach((key, value) -> { buf.m_130077_(key); buf.m_130077_(value); });
    }

    public static S2C_OpenRequestScreenPacket decode(FriendlyByteBuf buf) {
        int reqSize = buf.m_130242_(); List<RequestData> requests = new ArrayList<>(); for (int i = 0; i < reqSize; i++) { requests.add(RequestData.fromBuffer(buf)); }
        // put evaluates its arguments left to right, so the first UUID read becomes the key, just
        // as encode wrote it. The HashMap does not keep the sender's iteration order.
        int boundSize = buf.m_130242_(); Map<UUID, UUID> bound = new HashMap<>(); for (int i = 0; i < boundSize; i++) { bound.put(buf.m_130259_(), buf.m_130259_()); }
        return new S2C_OpenRequestScreenPacket(requests, bound);
    }

    public static void handle(S2C_OpenRequestScreenPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // This uses the same client-only dispatch as the ability type packet, queued onto the main
        // thread.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandler.handleOpenRequestScreen(msg)));
        ctx.get().setPacketHandled(true);
    }
}
