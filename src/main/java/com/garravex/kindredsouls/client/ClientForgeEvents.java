/*
 * Client-side Forge-bus listeners. Each key event is handed straight to ClientKeybindHandler. At
 * the end of a client tick, the cached soulmate snapshot in ClientSoulbindData becomes an
 * action-bar line. The tick listener reads only that static cache, so it shows whatever the last
 * setSoulmateData call stored.
 */
package com.garravex.kindredsouls.client;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "kindred_souls", bus = Mod.EventBusSubscriber.Bus.FORGE, value = { Dist.CLIENT })
public class ClientForgeEvents {

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        ClientKeybindHandler.handleKeyInput(event);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase continues, so the message is built once per tick instead of once for
        // each phase.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        // Without a local player there is nothing to show the line to, and the player field is
        // read below.
        if (mc.f_91074_ == null) return;

        // Throttled to once per second (20 ticks)
        if (mc.f_91074_.f_19797_ % 20 != 0) return;

        String soulmateRole = ClientSoulbindData.getSoulmateRole();
        // No need to show anything if no role is assigned
        if (soulmateRole.equals("UNASSIGNED")) return;

        // Any role string other than GUARDIAN, including unexpected values, is shown as Ward.
        String displayRole = soulmateRole.equals("GUARDIAN") ? "Guardian" : "Ward";
        boolean isOnline = ClientSoulbindData.isSoulmateOnline();
        Component message;

        if (isOnline) {
            String dim = ClientSoulbindData.getSoulmateDimension();
            int x = ClientSoulbindData.getSoulmateX();
            int y = ClientSoulbindData.getSoulmateY();
            int z = ClientSoulbindData.getSoulmateZ();

            // The line is built from three appended pieces so that only the coordinates are white.
            // E.g. a Guardian at 10, 64, -5 in dimension d reads "Guardian is at 10, 64, -5 in d".
            message = Component.m_237113_(displayRole + " is at ").m_130940_(ChatFormatting.GREEN)
                    .m_7220_(Component.m_237113_(x + ", " + y + ", " + z).m_130940_(ChatFormatting.WHITE))
                    .m_7220_(Component.m_237113_(" in " + dim).m_130940_(ChatFormatting.GREEN));
        } else {
            message = Component.m_237113_(displayRole + " is ").m_130940_(ChatFormatting.RED)
                    .m_7220_(Component.m_237113_("[Offline]").m_130940_(ChatFormatting.GRAY));
        }

        // The 'true' parameter makes this an action bar message
        mc.f_91074_.m_5661_(message, true);
    }
}
