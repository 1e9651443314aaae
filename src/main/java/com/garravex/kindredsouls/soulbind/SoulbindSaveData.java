/*
 * Persists soulbind links and each player's role and ability choice as world saved data. Links are
 * keyed by the source player's UUID, each mapping to one target, with a two-way flag kept in a
 * parallel map under the same key; roles and ability types are keyed by player UUID. The save
 * method flattens these maps into two tag lists, load rebuilds a fresh instance from them, and get
 * returns the instance held by a server level's data storage.
 */
package com.garravex.kindredsouls.soulbind;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class SoulbindSaveData extends SavedData {
    public static final String DATA_NAME = "kindred_souls_soulbind_data";

    /**
     * One target per source, so binding a source again replaces its earlier target.
     */
    private Map<UUID, UUID> boundPairs = new HashMap<>();
    /**
     * Keyed by the same source UUID as boundPairs; a source with no entry here is saved as
     * one-way.
     */
    private Map<UUID, Boolean> isTwoWay = new HashMap<>();
    private Map<UUID, String> playerRoles = new HashMap<>(); // UUID -> "GUARDIAN" or "WARD"
    private Map<UUID, String> playerAbilityTypes = new HashMap<>(); // Player UUID -> Ability Type ID

    public SoulbindSaveData() {
        super();
    }

    /**
     * Parses the tag through load, then takes over the four maps of the parsed instance, so this
     * constructor and load produce the same state.
     */
    public SoulbindSaveData(CompoundTag nbt) {
        SoulbindSaveData loaded = load(nbt);
        this.boundPairs = loaded.boundPairs;
        this.isTwoWay = loaded.isTwoWay;
        this.playerRoles = loaded.playerRoles;
        this.playerAbilityTypes = loaded.playerAbilityTypes;
    }

    /**
     * Returns the live map rather than a copy, so callers that edit it change what the next save
     * writes; the other three getters work the same way.
     */
    public Map<UUID, UUID> getBoundPairs() {
        return boundPairs;
    }

    public Map<UUID, Boolean> getIsTwoWay() {
        return isTwoWay;
    }

    public Map<UUID, String> getPlayerRoles() {
        return playerRoles;
    }

    public Map<UUID, String> getPlayerAbilityTypes() {
        return playerAbilityTypes;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag nbt) {
        ListTag pairsList = new ListTag();
        for (Map.Entry<UUID, UUID> entry : boundPairs.entrySet()) {
            CompoundTag pairTag = new CompoundTag();
            pairTag.m_128359_("SourceUUID", entry.getKey().toString());
            pairTag.m_128359_("TargetUUID", entry.getValue().toString());
            pairTag.m_128379_("IsTwoWay", isTwoWay.getOrDefault(entry.getKey(), false));
            pairsList.add(pairTag);
        }
        nbt.m_128365_("SoulbindPairs", pairsList);
        ListTag rolesList = new ListTag();
        for (Map.Entry<UUID, String> entry : playerRoles.entrySet()) {
            CompoundTag roleTag = new CompoundTag();
            roleTag.m_128359_("UUID", entry.getKey().toString());
            roleTag.m_128359_("Role", entry.getValue());
            // Ability types are written only inside a role entry, so one is stored only for a
            // player who also has a role.
            String abilityType = playerAbilityTypes.get(entry.getKey());
            if (abilityType != null) {
                roleTag.m_128359_("AbilityType", abilityType);
            }
            rolesList.add(roleTag);
        }
        nbt.m_128365_("PlayerRoles", rolesList);
        return nbt;
    }

    public static SoulbindSaveData load(CompoundTag nbt) {
        SoulbindSaveData data = new SoulbindSaveData();
        // Load bound pairs
        ListTag pairsList = nbt.m_128437_("SoulbindPairs", 10);
        for (int i = 0; i < pairsList.size(); ++i) {
            CompoundTag pairTag = pairsList.m_128728_(i);
            // Each entry is parsed on its own: a malformed UUID string makes UUID.fromString
            // throw, and only that entry is logged and skipped while the rest still load. Both
            // UUIDs are parsed before anything is stored, so a bad target never leaves a
            // half-written pair, and a repeated source overwrites the earlier one.
            try {
                UUID source = UUID.fromString(pairTag.m_128461_("SourceUUID"));
                UUID target = UUID.fromString(pairTag.m_128461_("TargetUUID"));
                boolean twoWay = pairTag.m_128471_("IsTwoWay");
                data.boundPairs.put(source, target);
                data.isTwoWay.put(source, twoWay);
            } catch (IllegalArgumentException e) {
                System.err.println("Failed to load soulbind UUID: " + e.getMessage());
            }
        }
        // Load player roles
        ListTag rolesList = nbt.m_128437_("PlayerRoles", 10);
        for (int i = 0; i < rolesList.size(); ++i) {
            CompoundTag roleTag = rolesList.m_128728_(i);
            try {
                UUID uuid = UUID.fromString(roleTag.m_128461_("UUID"));
                String role = roleTag.m_128461_("Role");
                data.playerRoles.put(uuid, role);
                if (roleTag.m_128425_("AbilityType", 8)) {
                    data.playerAbilityTypes.put(uuid, roleTag.m_128461_("AbilityType"));
                }
            } catch (IllegalArgumentException e) {
                System.err.println("Failed to load player role UUID: " + e.getMessage());
            }
        }
        return data;
    }

    public static SoulbindSaveData get(Level level) {
        // Only a server level has this storage; it is asked for the entry named DATA_NAME and
        // given load for reading saved tags and the no-argument constructor for a fresh instance.
        if (level instanceof ServerLevel serverLevel) {
            DimensionDataStorage storage = serverLevel.m_8895_();
            return storage.m_164861_(
                SoulbindSaveData::load,
                SoulbindSaveData::new,
                DATA_NAME
            );
        }
        // Any other level gets a new empty instance that nothing else holds, so edits made to it
        // are not kept.
        return new SoulbindSaveData();
    }
}
