/*
 * Soulbind event that adds nothing to the base data and, unlike its siblings, is not marked
 * cancelable.
 */
package com.garravex.kindredsouls.api.events;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;

public class SoulbindPlayerTickEvent extends SoulbindAbilityEvent {

	public SoulbindPlayerTickEvent(ServerPlayer player, String role, @Nullable ServerPlayer soulmate) {
		super(player, role, soulmate);
	}
}
