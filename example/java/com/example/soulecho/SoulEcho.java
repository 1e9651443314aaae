/*
 * Adds one Guardian ability type to the Kindred Souls API, gives it lore text on the client, and
 * tells a player in chat about their bond each time a SoulbindHurtEvent reaches them. Forge finds
 * the three nested classes through EventBusSubscriber. Setup and ClientSetup listen on the mod
 * bus, and ClientSetup loads only on the client dist. Events listens on the default bus, where the
 * hurt event arrives. Both registrations use the same EMPATHIC_SHIELD id, so the lore attaches to
 * the type the registry holds.
 */
package com.example.soulecho;

import com.garravex.kindredsouls.api.AbilityRole;
import com.garravex.kindredsouls.api.AbilityType;
import com.garravex.kindredsouls.api.IKindredSoulsAPI;
import com.garravex.kindredsouls.api.client.AbilityLoreRegistry;
import com.garravex.kindredsouls.api.events.SoulbindHurtEvent;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

/**
 * Example of another mod using the Kindred Souls API: one more Guardian ability type with its lore, and a chat
 * line on each shared hit.
 */
@Mod(SoulEcho.MOD_ID)
public class SoulEcho {
    public static final String MOD_ID = "soul_echo";
    /**
     * Shared key of the registry entry and the lore entry; the tests read it back as
     * "soul_echo:empathic_shield".
     */
    public static final ResourceLocation EMPATHIC_SHIELD = new ResourceLocation(MOD_ID, "empathic_shield");

    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class Setup {
        @SubscribeEvent
        public static void onCommonSetup(FMLCommonSetupEvent event) {
            // enqueueWork defers the registration to the main thread after parallel setup; the
            // GUARDIAN role puts this type after the default Guardian type, on page 2 of the
            // ability screen.
            event.enqueueWork(() -> IKindredSoulsAPI.getInstance().getAbilityRegistry().register(new AbilityType(
                    EMPATHIC_SHIELD,
                    AbilityRole.GUARDIAN,
                    Component.m_237113_("Empathic Shield"),
                    Component.m_237113_("Takes the sting out of your Ward's wounds."),
                    Component.m_237119_(),
                    new ResourceLocation("minecraft", "textures/item/shield.png"))));
        }
    }

    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientSetup {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // Client-only registration; the key must equal the registered type's id or the lore is
            // never found for it.
            event.enqueueWork(() -> AbilityLoreRegistry.register(EMPATHIC_SHIELD,
                    "Every blow your Ward takes, you feel first.",
                    "Forged in the echo of a shared heartbeat."));
        }
    }

    /**
     * No bus is named, so this subscribes on the default bus that the mod's soulbind events are
     * posted to.
     */
    @Mod.EventBusSubscriber(modid = MOD_ID)
    public static class Events {
        @SubscribeEvent
        public static void onSoulbindHurt(SoulbindHurtEvent event) {
            IKindredSoulsAPI api = IKindredSoulsAPI.getInstance();
            ServerPlayer player = event.getPlayer();
            UUID soulmate = api.getSoulmate(player);
            // When the event carries no soulmate entity the name falls back to the stored UUID,
            // and String.valueOf prints "null" when that is absent too.
            String soulmateName = event.getSoulmate() != null ? event.getSoulmate().m_7755_().getString() : String.valueOf(soulmate);
            // The "[Soul Echo]" prefix is what the tests' without("Soul Echo", ...) strips out.
            player.m_213846_(Component.m_237113_("[Soul Echo] " + api.getPlayerRole(player) + " bound to " + soulmateName
                    + ", ability " + api.getPlayerAbilityType(player)));
        }
    }
}
