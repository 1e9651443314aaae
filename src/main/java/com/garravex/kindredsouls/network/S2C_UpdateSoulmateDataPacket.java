/*
 * Tells one player their soulmate's state, from server to client. The two constructors choose the
 * shape: online packets carry name, role, dimension and block coordinates, while offline ones
 * carry only name and role, with dimension set to an empty string and coordinates to zero.
 * isOnline is written first so decode knows whether a location follows. handle passes every field
 * to ClientSoulbindData.setSoulmateData on the client.
 */
package com.garravex.kindredsouls.network;

import com.garravex.kindredsouls.client.ClientSoulbindData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class S2C_UpdateSoulmateDataPacket {
    private final boolean isOnline;
    private final String soulmateName;
    private final String dimension;
    private final int x, y, z;
    private final String soulmateRole;

    // Soulmate is online: position and dimension are known
    public S2C_UpdateSoulmateDataPacket(String soulmateName, String dimension, int x, int y, int z, String soulmateRole) {
        this.isOnline = true;
        this.soulmateName = soulmateName;
        this.dimension = dimension;
        this.x = x;
        this.y = y;
        this.z = z;
        this.soulmateRole = soulmateRole;
    }

    // Soulmate is offline: only name and role are sent
    public S2C_UpdateSoulmateDataPacket(String soulmateName, String soulmateRole) {
        this.isOnline = false;
        this.soulmateName = soulmateName;
        this.dimension = "";
        this.x = 0;
        this.y = 0;
        this.z = 0;
        this.soulmateRole = soulmateRole;
    }

    public static void encode(S2C_UpdateSoulmateDataPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.isOnline);
        buf.m_130070_(msg.soulmateName);
        // Role is written right after name and ahead of the location, and decode must read the
        // fields in exactly this order.
        buf.m_130070_(msg.soulmateRole);
        if (msg.isOnline) {
            buf.m_130070_(msg.dimension);
            buf.writeInt(msg.x);
            buf.writeInt(msg.y);
            buf.writeInt(msg.z);
        }
    }

    public static S2C_UpdateSoulmateDataPacket decode(FriendlyByteBuf buf) {
        boolean isOnline = buf.readBoolean();
        String soulmateName = buf.m_130277_();
        String soulmateRole = buf.m_130277_();
        // When the flag is false nothing more was written, so the offline constructor rebuilds the
        // empty dimension and zero coordinates instead of reading them.
        if (isOnline) {
            String dimension = buf.m_130277_();
            int x = buf.readInt();
            int y = buf.readInt();
            int z = buf.readInt();
            return new S2C_UpdateSoulmateDataPacket(soulmateName, dimension, x, y, z, soulmateRole);
        }
        return new S2C_UpdateSoulmateDataPacket(soulmateName, soulmateRole);
    }

    public static void handle(S2C_UpdateSoulmateDataPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // As with the soulbind map packet, this runs on the game thread and only on the client.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                    ClientSoulbindData.setSoulmateData(
                            msg.isOnline, msg.soulmateName, msg.dimension, msg.x, msg.y, msg.z, msg.soulmateRole);
                }
        ));
        ctx.get().setPacketHandled(true);
    }
}
