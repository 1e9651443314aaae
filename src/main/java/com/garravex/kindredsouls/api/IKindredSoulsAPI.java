/*
 * Public entry point for other mods. A single implementation is published once into Holder and
 * fetched through getInstance, which fails fast when nothing has been published. The API exposes
 * role strings, soulmate lookup, the ability registry and each player's ability type.
 */
package com.garravex.kindredsouls.api;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public interface IKindredSoulsAPI {

    String ROLE_GUARDIAN = "GUARDIAN";
    String ROLE_WARD = "WARD";
    String ROLE_UNASSIGNED = "UNASSIGNED";

    /**
     * Throws NullPointerException instead of returning null when setInstance has not run yet.
     */
    static IKindredSoulsAPI getInstance() {
    	IKindredSoulsAPI instance = Holder.INSTANCE;
        if (instance == null) {
            throw new NullPointerException("Kindred Souls API (IKindredSoulsAPI) instance is null. Was it not initialized by the main mod?");
        }
        return instance;
    }

    String getPlayerRole(ServerPlayer player);
    @Nullable UUID getSoulmate(ServerPlayer player);

    AbilityRegistry getAbilityRegistry();
    @Nullable
    ResourceLocation getPlayerAbilityType(ServerPlayer player);
    void setPlayerAbilityType(ServerPlayer player, ResourceLocation typeId);

    class Holder {
        private static IKindredSoulsAPI INSTANCE = null;

        /**
         * Write-once: any call after the instance is set throws IllegalStateException.
         */
        public static void setInstance(IKindredSoulsAPI instance) {
            if (INSTANCE != null) {
                throw new IllegalStateException("Kindred Souls API instance has already been set!");
            }
            INSTANCE = instance;
        }
    }
}
