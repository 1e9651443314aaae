/*
 * Owns the mod's single SimpleChannel, registers every packet type on it, and offers thin send
 * helpers. register assigns discriminators from the shared nextId counter in call order, so both
 * sides must run it once, in the same order, for the ids to line up. Each helper wraps a channel
 * send call with the matching PacketDistributor target.
 */
package com.garravex.kindredsouls.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import net.garravex.kindredsouls.KindredSoulsMod;

public class PacketRegistry {

    /**
     * Both acceptance predicates require exact equality, so a peer that reports any other version
     * string is refused.
     */
    private static final String PROTOCOL_VERSION = "1";
    /**
     * The counter is incremented once per registration, so after register it stands at 10.
     */
    private static int nextId = 0;

    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("kindred_souls", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    public static void register() {
        // Client-bound and server-bound types share one id sequence. The five PLAY_TO_SERVER types
        // get ids 0 to 4 in this order and the five PLAY_TO_CLIENT types get 5 to 9, so inserting
        // or reordering a line shifts every id after it.
        INSTANCE.messageBuilder(C2S_RequestOpenGuiPacket.class, nextId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(C2S_RequestOpenGuiPacket::encode).decoder(C2S_RequestOpenGuiPacket::decode).consumerMainThread(C2S_RequestOpenGuiPacket::handle).add();
        INSTANCE.messageBuilder(C2S_RespondToRequestPacket.class, nextId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(C2S_RespondToRequestPacket::encode).decoder(C2S_RespondToRequestPacket::decode).consumerMainThread(C2S_RespondToRequestPacket::handle).add();
        INSTANCE.messageBuilder(C2S_SendRequestPacket.class, nextId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(C2S_SendRequestPacket::encode).decoder(C2S_SendRequestPacket::decode).consumerMainThread(C2S_SendRequestPacket::handle).add();
        INSTANCE.messageBuilder(C2S_SetAbilityTypePacket.class, nextId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(C2S_SetAbilityTypePacket::encode).decoder(C2S_SetAbilityTypePacket::decode).consumerMainThread(C2S_SetAbilityTypePacket::handle).add();
        INSTANCE.messageBuilder(C2S_SetRolePacket.class, nextId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(C2S_SetRolePacket::encode).decoder(C2S_SetRolePacket::decode).consumerMainThread(C2S_SetRolePacket::handle).add();

        INSTANCE.messageBuilder(S2C_OpenRequestScreenPacket.class, nextId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(S2C_OpenRequestScreenPacket::encode).decoder(S2C_OpenRequestScreenPacket::decode).consumerMainThread(S2C_OpenRequestScreenPacket::handle).add();
        INSTANCE.messageBuilder(S2C_OpenAbilityTypeScreenPacket.class, nextId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(S2C_OpenAbilityTypeScreenPacket::encode).decoder(S2C_OpenAbilityTypeScreenPacket::decode).consumerMainThread(S2C_OpenAbilityTypeScreenPacket::handle).add();
        INSTANCE.messageBuilder(S2C_OpenRoleScreenPacket.class, nextId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(S2C_OpenRoleScreenPacket::encode).decoder(S2C_OpenRoleScreenPacket::decode).consumerMainThread(S2C_OpenRoleScreenPacket::handle).add();
        INSTANCE.messageBuilder(S2C_UpdatePlayerSoulbindsPacket.class, nextId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(S2C_UpdatePlayerSoulbindsPacket::encode).decoder(S2C_UpdatePlayerSoulbindsPacket::decode).consumerMainThread(S2C_UpdatePlayerSoulbindsPacket::handle).add();
        INSTANCE.messageBuilder(S2C_UpdateSoulmateDataPacket.class, nextId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(S2C_UpdateSoulmateDataPacket::encode).decoder(S2C_UpdateSoulmateDataPacket::decode).consumerMainThread(S2C_UpdateSoulmateDataPacket::handle).add();

        KindredSoulsMod.LOGGER.info("[Kindred Souls] All network packets registered successfully.");
    }

    /**
     * For client-side use; it sends the message on this channel to the server.
     */
    public static <MSG> void sendToServer(MSG message) {
        INSTANCE.sendToServer(message);
    }

    /**
     * Targets one player through PacketDistributor.PLAYER. The message must be one of the types
     * registered above.
     */
    public static <MSG> void sendToPlayer(ServerPlayer player, MSG message) {
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), message);
    }

    /**
     * Sends to every connected player.
     */
    public static <MSG> void sendToAll(MSG message) {
        INSTANCE.send(PacketDistributor.ALL.noArg(), message);
    }

    /**
     * Sends to the players tracking the given entity, using TRACKING_ENTITY.
     */
    public static <MSG> void sendToTracking(Entity entity, MSG message) {
        INSTANCE.send(PacketDistributor.TRACKING_ENTITY.with(() -> entity), message);
    }
}
