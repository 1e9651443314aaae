/*
 * Keeps the server-side soulbind state between players: roles, ability types and guardian–ward
 * pairs live in a SoulbindSaveData fetched from the overworld's data storage on each call, while
 * pending bind requests live only in two static in-memory maps and do not survive a restart.
 * setServerInstance must be called before anything else; until then getSaveData returns null and
 * the methods depending on it skip their work or fall back to defaults. A request passes through
 * handleSoulbindRequest and then handleRequestResponse, which sets both roles, calls bindPlayers
 * and then checkAndOpenAbilityTypeScreen for each side, while commands reach bindPlayers and
 * unbindPlayer directly. Each change to bindings ends by pushing the full pair map to every
 * client.
 */
package com.garravex.kindredsouls.soulbind;

import com.garravex.kindredsouls.api.AbilityRole;
import com.garravex.kindredsouls.api.IAbilityType;
import com.garravex.kindredsouls.api.IKindredSoulsAPI;
import com.garravex.kindredsouls.network.PacketRegistry;
import com.garravex.kindredsouls.network.RequestData;
import com.garravex.kindredsouls.network.S2C_OpenAbilityTypeScreenPacket;
import com.garravex.kindredsouls.network.S2C_OpenRequestScreenPacket;
import com.garravex.kindredsouls.network.S2C_UpdatePlayerSoulbindsPacket;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.garravex.kindredsouls.KindredSoulsMod;

public class SoulbindManager {

    /**
     * Role strings stored per player and carried in requests; handleRequestResponse matches a
     * request's role against GUARDIAN_ROLE and WARD_ROLE and rejects anything else.
     */
    public static final String GUARDIAN_ROLE = "GUARDIAN";
    public static final String WARD_ROLE = "WARD";
    /**
     * Read back for players with no stored role, and written to both partners when a binding is
     * broken.
     */
    public static final String ROLE_UNASSIGNED = "UNASSIGNED";

    /**
     * Incoming requests: target UUID to (requester UUID to the role the requester asked to take).
     * Kept in step with outgoingRequests, which holds the same entries keyed the other way round
     * (requester to (target to role)); inner maps are removed when they become empty.
     */
    private static final Map<UUID, Map<UUID, String>> pendingRequests = new ConcurrentHashMap<>();
    private static final Map<UUID, Map<UUID, String>> outgoingRequests = new ConcurrentHashMap<>();

    /**
     * Set by setServerInstance; null until then, which getSaveData, the online-player lookups and
     * the logout handler check for.
     */
    private static MinecraftServer serverInstance;

    public static void setServerInstance(MinecraftServer server) {
        serverInstance = server;
    }

    /**
     * Resolves the data on each call through the overworld's DimensionDataStorage under a fixed
     * key, giving a loader for stored data and a constructor for when none exists. Returns null
     * with an error logged if the server or overworld is missing, so callers must null-check.
     */
    @Nullable
    public static SoulbindSaveData getSaveData() {
        if (serverInstance == null) {
            KindredSoulsMod.LOGGER.error("Attempted to get SoulbindSaveData, but serverInstance is null!");
            return null;
        }
        ServerLevel overworld = serverInstance.m_129880_(Level.f_46428_);
        if (overworld == null) {
            KindredSoulsMod.LOGGER.error("Attempted to get SoulbindSaveData, but Overworld is null!");
            return null;
        }
        DimensionDataStorage storage = overworld.m_8895_();
        return storage.m_164861_(SoulbindSaveData::load, SoulbindSaveData::new, "kindred_souls_soulbind_data");
    }

    // --- Role Management ---

    public static void setPlayerRole(ServerPlayer player, String role) {
        SoulbindSaveData data = getSaveData();
        if (data != null) {
            // Keyed by player UUID; the role string is stored as given, so any value is accepted
            // here, not only the three constants.
            data.getPlayerRoles().put(player.m_20148_(), role);
            data.m_77762_();
            KindredSoulsMod.LOGGER.info("{} is now a {}", player.m_7755_().getString(), role);
        }
    }

    public static String getPlayerRole(ServerPlayer player) {
        SoulbindSaveData data = getSaveData();
        // A player with no entry, or any player when save data is unavailable, reads as
        // ROLE_UNASSIGNED.
        return data != null ? data.getPlayerRoles().getOrDefault(player.m_20148_(), ROLE_UNASSIGNED) : ROLE_UNASSIGNED;
    }

    // --- Ability Type Management ---

    public static void setPlayerAbilityType(ServerPlayer player, ResourceLocation typeId) {
        SoulbindSaveData data = getSaveData();
        if (data != null) {
            // Null clears the entry instead of storing it; unbindPlayer uses this to reset the
            // ability types of both partners.
            if (typeId == null) {
                data.getPlayerAbilityTypes().remove(player.m_20148_());
                KindredSoulsMod.LOGGER.info("Cleared ability type for {}", player.m_7755_().getString());
            } else {
                // Stored as the string form of the ResourceLocation and parsed back in
                // getPlayerAbilityType.
                data.getPlayerAbilityTypes().put(player.m_20148_(), typeId.toString());
                KindredSoulsMod.LOGGER.info("{} selected ability type: {}", player.m_7755_().getString(), typeId);
            }
            data.m_77762_();
        }
    }

    @Nullable
    public static ResourceLocation getPlayerAbilityType(ServerPlayer player) {
        SoulbindSaveData data = getSaveData();
        if (data != null) {
            String typeIdStr = data.getPlayerAbilityTypes().get(player.m_20148_());
            if (typeIdStr != null) {
                // A stored string that fails to parse is logged and reported as no type rather
                // than throwing; the bad entry stays in the save data.
                try {
                    return new ResourceLocation(typeIdStr);
                } catch (Exception e) {
                    KindredSoulsMod.LOGGER.error("Failed to parse ability type ID: {}", typeIdStr, e);
                    return null;
                }
            }
        }
        return null;
    }

    // --- Soulbinding ---

    public static boolean bindPlayers(ServerPlayer guardian, ServerPlayer ward, boolean sendChatMessages, boolean isTwoWayBind) {
        // Pairs are stored as ward UUID to guardian UUID, so a ward has one guardian by map
        // structure, and the scan below keeps a guardian to one ward. Calling again with the same
        // pair passes both checks and only rewrites the two-way flag. Returns false for a null
        // player, missing save data or a conflict.
        if (guardian == null || ward == null) return false;
        SoulbindSaveData data = getSaveData();
        if (data != null) {
            UUID guardianUUID = guardian.m_20148_(); UUID wardUUID = ward.m_20148_();
            Map<UUID, UUID> boundPairs = data.getBoundPairs();
            if (boundPairs.containsKey(wardUUID) && !boundPairs.get(wardUUID).equals(guardianUUID)) { if (sendChatMessages) guardian.m_213846_(Component.m_237113_("§c" + ward.m_7755_().getString() + " is already bound to another Guardian.").m_130940_(ChatFormatting.RED)); return false; }
            // Reverse lookup: a linear scan over all pairs for one whose guardian is this player,
            // stopping at the first match.
            UUID existingWardUUID = null; for(Map.Entry<UUID, UUID> entry : boundPairs.entrySet()) { if(entry.getValue().equals(guardianUUID)) { existingWardUUID = entry.getKey(); break; } }
            if (existingWardUUID != null && !existingWardUUID.equals(wardUUID)) { if (sendChatMessages) guardian.m_213846_(Component.m_237113_("§c" + guardian.m_7755_().getString() + " is already bound as a Guardian to another Ward.").m_130940_(ChatFormatting.RED)); return false; }

            boundPairs.put(wardUUID, guardianUUID);
            // Keyed by ward like the pair itself, so removing a pair must also remove this entry,
            // as unbindPlayer does.
            data.getIsTwoWay().put(wardUUID, isTwoWayBind); // Store two-way status
            data.m_77762_();
            KindredSoulsMod.LOGGER.info("Guardian {} and Ward {} are now soulbound! (TwoWay: {})", guardian.m_7755_().getString(), ward.m_7755_().getString(), isTwoWayBind);
            if (sendChatMessages) { guardian.m_213846_(Component.m_237113_("§aYou are now bound to " + ward.m_7755_().getString() + " as their Guardian!").m_130940_(ChatFormatting.GREEN)); ward.m_213846_(Component.m_237113_("§aYou are now bound to " + guardian.m_7755_().getString() + " as their Ward!").m_130940_(ChatFormatting.GREEN)); }
            // Every successful bind, a repeat of an existing pair included, broadcasts the whole
            // pair map.
            sendUpdatedSoulbindsToAllClients();
            return true;
        }
        return false;
    }

    public static void unbindPlayer(ServerPlayer player) {
        SoulbindSaveData data = getSaveData();
        if (data != null) {
            UUID playerUUID = player.m_20148_();
            Map<UUID, UUID> boundPairs = data.getBoundPairs();
            Map<UUID, Boolean> isTwoWayMap = data.getIsTwoWay(); // Get two-way map
            UUID partnerUUID = null;
            UUID wardToRemove = null;

            // The player is looked up first as a ward key; only if that fails is the value side
            // scanned to find them as a guardian. Either way at most one pair is removed, together
            // with its two-way flag.
            if (boundPairs.containsKey(playerUUID)) { // Check if player is a ward key
                partnerUUID = boundPairs.remove(playerUUID);
                isTwoWayMap.remove(playerUUID); // Clean up two-way map
            } else { // Check if player is a guardian value
                for (Map.Entry<UUID, UUID> entry : boundPairs.entrySet()) {
                    if (entry.getValue().equals(playerUUID)) {
                        wardToRemove = entry.getKey();
                        partnerUUID = wardToRemove;
                        break;
                    }
                }
                if (wardToRemove != null) {
                    boundPairs.remove(wardToRemove);
                    isTwoWayMap.remove(wardToRemove); // Clean up two-way map
                }
            }

            // Both sides end with ROLE_UNASSIGNED and no ability type, but the partner is reset
            // only when online, so an offline partner keeps its stored role and type.
            if (partnerUUID != null) {
                data.m_77762_();
                KindredSoulsMod.LOGGER.info("{} has been unbound.", player.m_7755_().getString());
                // Clear ability types
                setPlayerAbilityType(player, null);
                // A null result means the partner is not on this server and is treated as offline
                // in the messages below.
                ServerPlayer partner = serverInstance != null ? serverInstance.m_6846_().m_11259_(partnerUUID) : null;
                if (partner != null) { partner.m_213846_(Component.m_237113_("§eYour soulbind with " + player.m_7755_().getString() + " has been broken.").m_130940_(ChatFormatting.YELLOW)); setPlayerRole(partner, ROLE_UNASSIGNED); setPlayerAbilityType(partner, null); }
                player.m_213846_(Component.m_237113_("§eYour soulbind with " + (partner != null ? partner.m_7755_().getString() : "an unknown player") + " has been broken.").m_130940_(ChatFormatting.YELLOW));
                setPlayerRole(player, ROLE_UNASSIGNED);
                sendUpdatedSoulbindsToAllClients();
            } else { player.m_213846_(Component.m_237113_("§cYou are not currently soulbound.").m_130940_(ChatFormatting.RED)); }
        }
    }

    /**
     * Returns the partner from either side of a pair: the guardian if the player is a ward,
     * otherwise the first ward whose guardian is the player, or null if unbound or save data is
     * missing.
     */
    public static UUID getSoulmate(ServerPlayer player) {
        SoulbindSaveData data = getSaveData();
        if (data == null) return null;
        UUID playerUUID = player.m_20148_();
        Map<UUID, UUID> boundPairs = data.getBoundPairs();
        if (boundPairs.containsKey(playerUUID)) { return boundPairs.get(playerUUID); }
        else { for (Map.Entry<UUID, UUID> entry : boundPairs.entrySet()) { if (entry.getValue().equals(playerUUID)) { return entry.getKey(); } } }
        return null;
    }

    // --- Soulbinding Requests (GUI Flow) ---

    public static void handleSoulbindRequest(ServerPlayer requester, ServerPlayer target, String role) {
        // role is the role the requester wants to take. Checks run in order and the first failure
        // messages the requester and returns: either player already bound, a request already sent,
        // or one already waiting in the other direction, in which case the requester is told to
        // answer it instead.
        UUID requesterUUID = requester.m_20148_(); UUID targetUUID = target.m_20148_();
        if (getSoulmate(requester) != null) { requester.m_213846_(Component.m_237113_("§cYou are already soulbound.").m_130940_(ChatFormatting.RED)); return; }
        if (getSoulmate(target) != null) { requester.m_213846_(Component.m_237113_("§c" + target.m_7755_().getString() + " is already soulbound.").m_130940_(ChatFormatting.RED)); return; }
        if (pendingRequests.containsKey(targetUUID) && pendingRequests.get(targetUUID).containsKey(requesterUUID)) { requester.m_213846_(Component.m_237113_("§cYou already sent a request to this player.").m_130940_(ChatFormatting.RED)); return; }
        if (pendingRequests.containsKey(requesterUUID) && pendingRequests.get(requesterUUID).containsKey(targetUUID)) { requester.m_213846_(Component.m_237113_("§e" + target.m_7755_().getString() + " has already sent you a request! Check your requests.").m_130940_(ChatFormatting.YELLOW)); return; }
        if (outgoingRequests.containsKey(requesterUUID) && outgoingRequests.get(requesterUUID).containsKey(targetUUID)) { requester.m_213846_(Component.m_237113_("§cYou already sent a request to this player.").m_130940_(ChatFormatting.RED)); return; }
        // Recorded under the target in pendingRequests and under the requester in
        // outgoingRequests, so the request can be found from either side and cleared from both on
        // response or logout.
        pendingRequests.computeIfAbsent(targetUUID, k -> new ConcurrentHashMap<>()).put(requesterUUID, role);
        outgoingRequests.computeIfAbsent(requesterUUID, k -> new ConcurrentHashMap<>()).put(targetUUID, role);
        requester.m_213846_(Component.m_237113_("§aRequest sent to " + target.m_7755_().getString() + " to be their " + role + ".").m_130940_(ChatFormatting.GREEN));
        target.m_213846_(Component.m_237113_("§e" + requester.m_7755_().getString() + " wants to be your " + role + "! Open the request menu (keybind) to respond.").m_130940_(ChatFormatting.YELLOW));
    }

    public static void handleRequestResponse(ServerPlayer responder, UUID requesterUUID, boolean accepted) {
        // The incoming entry is removed before anything else, so a request is answered once; a
        // second response finds nothing and gets the not-found message.
        UUID responderUUID = responder.m_20148_(); String requestedRole = null;
        Map<UUID, String> incomingForResponder = pendingRequests.get(responderUUID);
        if (incomingForResponder != null) { requestedRole = incomingForResponder.remove(requesterUUID); if (incomingForResponder.isEmpty()) { pendingRequests.remove(responderUUID); } }
        if (requestedRole == null) { responder.m_213846_(Component.m_237113_("§cRequest not found or expired.").m_130940_(ChatFormatting.RED)); return; }
        ServerPlayer requester = serverInstance != null ? serverInstance.m_6846_().m_11259_(requesterUUID) : null;
        // With the requester online only this one outgoing entry is cleared; with the requester
        // offline their whole outgoing map is dropped.
        if (requester != null) { Map<UUID, String> outgoingForRequester = outgoingRequests.get(requesterUUID); if (outgoingForRequester != null) { outgoingForRequester.remove(responderUUID); if (outgoingForRequester.isEmpty()) { outgoingRequests.remove(requesterUUID); } } }
        else { outgoingRequests.remove(requesterUUID); if (!accepted) { responder.m_213846_(Component.m_237113_("§eThe requester logged out. Request auto-cancelled.").m_130940_(ChatFormatting.YELLOW)); } }
        // Both players are checked again because either may have been bound since the request was
        // sent; the request is already consumed at this point, so a failure here leaves nothing to
        // retry.
        if (accepted) {
            if (requester == null) { responder.m_213846_(Component.m_237113_("§eThe requester logged out before the request could be accepted.").m_130940_(ChatFormatting.YELLOW)); return; }
            if (getSoulmate(responder) != null) { responder.m_213846_(Component.m_237113_("§cYou became soulbound while processing the request. Binding failed.").m_130940_(ChatFormatting.RED)); requester.m_213846_(Component.m_237113_("§c" + responder.m_7755_().getString() + " became soulbound. Request failed.").m_130940_(ChatFormatting.RED)); return; }
            if (getSoulmate(requester) != null) { responder.m_213846_(Component.m_237113_("§c" + requester.m_7755_().getString() + " became soulbound. Binding failed.").m_130940_(ChatFormatting.RED)); requester.m_213846_(Component.m_237113_("§cYou became soulbound. Request failed.").m_130940_(ChatFormatting.RED)); return; }
            // The stored role is the requester's, so the responder takes the other one. Example: A
            // asks B with WARD_ROLE; on accept A becomes WARD, B becomes GUARDIAN, and
            // bindPlayers(B, A) stores A to B.
            if (requestedRole.equals(WARD_ROLE)) { // Requester wanted to be the Ward
                setPlayerRole(requester, WARD_ROLE); setPlayerRole(responder, GUARDIAN_ROLE);
                bindPlayers(responder, requester, true, false); // One-way bind
                checkAndOpenAbilityTypeScreen(responder, AbilityRole.GUARDIAN);
                checkAndOpenAbilityTypeScreen(requester, AbilityRole.WARD);
            } else if (requestedRole.equals(GUARDIAN_ROLE)) { // Requester wanted to be the Guardian
                setPlayerRole(requester, GUARDIAN_ROLE); setPlayerRole(responder, WARD_ROLE);
                bindPlayers(requester, responder, true, false); // One-way bind
                checkAndOpenAbilityTypeScreen(requester, AbilityRole.GUARDIAN);
                checkAndOpenAbilityTypeScreen(responder, AbilityRole.WARD);
            } else { responder.m_213846_(Component.m_237113_("§cInvalid role specified in request: " + requestedRole).m_130940_(ChatFormatting.RED)); requester.m_213846_(Component.m_237113_("§cYour request had an invalid role.").m_130940_(ChatFormatting.RED)); }
        } else {
            responder.m_213846_(Component.m_237113_("§eYou denied the request from " + (requester != null ? requester.m_7755_().getString() : "an unknown player") + ".").m_130940_(ChatFormatting.YELLOW));
            if (requester != null) { requester.m_213846_(Component.m_237113_("§c" + responder.m_7755_().getString() + " denied your soulbind request.").m_130940_(ChatFormatting.RED)); }
        }
    }

    private static void checkAndOpenAbilityTypeScreen(ServerPlayer player, AbilityRole role) {
        if (player == null) return;
        // With one or no type registered for the role, the registry's default is assigned directly
        // and no screen opens; with two or more, each type's id, name, description, lore and icon
        // go into a packet that opens the choice screen, and this method stores no type in that
        // case.
        Collection<IAbilityType> types = IKindredSoulsAPI.getInstance().getAbilityRegistry().getTypesForRole(role);
        if (types.size() <= 1) {
            IAbilityType defaultType = IKindredSoulsAPI.getInstance().getAbilityRegistry().getDefaultTypeForRole(role);
            setPlayerAbilityType(player, defaultType.getId());
            player.m_213846_(Component.m_237113_("§aYou have been assigned the §f" + defaultType.getDisplayName().getString() + "§a type.").m_130940_(ChatFormatting.GREEN));
        } else {
            List<S2C_OpenAbilityTypeScreenPacket.AbilityTypeData> typeData = types.stream().map(type -> new S2C_OpenAbilityTypeScreenPacket.AbilityTypeData(type.getId(), type.getDisplayName(), type.getDescription(), type.getLore(), type.getIconTexture())).collect(Collectors.toList());
            PacketRegistry.sendToPlayer(player, new S2C_OpenAbilityTypeScreenPacket(role, typeData));
            KindredSoulsMod.LOGGER.debug("Sending OpenAbilityTypeScreen packet to {} for role {}", player.m_7755_().getString(), role);
        }
    }

    /**
     * Builds what the client's request screen shows: this player's incoming and outgoing requests,
     * with players not online named Offline Player, plus every current binding.
     */
    public static void openCombinedRequestScreen(ServerPlayer player) {
        UUID playerUUID = player.m_20148_();
        List<RequestData> dataList = new ArrayList<>();
        if (serverInstance == null) { KindredSoulsMod.LOGGER.error("Server instance is null in openCombinedRequestScreen for player {}", player.m_7755_().getString()); return; }
        Map<UUID, String> incoming = pendingRequests.get(playerUUID);
        if (incoming != null) { incoming.forEach((requesterUUID, role) -> { ServerPlayer requester = serverInstance.m_6846_().m_11259_(requesterUUID); String requesterName = (requester != null) ? requester.m_7755_().getString() : "Offline Player"; dataList.add(new RequestData(requesterUUID, requesterName, role, false)); }); }
        Map<UUID, String> outgoing = outgoingRequests.get(playerUUID);
        if (outgoing != null) { outgoing.forEach((targetUUID, role) -> { ServerPlayer target = serverInstance.m_6846_().m_11259_(targetUUID); String targetName = (target != null) ? target.m_7755_().getString() : "Offline Player"; dataList.add(new RequestData(targetUUID, targetName, role, true)); }); }
        // Incoming requests sort before outgoing ones, each group by name ignoring case; incoming
        // bob, outgoing Amy and incoming alice give alice, bob, Amy.
        dataList.sort((r1, r2) -> { if (r1.isOutgoing() && !r2.isOutgoing()) return 1; if (!r1.isOutgoing() && r2.isOutgoing()) return -1; return r1.getOtherPlayerName().compareToIgnoreCase(r2.getOtherPlayerName()); });
        Map<UUID, UUID> allSoulbinds = new HashMap<>(); SoulbindSaveData data = getSaveData();
        // Each ward-to-guardian pair is written in both directions so the client can find a
        // partner from either UUID; ward W with guardian G gives {G: W, W: G}.
        if(data != null) { data.getBoundPairs().forEach((ward, guardian) -> { allSoulbinds.put(guardian, ward); allSoulbinds.put(ward, guardian); }); }
        PacketRegistry.sendToPlayer(player, new S2C_OpenRequestScreenPacket(dataList, allSoulbinds));
    }

    /**
     * Clears both directions of every request involving the leaving player: for each request
     * received, the sender's outgoing entry goes, and for each one sent, the target's incoming
     * entry goes, with emptied inner maps removed and online counterparts told. Bindings in save
     * data are not touched.
     */
    public static void handlePlayerLogout(UUID playerUUID) {
        if (serverInstance == null) { KindredSoulsMod.LOGGER.error("Server instance is null during handlePlayerLogout for {}", playerUUID); return; }
        Map<UUID, String> incoming = pendingRequests.remove(playerUUID);
        if (incoming != null) { for (UUID senderUUID : incoming.keySet()) { Map<UUID, String> senderOutgoing = outgoingRequests.get(senderUUID); if (senderOutgoing != null) { senderOutgoing.remove(playerUUID); if (senderOutgoing.isEmpty()) { outgoingRequests.remove(senderUUID); } } ServerPlayer sender = serverInstance.m_6846_().m_11259_(senderUUID); if (sender != null) { sender.m_213846_(Component.m_237113_("§eYour soulbind request target logged out.").m_130940_(ChatFormatting.YELLOW)); } } }
        Map<UUID, String> outgoing = outgoingRequests.remove(playerUUID);
        if (outgoing != null) { for (UUID targetUUID : outgoing.keySet()) { Map<UUID, String> targetIncoming = pendingRequests.get(targetUUID); if (targetIncoming != null) { targetIncoming.remove(playerUUID); if (targetIncoming.isEmpty()) { pendingRequests.remove(targetUUID); } } ServerPlayer target = serverInstance.m_6846_().m_11259_(targetUUID); if (target != null) { target.m_213846_(Component.m_237113_("§eA soulbind request you received was cancelled (sender logged out).").m_130940_(ChatFormatting.YELLOW)); } } }
    }

    /**
     * Sends the same two-direction map built in openCombinedRequestScreen to all clients; if save
     * data is missing, an empty map is still sent.
     */
    public static void sendUpdatedSoulbindsToAllClients() {
        if (serverInstance == null) return;
        Map<UUID, UUID> allSoulbinds = new HashMap<>(); SoulbindSaveData data = getSaveData();
        if (data != null) { data.getBoundPairs().forEach((ward, guardian) -> { allSoulbinds.put(guardian, ward); allSoulbinds.put(ward, guardian); }); }
        PacketRegistry.sendToAll(new S2C_UpdatePlayerSoulbindsPacket(allSoulbinds));
    }

    // --- Helper methods for commands ---
    public static void handleSoulbindCommand(Entity senderEntity, Entity targetEntity, boolean twoWay) {
        // The command's sender always becomes the guardian and the target the ward, with twoWay
        // passed through to the stored flag. A null sender with a non-player target gets no
        // message.
        if (senderEntity instanceof ServerPlayer sender && targetEntity instanceof ServerPlayer target) {
             // Command binds skip the request flow and its "already soulbound" checks; bindPlayers
             // still refuses a conflicting pair, and then no role or type is changed.
             if (sender.equals(target)) { sender.m_213846_(Component.m_237113_("§cYou cannot soulbind to yourself.").m_130940_(ChatFormatting.RED)); return; }
              if (!bindPlayers(sender, target, true, twoWay)) return; // Pass twoWay flag
              setPlayerRole(sender, GUARDIAN_ROLE); setPlayerRole(target, WARD_ROLE);
              checkAndOpenAbilityTypeScreen(sender, AbilityRole.GUARDIAN);
              checkAndOpenAbilityTypeScreen(target, AbilityRole.WARD);
         } else if (senderEntity != null) { senderEntity.m_213846_(Component.m_237113_("§cBoth source and target must be players.").m_130940_(ChatFormatting.RED)); }
    }
    public static void handleUnbindCommand(Entity senderEntity) {
        // unbindPlayer reports whether the player was bound; a null entity gets no message.
        if (senderEntity instanceof ServerPlayer sender) { unbindPlayer(sender); }
         else if (senderEntity != null) { senderEntity.m_213846_(Component.m_237113_("§cOnly players can unbind.").m_130940_(ChatFormatting.RED)); }
    }
}
