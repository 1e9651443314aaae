/*
 * Immutable value holder implementing IAbilityType. The constructor stores an id, a role, three
 * text components and an icon texture location, and each getter hands back the stored reference
 * unchanged.
 */
package com.garravex.kindredsouls.api;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class AbilityType implements IAbilityType {

    private final ResourceLocation id;
    private final AbilityRole role;
    private final Component displayName;
    private final Component description;
    private final Component lore;
    private final ResourceLocation iconTexture;

    /**
     * No argument is checked; whatever is passed, null included, is stored and returned by the
     * matching getter.
     */
    public AbilityType(ResourceLocation id, AbilityRole role, Component displayName, Component description, Component lore, ResourceLocation iconTexture) {
        this.id = id;
        this.role = role;
        this.displayName = displayName;
        this.description = description;
        this.lore = lore;
        this.iconTexture = iconTexture;
    }

    @Override
    public ResourceLocation getId() {
        return id;
    }

    @Override
    public AbilityRole getRole() {
        return role;
    }

    @Override
    public Component getDisplayName() {
        return displayName;
    }

    @Override
    public Component getDescription() {
        return description;
    }

    @Override
    public Component getLore() {
        return lore;
    }

    @Override
    public ResourceLocation getIconTexture() {
        return iconTexture;
    }

}
