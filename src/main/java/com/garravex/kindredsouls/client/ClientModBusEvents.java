/*
 * Client-only mod-bus setup. It registers the role-request key mapping with the game. During
 * client setup it fills AbilityLoreRegistry with the description and lore of the two default
 * abilities, which AbilityTypeSelectionScreen later looks up by id.
 */
package com.garravex.kindredsouls.client;

import com.garravex.kindredsouls.api.AbilityRegistry;
import com.garravex.kindredsouls.api.client.AbilityLoreRegistry;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "kindred_souls", bus = Mod.EventBusSubscriber.Bus.MOD, value = { Dist.CLIENT })
public class ClientModBusEvents {

    @SubscribeEvent
    public static void onRegisterKeybinds(RegisterKeyMappingsEvent event) {
        event.register(KeybindRegistry.OPEN_ROLE_REQUEST_KEY);
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Register lore providers on the client using the shared registry.
        event.enqueueWork(() -> {
            // Run through enqueueWork so these registrations happen on the main thread rather than
            // on the parallel setup thread.
            AbilityLoreRegistry.register(AbilityRegistry.DEFAULT_GUARDIAN.getId(), AbilityRegistry.DEFAULT_GUARDIAN.getDescription(), AbilityRegistry.DEFAULT_GUARDIAN.getLore());
            AbilityLoreRegistry.register(AbilityRegistry.DEFAULT_WARD.getId(), AbilityRegistry.DEFAULT_WARD.getDescription(), AbilityRegistry.DEFAULT_WARD.getLore());
        });
    }
}
