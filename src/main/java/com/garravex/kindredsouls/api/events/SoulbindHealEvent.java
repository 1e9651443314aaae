/*
 * Cancelable soulbind event wrapping a LivingHealEvent.
 */
package com.garravex.kindredsouls.api.events;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class SoulbindHealEvent extends SoulbindAbilityEvent {

	private final LivingHealEvent originalEvent;

	public SoulbindHealEvent(LivingHealEvent originalEvent, ServerPlayer player, String role, @Nullable ServerPlayer soulmate) {
		super(player, role, soulmate);
		this.originalEvent = originalEvent;
	}

	public LivingHealEvent getOriginalEvent() {
		return originalEvent;
	}

	/**
	 * Reads the wrapped event each time, so it reflects any change made to the heal amount on the
	 * original event.
	 */
	public float getAmount() {
		return originalEvent.getAmount();
	}
}
