/*
 * On each key event forwarded from ClientForgeEvents, checks the role-request key mapping and,
 * when it reports a press, sends a C2S_RequestOpenGuiPacket to the server.
 */
package com.garravex.kindredsouls.client;

import com.garravex.kindredsouls.network.C2S_RequestOpenGuiPacket;
import com.garravex.kindredsouls.network.PacketRegistry;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.InputEvent;

@OnlyIn(Dist.CLIENT)
public class ClientKeybindHandler {
    public static void handleKeyInput(InputEvent.Key event) {
        if (KeybindRegistry.OPEN_ROLE_REQUEST_KEY.m_90859_()) {
            PacketRegistry.sendToServer(new C2S_RequestOpenGuiPacket());
        }
    }
}
