/*
 * Static client-side cache of soulbind state. It holds a player-to-soulmate UUID map plus one
 * snapshot of the local player's soulmate: online flag, name, dimension, block position and role.
 * Setters overwrite state wholesale, so readers such as the action-bar tick in ClientForgeEvents
 * see only the last values set. Until the first update, the defaults mean no role and offline.
 */
package com.garravex.kindredsouls.client;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ClientSoulbindData {
    /**
     * Not final: setSoulbindMap stores the caller's map itself, so later changes the caller makes
     * to that map show through here.
     */
    private static Map<UUID, UUID> soulbindMap = new HashMap<>();

    private static String soulmateRole = "UNASSIGNED";
    private static boolean isSoulmateOnline = false;
    private static String soulmateName = "";
    private static String soulmateDimension = "";
    private static int soulmateX = 0;
    private static int soulmateY = 0;
    private static int soulmateZ = 0;

    public static void setSoulbindMap(Map<UUID, UUID> map) {
        if (map != null) {
            soulbindMap = map;
        } else {
            // A null argument clears the current map in place; if that map came from an earlier
            // caller, their map is emptied too.
            soulbindMap.clear();
        }
    }

    public static UUID getSoulmate(UUID playerUUID) {
        return soulbindMap.get(playerUUID);
    }

    public static String getSoulmateNameFromMap(UUID soulmateUUID) {
        // Returns "Offline" for a null UUID, when there is no connection object, or when the UUID
        // is missing from the connection's player list.
        if (soulmateUUID == null || Minecraft.m_91087_().m_91403_() == null) {
            return "Offline";
        }
        PlayerInfo soulmateInfo = Minecraft.m_91087_().m_91403_().m_104949_(soulmateUUID);
        return soulmateInfo != null ? soulmateInfo.m_105312_().getName() : "Offline";
    }

    /**
     * All fields, including the soulmate's role, are overwritten together on every update.
     */
    public static void setSoulmateData(boolean isOnline, String name, String dim, int x, int y, int z, String role) {
        ClientSoulbindData.isSoulmateOnline = isOnline;
        ClientSoulbindData.soulmateName = name;
        ClientSoulbindData.soulmateDimension = dim;
        ClientSoulbindData.soulmateX = x;
        ClientSoulbindData.soulmateY = y;
        ClientSoulbindData.soulmateZ = z;
        ClientSoulbindData.soulmateRole = role;
    }

    public static String getSoulmateRole() { return soulmateRole; }
    public static boolean isSoulmateOnline() { return isSoulmateOnline; }
    public static String getSoulmateName() { return soulmateName; }
    public static String getSoulmateDimension() { return soulmateDimension; }
    public static int getSoulmateX() { return soulmateX; }
    public static int getSoulmateY() { return soulmateY; }
    public static int getSoulmateZ() { return soulmateZ; }
}
