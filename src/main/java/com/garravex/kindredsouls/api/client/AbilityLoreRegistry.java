/*
 * Client-side store of description and lore texts for each ability id, kept in one static map
 * shared across the client. The register overloads turn plain strings into components and all
 * funnel into one method. get always returns an entry and falls back to a grey default description
 * when the id is unknown.
 */
package com.garravex.kindredsouls.api.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class AbilityLoreRegistry {

    public record LoreEntry(Component description, Component lore) {}

    private static final Map<ResourceLocation, LoreEntry> REGISTRY = new HashMap<>();

    private static final Component DEFAULT_DESC = Component.m_237115_("gui.kindred_souls.abilityselect.default_desc")
            .m_130940_(ChatFormatting.GRAY);

    /**
     * Uses put, so registering an id again replaces the earlier entry, unlike AbilityRegistry,
     * which keeps the first.
     */
    public static void register(ResourceLocation id, Component description, Component lore) {
        REGISTRY.put(id, new LoreEntry(description, lore));
    }
    public static void register(ResourceLocation id, Component description, String lore) {
        register(id, description, Component.m_237113_(lore));
    }
    public static void register(ResourceLocation id, String description, String lore) {
        register(id, Component.m_237113_(description), Component.m_237113_(lore));
    }
    public static void register(ResourceLocation id, String description) {
        register(id, Component.m_237113_(description), Component.m_237119_());
    }

    public static boolean has(ResourceLocation id) {
        return REGISTRY.containsKey(id);
    }

    /**
     * The fallback is a fresh entry on each miss and is not stored, so has still reports false
     * afterwards.
     */
    public static LoreEntry get(ResourceLocation id) {
        if (REGISTRY.containsKey(id)) {
            return REGISTRY.get(id);
        }
        return new LoreEntry(DEFAULT_DESC, Component.m_237119_());
    }

    public static void clear() {
        REGISTRY.clear();
    }
}
