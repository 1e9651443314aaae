// Stand-in for Minecraft's MinecraftServer: the dedicated server's levels, players and profile cache.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.GameProfileCache;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    private final Path worldFolder;
    private final BiConsumer<String, Object[]> toGame;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final GameProfileCache profileCache;

    /** toGame carries what the server sends its clients, as JDK types, to the stand-in game. */
    public MinecraftServer(Path worldFolder, BiConsumer<String, Object[]> toGame) {
        this.worldFolder = worldFolder;
        this.toGame = toGame;
        this.profileCache = new GameProfileCache(worldFolder.resolve("usercache.json"));
        getOrCreateLevel(Level.f_46428_);
        getOrCreateLevel(Level.f_46429_);
        getOrCreateLevel(Level.f_46430_);
        ServerLifecycleHooks.setCurrentServer(this);
    }

    public ServerLevel m_129880_(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public ServerLevel getOrCreateLevel(ResourceKey<Level> key) {
        return levels.computeIfAbsent(key, k -> {
            Path folder = k == Level.f_46428_ ? worldFolder
                    : worldFolder.resolve("dimensions").resolve(k.m_135782_().getNamespace()).resolve(k.m_135782_().m_135815_());
            return new ServerLevel(this, k, folder.resolve("data"));
        });
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public GameProfileCache m_129927_() {
        return profileCache;
    }

    public void tell(String kind, Object... args) {
        toGame.accept(kind, args);
    }

    /** The world is saved when the server stops: every level's dirty data, and the profile cache. */
    public void save() {
        levels.values().forEach(level -> level.m_8895_().save());
        profileCache.save();
    }
}
