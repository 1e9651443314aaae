/*
 * Opens screens in response to server packets. Each handler builds a new screen from its packet
 * and sets it as the client's current screen, replacing any open one. The ability screen gets the
 * list of ability types, the request screen gets pending requests and bound players, and the role
 * screen takes nothing from its packet.
 */
package com.garravex.kindredsouls.client;

import com.garravex.kindredsouls.client.gui.AbilityTypeSelectionScreen;
import com.garravex.kindredsouls.client.gui.RequestScreen;
import com.garravex.kindredsouls.client.gui.RoleSelectionScreen;
import com.garravex.kindredsouls.network.S2C_OpenAbilityTypeScreenPacket;
import com.garravex.kindredsouls.network.S2C_OpenRequestScreenPacket;
import com.garravex.kindredsouls.network.S2C_OpenRoleScreenPacket;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ClientPacketHandler {
    public static void handleOpenAbilityTypeScreen(S2C_OpenAbilityTypeScreenPacket msg) {
        Minecraft.m_91087_().m_91152_(new AbilityTypeSelectionScreen(msg.getAbilityTypes()));
    }

    public static void handleOpenRequestScreen(S2C_OpenRequestScreenPacket msg) {
        Minecraft.m_91087_().m_91152_(new RequestScreen(msg.getRequests(), msg.getBoundPlayers()));
    }

    public static void handleOpenRoleScreen(S2C_OpenRoleScreenPacket msg) {
        Minecraft.m_91087_().m_91152_(new RoleSelectionScreen());
    }

}
