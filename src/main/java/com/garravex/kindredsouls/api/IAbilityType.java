/*
 * Contract for an ability type: the id AbilityRegistry keys on, the role it belongs to, display
 * texts and an icon texture.
 */
package com.garravex.kindredsouls.api;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public interface IAbilityType {

    ResourceLocation getId();

    AbilityRole getRole();

    Component getDisplayName();

    Component getDescription();

    Component getLore();

    ResourceLocation getIconTexture();
}
