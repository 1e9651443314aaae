/*
 * Holds ability types keyed by id, in registration order, plus two built-in defaults, one per
 * role. Callers register types, then look them up by id or filter them by role. The per-role
 * default comes straight from the constants and does not depend on what has been registered.
 */
package com.garravex.kindredsouls.api;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.garravex.kindredsouls.KindredSoulsMod;

public class AbilityRegistry {

    public static final IAbilityType DEFAULT_GUARDIAN = new AbilityType(
            new ResourceLocation("kindred_souls", "default_guardian"),
            AbilityRole.GUARDIAN,
            Component.m_237115_("ability.kindred_souls.default_guardian.name"),
            Component.m_237115_("ability.kindred_souls.default_guardian.desc"),
            Component.m_237119_(),
            new ResourceLocation("minecraft", "textures/item/totem_of_undying.png")
    );

    public static final IAbilityType DEFAULT_WARD = new AbilityType(
            new ResourceLocation("kindred_souls", "default_ward"),
            AbilityRole.WARD,
            Component.m_237115_("ability.kindred_souls.default_ward.name"),
            Component.m_237115_("ability.kindred_souls.default_ward.desc"),
            Component.m_237119_(),
            new ResourceLocation("minecraft", "textures/item/totem_of_undying.png")
    );

    /**
     * LinkedHashMap keeps registration order, so getTypesForRole lists types in the order they
     * were added.
     */
    private final Map<ResourceLocation, IAbilityType> registry = new LinkedHashMap<>();

    public void registerDefaults() {
        register(DEFAULT_GUARDIAN);
        register(DEFAULT_WARD);
    }

    /**
     * The first registration of an id wins; a later type with the same id is logged and dropped
     * rather than swapped in.
     */
    public void register(IAbilityType type) {
        if (registry.containsKey(type.getId())) {
            KindredSoulsMod.LOGGER.warn("Duplicate ability type registration: {}", type.getId());
            return;
        }
        registry.put(type.getId(), type);
        KindredSoulsMod.LOGGER.info("Registered ability type: {}", type.getId());
    }

    /**
     * Returns null for an id that was never registered.
     */
    public IAbilityType getType(ResourceLocation id) {
        return registry.get(id);
    }

    /**
     * Builds a new list on each call by comparing each type's role; with only registerDefaults
     * run, GUARDIAN yields just DEFAULT_GUARDIAN.
     */
    public Collection<IAbilityType> getTypesForRole(AbilityRole role) {
        return registry.values().stream()
                .filter(type -> type.getRole() == role)
                .collect(Collectors.toList());
    }

    /**
     * Any role other than GUARDIAN, null included, yields DEFAULT_WARD.
     */
    public IAbilityType getDefaultTypeForRole(AbilityRole role) {
        return role == AbilityRole.GUARDIAN ? DEFAULT_GUARDIAN : DEFAULT_WARD;
    }

}
