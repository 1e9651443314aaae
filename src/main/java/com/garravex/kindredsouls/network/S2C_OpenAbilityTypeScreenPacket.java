/*
 * Server-to-client message carrying an AbilityRole and a list of AbilityTypeData entries. Each
 * entry holds an id, a name, a description, lore and an icon. On the client, handle passes the
 * whole message to ClientPacketHandler.handleOpenAbilityTypeScreen. encode writes the role before
 * the list, and decode reads them back in that order.
 */
package com.garravex.kindredsouls.network;

import com.garravex.kindredsouls.api.AbilityRole;
import com.garravex.kindredsouls.client.ClientPacketHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class S2C_OpenAbilityTypeScreenPacket {
    private final AbilityRole role;
    private final List<AbilityTypeData> abilityTypes;

    public S2C_OpenAbilityTypeScreenPacket(AbilityRole role, List<AbilityTypeData> abilityTypes) {
        this.role = role;
        this.abilityTypes = abilityTypes;
    }

    public AbilityRole getRole() { return role; }
    public List<AbilityTypeData> getAbilityTypes() { return abilityTypes; }

    public static void encode(S2C_OpenAbilityTypeScreenPacket msg, FriendlyByteBuf buf) {
        // The role goes first, then the list, with each entry written by its own encode; decode
        // must mirror this.
        buf.m_130068_(msg.role);
        buf.m_236828_(msg.abilityTypes, (byteBuf, data) -> data.encode(byteBuf));
    }

    public static S2C_OpenAbilityTypeScreenPacket decode(FriendlyByteBuf buf) {
        AbilityRole role = buf.m_130066_(AbilityRole.class);
        // Each element is rebuilt with AbilityTypeData.decode into a new ArrayList, so the
        // received list is an ArrayList whatever list type was encoded.
        List<AbilityTypeData> types = buf.m_236838_(ArrayList::new, AbilityTypeData::decode);
        return new S2C_OpenAbilityTypeScreenPacket(role, types);
    }

    public static void handle(S2C_OpenAbilityTypeScreenPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // DistExecutor.unsafeRunWhenOn runs the inner supplier only on the client dist. The nested
        // lambda keeps the ClientPacketHandler reference from being resolved on a dedicated
        // server.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandler.handleOpenAbilityTypeScreen(msg)));
        ctx.get().setPacketHandled(true);
    }

    public static class AbilityTypeData {
        private final ResourceLocation id;
        private final Component name;
        private final Component description;
        private final Component lore;
        private final ResourceLocation icon;

        public AbilityTypeData(ResourceLocation id, Component name, Component description, Component lore, ResourceLocation icon) {
            this.id = id; this.name = name; this.description = description; this.lore = lore; this.icon = icon;
        }
        public ResourceLocation getId() { return id; }
        public Component getName() { return name; }
        public Component getDescription() { return description; }
        public Component getLore() { return lore; }
        public ResourceLocation getIcon() { return icon; }

        public void encode(FriendlyByteBuf buf) {
            // The order is id, name, description, lore, icon: two ResourceLocations around three
            // Components.
            buf.m_130085_(id); buf.m_130083_(name); buf.m_130083_(description); buf.m_130083_(lore); buf.m_130085_(icon);
        }
        public static AbilityTypeData decode(FriendlyByteBuf buf) {
            // Java evaluates constructor arguments left to right, so these inline reads consume
            // the buffer in the order encode wrote it. Swapping constructor parameters would
            // silently swap fields such as name and lore.
            return new AbilityTypeData(buf.m_130281_(), buf.m_130238_(), buf.m_130238_(), buf.m_130238_(), buf.m_130281_());
        }
    }
}
