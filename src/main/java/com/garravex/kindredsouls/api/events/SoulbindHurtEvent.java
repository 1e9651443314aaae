/*
 * Cancelable soulbind event wrapping a LivingHurtEvent and exposing its damage source and amount.
 */
package com.garravex.kindredsouls.api.events;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class SoulbindHurtEvent extends SoulbindAbilityEvent {

	private final LivingHurtEvent originalEvent;

	public SoulbindHurtEvent(LivingHurtEvent originalEvent, ServerPlayer player, String role, @Nullable ServerPlayer soulmate) {
		super(player, role, soulmate);
		this.originalEvent = originalEvent;
	}

	public LivingHurtEvent getOriginalEvent() {
		return originalEvent;
	}

	/**
	 * Both getters read through to the wrapped event on each call, so they follow later changes to
	 * it instead of holding a snapshot.
	 */
	public DamageSource getSource() {
		return originalEvent.getSource();
	}

	public float getAmount() {
		return originalEvent.getAmount();
	}

}
