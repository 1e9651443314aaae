// Stand-in for Minecraft's Component: a chat text (literal or translated) with a style and appended siblings.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.Message;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import net.minecraft.ChatFormatting;

public interface Component extends Message, FormattedText {
    Style getStyle();

    List<Component> getSiblings();

    MutableComponent m_6881_();

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent m_237119_() {
        return m_237113_("");
    }

    /** JSON form of a component, as the game sends it over the network. */
    class Serializer {
        private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

        private Serializer() {}

        public static String toJson(Component component) {
            return GSON.toJson(tree(component));
        }

        public static MutableComponent fromJson(String json) {
            // Only a JSON object is accepted here; Minecraft also reads a bare string or an array
            // as a component.
            return parse(JsonParser.parseString(json).getAsJsonObject());
        }

        private static JsonObject tree(Component component) {
            MutableComponent c = (MutableComponent) component;
            JsonObject json = new JsonObject();
            if (c.key == null) {
                json.addProperty("text", c.text);
            } else {
                json.addProperty("translate", c.key);
                JsonArray with = new JsonArray();
                for (Object arg : c.args) {
                    if (arg instanceof Component argument) with.add(tree(argument));
                    else with.add(String.valueOf(arg));
                }
                json.add("with", with);
            }
            if (c.getStyle().color != null) json.addProperty("color", c.getStyle().color.name().toLowerCase(Locale.ROOT));
            for (ChatFormatting format : c.getStyle().formats) json.addProperty(format.name().toLowerCase(Locale.ROOT), true);
            if (!c.getSiblings().isEmpty()) {
                JsonArray extra = new JsonArray();
                for (Component sibling : c.getSiblings()) extra.add(tree(sibling));
                json.add("extra", extra);
            }
            return json;
        }

        private static MutableComponent parse(JsonObject json) {
            MutableComponent c;
            if (json.has("translate")) {
                JsonArray with = json.has("with") ? json.getAsJsonArray("with") : new JsonArray();
                Object[] args = new Object[with.size()];
                for (int i = 0; i < args.length; i++) {
                    JsonElement arg = with.get(i);
                    args[i] = arg.isJsonObject() ? parse(arg.getAsJsonObject()) : arg.getAsString();
                }
                c = Component.m_237110_(json.get("translate").getAsString(), args);
            } else {
                c = Component.m_237113_(json.get("text").getAsString());
            }
            Style style = Style.f_131099_;
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                if (entry.getKey().equals("color")) {
                    style = style.m_131140_(ChatFormatting.valueOf(entry.getValue().getAsString().toUpperCase(Locale.ROOT)));
                } else if (entry.getValue().isJsonPrimitive() && entry.getValue().getAsJsonPrimitive().isBoolean()) {
                    // Any boolean key is taken as a format name and applied even when false,
                    // unlike Minecraft, which clears a format on false and ignores unknown keys.
                    style = style.m_131140_(ChatFormatting.valueOf(entry.getKey().toUpperCase(Locale.ROOT)));
                }
            }
            c.m_6270_(style);
            if (json.has("extra")) {
                for (JsonElement sibling : json.getAsJsonArray("extra")) c.m_7220_(parse(sibling.getAsJsonObject()));
            }
            return c;
        }
    }
}
