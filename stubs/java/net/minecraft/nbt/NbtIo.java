// Stand-in for Minecraft's NbtIo: reads and writes a CompoundTag file (the stand-in's format is JSON text).
package net.minecraft.nbt;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

public final class NbtIo {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    private NbtIo() {}

    public static void write(CompoundTag tag, Path file) throws IOException {
        if (file.getParent() != null) Files.createDirectories(file.getParent());
        Files.writeString(file, GSON.toJson(toJson(tag)));
    }

    public static CompoundTag read(Path file) throws IOException {
        return (CompoundTag) fromJson(JsonParser.parseString(Files.readString(file)));
    }

    private static JsonElement toJson(Tag tag) {
        if (tag instanceof CompoundTag compound) {
            JsonObject json = new JsonObject();
            compound.tags.forEach((key, value) -> json.add(key, toJson(value)));
            return json;
        }
        if (tag instanceof ListTag list) {
            JsonArray json = new JsonArray();
            list.forEach(element -> json.add(toJson(element)));
            return json;
        }
        // Any nonzero byte is saved as true and reads back as 1, whereas Minecraft's binary format
        // keeps the exact byte.
        if (tag instanceof ByteTag b) return new JsonPrimitive(b.value != 0);
        return new JsonPrimitive(((StringTag) tag).value);
    }

    private static Tag fromJson(JsonElement json) {
        if (json.isJsonObject()) {
            CompoundTag compound = new CompoundTag();
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                compound.tags.put(entry.getKey(), fromJson(entry.getValue()));
            }
            return compound;
        }
        if (json.isJsonArray()) {
            ListTag list = new ListTag();
            json.getAsJsonArray().forEach(element -> list.add(fromJson(element)));
            return list;
        }
        if (json.getAsJsonPrimitive().isBoolean()) return new ByteTag((byte) (json.getAsBoolean() ? 1 : 0));
        return new StringTag(json.getAsString());
    }
}
