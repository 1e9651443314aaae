/*
 * Cancelable event for a soulbind active ability that adds the ability id, as a string, to the
 * shared player, role and soulmate data.
 */
package com.garravex.kindredsouls.api.events;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class SoulbindActiveAbilityEvent extends SoulbindAbilityEvent {

	private final String abilityID;

	public SoulbindActiveAbilityEvent(ServerPlayer player, String role, @Nullable ServerPlayer soulmate, String abilityID) {
		super(player, role, soulmate);
		this.abilityID = abilityID;
	}

	public String getAbilityID() {
		return abilityID;
	}
}
