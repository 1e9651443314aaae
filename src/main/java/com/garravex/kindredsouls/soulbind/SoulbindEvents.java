/*
 * Applies soulbinds on the server through Forge event handlers that read roles, soulmates and save
 * data from SoulbindManager. Server start hands the server to SoulbindManager, logins rebroadcast
 * the soulbind map to every client, and logouts pass the player's UUID to SoulbindManager. On
 * ticks where f_19797_ is a multiple of 20, each bound player is sent their soulmate's name, role
 * and, when the soulmate is online, location. The hurt and heal handlers post a cancellable mod
 * event and then split amounts between a WARD and a GUARDIAN. Entity markers stop a forwarded
 * amount from being shared back.
 */
package com.garravex.kindredsouls.soulbind;

import com.mojang.authlib.GameProfile;
import com.garravex.kindredsouls.api.events.SoulbindHealEvent;
import com.garravex.kindredsouls.api.events.SoulbindHurtEvent;
import com.garravex.kindredsouls.api.events.SoulbindPlayerTickEvent;
import com.garravex.kindredsouls.network.PacketRegistry;
import com.garravex.kindredsouls.network.S2C_UpdateSoulmateDataPacket;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.garravex.kindredsouls.KindredSoulsMod;

@Mod.EventBusSubscriber(modid = "kindred_souls")
public class SoulbindEvents {

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        SoulbindManager.setServerInstance(event.getServer());
        KindredSoulsMod.LOGGER.info("SoulbindManager server instance set.");
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!event.getEntity().m_9236_().m_5776_()) {
            ServerPlayer player = (ServerPlayer) event.getEntity();
            // Broadcasts the complete map to all clients, not just the one joining, so players
            // already online also get the updated state.
            SoulbindManager.sendUpdatedSoulbindsToAllClients();
            KindredSoulsMod.LOGGER.info("Player {} logged in. Sending soulbind data.", player.m_7755_().getString());
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer && !event.player.m_9236_().m_5776_()) {
            ServerPlayer player = (ServerPlayer) event.player;

            // Only sync once per second
            if (player.f_19797_ % 20 != 0) {
                return;
            }

            String playerRole = SoulbindManager.getPlayerRole(player);
            // UNASSIGNED players skip both the soulmate sync and the tick event.
            if (playerRole.equals("UNASSIGNED")) {
                // Player was bound before: clear the client's soulmate data once
                if (player.getPersistentData().m_128471_("kindredsouls_was_bound")) {
                    PacketRegistry.sendToPlayer(player, new S2C_UpdateSoulmateDataPacket("", "UNASSIGNED"));
                    player.getPersistentData().m_128473_("kindredsouls_was_bound");
                }
                return;
            }

            // Set on each synced tick while the player holds a role. The branch above reads this
            // flag so that a player who loses their role gets only one clearing packet, which has
            // an empty name.
            player.getPersistentData().m_128379_("kindredsouls_was_bound", true);

            UUID soulmateUUID = SoulbindManager.getSoulmate(player);
            ServerPlayer soulmate = null;

            if (soulmateUUID != null) {
                soulmate = player.m_20194_().m_6846_().m_11259_(soulmateUUID);

                if (soulmate != null) {
                    String soulmateRole = SoulbindManager.getPlayerRole(soulmate);
                    BlockPos pos = soulmate.m_20183_();
                    String dim = getDimensionName(soulmate.m_9236_().m_46472_());
                    String name = soulmate.m_7755_().getString();
                    PacketRegistry.sendToPlayer(player, new S2C_UpdateSoulmateDataPacket(name, dim, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), soulmateRole));
                } else {
                    // Soulmate is offline: look up role from save data and name from the profile cache
                    SoulbindSaveData data = SoulbindManager.getSaveData();
                    // If there is no save data or no stored role, the soulmate is reported as
                    // UNASSIGNED. If the profile cache has no entry, the name falls back to
                    // Soulmate.
                    String soulmateRole = (data != null) ? data.getPlayerRoles().getOrDefault(soulmateUUID, "UNASSIGNED") : "UNASSIGNED";
                    String name = player.m_20194_().m_129927_().m_11002_(soulmateUUID).map(GameProfile::getName).orElse("Soulmate");

                    PacketRegistry.sendToPlayer(player, new S2C_UpdateSoulmateDataPacket(name, soulmateRole));
                }
            }

            // Posted only on synced ticks and only for players with a role. soulmate is null when
            // there is no soulmate UUID or the soulmate is offline, and in the no-UUID case no
            // packet was sent.
            MinecraftForge.EVENT_BUS.post(new SoulbindPlayerTickEvent(player, playerRole, soulmate));
        }
    }

    /**
     * The three built-in dimension keys are matched by identity to fixed names. Any other key uses
     * its path with the first letter upper-cased and underscores turned into spaces, so a path of
     * deep_caverns becomes Deep caverns.
     */
    private static String getDimensionName(ResourceKey<Level> key) {
        if (key == Level.f_46428_) return "Overworld";
        if (key == Level.f_46429_) return "The Nether";
        if (key == Level.f_46430_) return "The End";
        String path = key.m_135782_().m_135815_();
        return path.substring(0, 1).toUpperCase() + path.substring(1).replace("_", " ");
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        SoulbindManager.handlePlayerLogout(event.getEntity().m_20148_());
        KindredSoulsMod.LOGGER.info("Player {} logged out. Cleaning up requests.", event.getEntity().m_7755_().getString());
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
    }

    @SubscribeEvent
    public static void onPlayerDamage(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().m_5776_() || !(event.getEntity() instanceof ServerPlayer)) {
            return;
        }
        ServerPlayer damagedPlayer = (ServerPlayer) event.getEntity();
        if (damagedPlayer == null || damagedPlayer.m_20194_() == null) {
            return;
        }

        // Damage forwarded from the soulmate: don't share it back
        if (damagedPlayer.m_19880_().contains("kindredsouls_damaging")) {
            damagedPlayer.m_19880_().remove("kindredsouls_damaging");
            return;
        }

        SoulbindSaveData data = SoulbindManager.getSaveData();
        String role = SoulbindManager.getPlayerRole(damagedPlayer);
        UUID soulmateUUID = SoulbindManager.getSoulmate(damagedPlayer);

        // If the player is unbound, has no soulmate UUID or there is no save data, the damage is
        // left untouched.
        if (data == null || soulmateUUID == null || role.equals("UNASSIGNED")) {
            return;
        }

        // Null when the soulmate is offline, and listeners still receive the event with that null.
        ServerPlayer soulmate = damagedPlayer.m_20194_().m_6846_().m_11259_(soulmateUUID);

        SoulbindHurtEvent soulbindHurt = new SoulbindHurtEvent(event, damagedPlayer, role, soulmate);
        // A listener that cancels the mod event stops all sharing and leaves the original amount
        // in place.
        if (MinecraftForge.EVENT_BUS.post(soulbindHurt)) {
            return;
        }

        if (role.equals("WARD")) {
            float damageAmount = event.getAmount();
            float currentHealth = damagedPlayer.m_21223_();
            // The lethal check uses the full incoming amount, before the split below. With 6
            // health and 8 damage, 6 - 8 = -2, which calls m_6074_ on a living soulmate and sends
            // them the message.
            if (currentHealth - damageAmount <= 0 && soulmate != null && soulmate.m_6084_()) {
                soulmate.m_6074_();
                soulmate.m_213846_(Component.m_237113_("§cYour Ward has fallen, and your bond pulls you with them.").m_130940_(ChatFormatting.RED));
            }
        }

        // Because this runs after the lethal check, an offline or m_21224_ soulmate means the
        // damaged player takes the whole hit unsplit.
        if (soulmate == null || soulmate.m_21224_()) {
            return;
        }

        // Two-way sharing is stored under the ward's UUID. That is the damaged player's own UUID
        // when they are the WARD, and otherwise the soulmate's.
        UUID wardUUID = role.equals("WARD") ? damagedPlayer.m_20148_() : soulmateUUID;
        boolean isTwoWay = data.getIsTwoWay().getOrDefault(wardUUID, false);

        float originalDamage = event.getAmount();
        float damageToPlayer = originalDamage;
        float damageToSoulmate = 0.0f;

        // A WARD always splits, and a GUARDIAN splits only when two-way. For 8 damage the split
        // gives 4 and 4, while a one-way GUARDIAN keeps all 8 and the soulmate gets 0.
        if (role.equals("WARD")) {
            damageToPlayer = originalDamage * 0.5f;
            damageToSoulmate = originalDamage * 0.5f;
        } else if (role.equals("GUARDIAN") && isTwoWay) {
            damageToPlayer = originalDamage * 0.5f;
            damageToSoulmate = originalDamage * 0.5f;
        }

        if (damageToSoulmate > 0) {
            // The tag must be added before dealing damage so the soulmate's own hurt handler skips
            // sharing it back. Without it, each hit would bounce between the two players. It is
            // removed after, in case the hurt was refused before the soulmate's handler saw it.
            soulmate.m_19880_().add("kindredsouls_damaging");
            soulmate.m_6469_(event.getSource(), damageToSoulmate);
            soulmate.m_19880_().remove("kindredsouls_damaging");
        }
        // The player's own hit becomes their share, or stays unchanged when nothing was forwarded.
        event.setAmount(damageToPlayer);
    }

    @SubscribeEvent
    public static void onPlayerHeal(LivingHealEvent event) {
        // Mirrors the damage handler's checks, but this handler never lowers the healed player's
        // own amount. Only an extra half is given to the soulmate.
        if (event.getEntity().m_9236_().m_5776_() || !(event.getEntity() instanceof ServerPlayer)) {
            return;
        }

        ServerPlayer healedPlayer = (ServerPlayer) event.getEntity();
        if (healedPlayer == null || healedPlayer.m_20194_() == null) {
            return;
        }

        // Healing forwarded from the soulmate: don't share it back
        if (healedPlayer.m_19880_().contains("kindredsouls_healing")) {
            healedPlayer.m_19880_().remove("kindredsouls_healing");
            return;
        }

        SoulbindSaveData data = SoulbindManager.getSaveData();
        String role = SoulbindManager.getPlayerRole(healedPlayer);
        UUID soulmateUUID = SoulbindManager.getSoulmate(healedPlayer);

        if (data == null || soulmateUUID == null || role.equals("UNASSIGNED")) {
            return;
        }

        // Fire our API hook
        ServerPlayer soulmate = healedPlayer.m_20194_().m_6846_().m_11259_(soulmateUUID);
        SoulbindHealEvent soulbindHeal = new SoulbindHealEvent(event, healedPlayer, role, soulmate);
        if (MinecraftForge.EVENT_BUS.post(soulbindHeal)) {
            return;
        }

        if (soulmate == null || soulmate.m_21224_()) {
            return;
        }

        // Uses the same ward-keyed two-way lookup as the damage handler.
        UUID wardUUID = role.equals("WARD") ? healedPlayer.m_20148_() : soulmateUUID;
        boolean isTwoWay = data.getIsTwoWay().getOrDefault(wardUUID, false);

        float originalHeal = event.getAmount();
        float healToSoulmate = 0.0f;

        // A WARD healing 6 sends 3 to the soulmate. A GUARDIAN does the same only when two-way,
        // and otherwise sends nothing.
        if (role.equals("WARD")) {
            healToSoulmate = originalHeal * 0.5f;
        } else if (role.equals("GUARDIAN") && isTwoWay) {
            healToSoulmate = originalHeal * 0.5f;
        }

        // Skipped when the soulmate's m_21223_ is not below m_21233_. The marker is added before
        // m_5634_ so that the soulmate's own pass through this handler returns early at the check
        // above and removes it.
        if (healToSoulmate > 0 && soulmate.m_21223_() < soulmate.m_21233_()) {
            soulmate.m_19880_().add("kindredsouls_healing");
            soulmate.m_5634_(healToSoulmate);
        }
    }

}
