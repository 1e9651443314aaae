// Stand-in for Minecraft's ClientPacketListener: the client's connection and its tab list.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;

public class ClientPacketListener {
    private final Minecraft minecraft;
    private final Map<UUID, PlayerInfo> players = new LinkedHashMap<>();

    public ClientPacketListener(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Collection<PlayerInfo> m_105142_() {
        return players.values();
    }

    public PlayerInfo m_104949_(UUID uuid) {
        return players.get(uuid);
    }

    public void setPlayers(List<GameProfile> profiles) {
        players.clear();
        profiles.forEach(profile -> players.put(profile.getId(), new PlayerInfo(profile)));
    }

    /** A message of a mod channel for the server. */
    public void send(byte[] bytes) {
        minecraft.tell("packet", bytes);
    }
}
