/*
 * Implements the public API by forwarding each player query and update to the static methods of
 * SoulbindManager, so player state is kept there; the only state this object holds is its own
 * ability registry.
 */
package com.garravex.kindredsouls;

import com.garravex.kindredsouls.api.AbilityRegistry;
import com.garravex.kindredsouls.api.IKindredSoulsAPI;
import com.garravex.kindredsouls.soulbind.SoulbindManager;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class KindredSoulsAPIImpl implements IKindredSoulsAPI {

	/**
	 * Starts empty; ModSetup calls registerDefaults on it before publishing this instance through
	 * the holder.
	 */
	private final AbilityRegistry abilityRegistry = new AbilityRegistry();

	@Override
	public String getPlayerRole(ServerPlayer player) {
		return SoulbindManager.getPlayerRole(player);
	}

	@Nullable
	@Override
	public UUID getSoulmate(ServerPlayer player) {
		return SoulbindManager.getSoulmate(player);
	}

	@Override
	public AbilityRegistry getAbilityRegistry() {
		return abilityRegistry;
	}

	@Nullable
	@Override
	public ResourceLocation getPlayerAbilityType(ServerPlayer player) {
		return SoulbindManager.getPlayerAbilityType(player);
	}

	@Override
	public void setPlayerAbilityType(ServerPlayer player, ResourceLocation typeId) {
		SoulbindManager.setPlayerAbilityType(player, typeId);
	}

}
