/*
 * Abstract base for the soulbind ability events. It carries the acting player, their role as a
 * string and the soulmate, which may be null, while subclasses add the data of a specific trigger.
 */
package com.garravex.kindredsouls.api.events;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public abstract class SoulbindAbilityEvent extends Event {

	private final ServerPlayer player;
	private final String playerRole;
	private final ServerPlayer soulmate;

	public SoulbindAbilityEvent(ServerPlayer player, String playerRole, @Nullable ServerPlayer soulmate) {
		this.player = player;
		this.playerRole = playerRole;
		this.soulmate = soulmate;
	}

	public ServerPlayer getPlayer() {
		return player;
	}

	public String getPlayerRole() {
		return playerRole;
	}
	public @Nullable ServerPlayer getSoulmate() {
		return soulmate;
	}

}
