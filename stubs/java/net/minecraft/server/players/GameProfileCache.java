// Stand-in for Minecraft's GameProfileCache: everyone who has joined, kept in the world's usercache.json.
package net.minecraft.server.players;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

public class GameProfileCache {
    private final Path file;
    private final Map<UUID, GameProfile> profiles = new LinkedHashMap<>();

    public GameProfileCache(Path file) {
        this.file = file;
        try {
            if (Files.exists(file)) {
                List<JsonObject> entries = new Gson().fromJson(Files.readString(file), new TypeToken<List<JsonObject>>() {}.getType());
                for (JsonObject entry : entries) add(new GameProfile(UUID.fromString(entry.get("uuid").getAsString()), entry.get("name").getAsString()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Optional<GameProfile> m_11002_(UUID uuid) {
        return Optional.ofNullable(profiles.get(uuid));
    }

    public void add(GameProfile profile) {
        profiles.put(profile.getId(), profile);
    }

    public void save() {
        List<Map<String, String>> entries = new ArrayList<>();
        // Unlike Minecraft's usercache.json, entries carry no expiresOn date and no entry is ever
        // dropped on save.
        profiles.values().forEach(profile -> entries.add(Map.of("name", profile.getName(), "uuid", profile.getId().toString())));
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, new Gson().toJson(entries));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
