/*
 * Checks, with no game running, that soulbind save data survives a save and reload, that the
 * ability and lore registries keep order, ignore repeats and fall back as expected, and that each
 * network packet decodes to what it encoded. Every packet check goes through roundTrip, which
 * encodes a message, decodes those bytes and requires the decoded copy to re-encode to the same
 * bytes. Some of the returned copies are then checked field by field. The lore test fills a static
 * registry and empties it again at its end.
 */
package com.garravex.kindredsouls;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.garravex.kindredsouls.api.AbilityRegistry;
import com.garravex.kindredsouls.api.AbilityRole;
import com.garravex.kindredsouls.api.AbilityType;
import com.garravex.kindredsouls.api.IAbilityType;
import com.garravex.kindredsouls.api.client.AbilityLoreRegistry;
import com.garravex.kindredsouls.network.C2S_RespondToRequestPacket;
import com.garravex.kindredsouls.network.C2S_SendRequestPacket;
import com.garravex.kindredsouls.network.C2S_SetAbilityTypePacket;
import com.garravex.kindredsouls.network.C2S_SetRolePacket;
import com.garravex.kindredsouls.network.RequestData;
import com.garravex.kindredsouls.network.S2C_OpenAbilityTypeScreenPacket;
import com.garravex.kindredsouls.network.S2C_OpenRequestScreenPacket;
import com.garravex.kindredsouls.network.S2C_UpdatePlayerSoulbindsPacket;
import com.garravex.kindredsouls.network.S2C_UpdateSoulmateDataPacket;
import com.garravex.kindredsouls.soulbind.SoulbindSaveData;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

/** The mod's own classes that need no game: saved data, the registries and the packets' wire format. */
class UnitsTest {
    /**
     * These ids are random on each run, and the tests only compare them with themselves, so no
     * fixed value is needed.
     */
    static final UUID WARD = UUID.randomUUID();
    static final UUID GUARDIAN = UUID.randomUUID();

    /**
     * One bond from WARD to GUARDIAN, marked two-way, both roles and one ability type are saved.
     * GUARDIAN gets no pair or type of its own, so the exact map checks below also show that
     * loading adds no reverse entries.
     */
    @Test
    void saveDataKeepsBondsRolesAndTypesAndSkipsAMalformedUuid() {
        SoulbindSaveData data = new SoulbindSaveData();
        data.getBoundPairs().put(WARD, GUARDIAN);
        data.getIsTwoWay().put(WARD, true);
        data.getPlayerRoles().put(WARD, "WARD");
        data.getPlayerRoles().put(GUARDIAN, "GUARDIAN");
        data.getPlayerAbilityTypes().put(WARD, "kindred_souls:default_ward");
        CompoundTag tag = data.m_7176_(new CompoundTag());
        // The same entry, whose source is not a UUID, is appended to both the saved pair list and
        // the saved role list.
        CompoundTag malformed = new CompoundTag();
        malformed.m_128359_("SourceUUID", "not-a-uuid");
        malformed.m_128359_("TargetUUID", GUARDIAN.toString());
        tag.m_128437_("SoulbindPairs", 10).add(malformed);
        tag.m_128437_("PlayerRoles", 10).add(malformed);

        // Loading must drop the malformed entry in both lists and keep every good one, which the
        // four exact map comparisons check.
        SoulbindSaveData loaded = new SoulbindSaveData(tag);
        assertEquals(Map.of(WARD, GUARDIAN), loaded.getBoundPairs());
        assertEquals(Map.of(WARD, true), loaded.getIsTwoWay());
        assertEquals(Map.of(WARD, "WARD", GUARDIAN, "GUARDIAN"), loaded.getPlayerRoles());
        assertEquals(Map.of(WARD, "kindred_souls:default_ward"), loaded.getPlayerAbilityTypes());
    }

    @Test
    void abilityRegistryKeepsOrderIgnoresRepeatedIdsAndDefaultsByRole() {
        AbilityRegistry registry = new AbilityRegistry();
        // This type is registered ahead of the defaults, so it must come first in the GUARDIAN
        // list.
        IAbilityType extra = type("extra", AbilityRole.GUARDIAN);
        registry.register(extra);
        registry.registerDefaults();
        // This has the same id as extra but a WARD role. It is ignored, so the WARD list holds
        // only the default and extra stays a guardian type.
        registry.register(type("extra", AbilityRole.WARD));
        // Copying into a List makes the comparison check order, whatever collection the registry
        // returns.
        assertEquals(List.of(extra, AbilityRegistry.DEFAULT_GUARDIAN), List.copyOf(registry.getTypesForRole(AbilityRole.GUARDIAN)));
        assertEquals(List.of(AbilityRegistry.DEFAULT_WARD), List.copyOf(registry.getTypesForRole(AbilityRole.WARD)));
        assertSame(AbilityRegistry.DEFAULT_GUARDIAN, registry.getDefaultTypeForRole(AbilityRole.GUARDIAN));
        // A null role falls back to the ward default, and an id that was never registered gives
        // null.
        assertSame(AbilityRegistry.DEFAULT_WARD, registry.getDefaultTypeForRole(null));
        assertNull(registry.getType(new ResourceLocation("test", "missing")));
    }

    @Test
    void loreRegistryFallsBackToTheDefaultDescription() {
        ResourceLocation id = new ResourceLocation("test", "lore");
        assertEquals("No description available.", AbilityLoreRegistry.get(id).description().getString());
        AbilityLoreRegistry.register(id, "Shared pain");
        assertEquals("Shared pain", AbilityLoreRegistry.get(id).description().getString());
        // Registering only a description leaves the lore as empty text.
        assertEquals("", AbilityLoreRegistry.get(id).lore().getString());
        // The lore registry is static, so it is emptied here to keep this test's id out of other
        // tests.
        AbilityLoreRegistry.clear();
    }

    @Test
    void packetsDecodeWhatTheyEncode() {
        roundTrip(new C2S_RespondToRequestPacket(WARD, true), C2S_RespondToRequestPacket::encode, C2S_RespondToRequestPacket::decode);
        roundTrip(new C2S_SendRequestPacket(WARD, "GUARDIAN"), C2S_SendRequestPacket::encode, C2S_SendRequestPacket::decode);
        roundTrip(new C2S_SetAbilityTypePacket(new ResourceLocation("kindred_souls:default_ward")), C2S_SetAbilityTypePacket::encode, C2S_SetAbilityTypePacket::decode);
        roundTrip(new C2S_SetRolePacket("WARD"), C2S_SetRolePacket::encode, C2S_SetRolePacket::decode);
        roundTrip(new S2C_UpdatePlayerSoulbindsPacket(Map.of(WARD, GUARDIAN)), S2C_UpdatePlayerSoulbindsPacket::encode, S2C_UpdatePlayerSoulbindsPacket::decode);
        // Both the six-argument form and the two-argument form below are round-tripped, so each
        // wire layout is checked.
        roundTrip(new S2C_UpdateSoulmateDataPacket("bob", "The Nether", 1, 2, 3, "WARD"), S2C_UpdateSoulmateDataPacket::encode, S2C_UpdateSoulmateDataPacket::decode);
        roundTrip(new S2C_UpdateSoulmateDataPacket("bob", "WARD"), S2C_UpdateSoulmateDataPacket::encode, S2C_UpdateSoulmateDataPacket::decode);

        // Byte equality alone would pass if encode and decode mirrored the same mistake, so for
        // these two packets the decoded fields are also compared with the values put in.
        S2C_OpenRequestScreenPacket requests = roundTrip(new S2C_OpenRequestScreenPacket(
                new ArrayList<>(List.of(new RequestData(WARD, "bob", "GUARDIAN", true))), Map.of(WARD, GUARDIAN)),
                S2C_OpenRequestScreenPacket::encode, S2C_OpenRequestScreenPacket::decode);
        RequestData request = requests.getRequests().get(0);
        assertEquals(List.of(WARD, "bob", "GUARDIAN", true), List.of(request.getRequestId(), request.getOtherPlayerName(), request.getRequestedRole(), request.isOutgoing()));
        assertEquals(Map.of(WARD, GUARDIAN), requests.getBoundPlayers());

        S2C_OpenAbilityTypeScreenPacket screen = roundTrip(new S2C_OpenAbilityTypeScreenPacket(AbilityRole.WARD, List.of(
                new S2C_OpenAbilityTypeScreenPacket.AbilityTypeData(new ResourceLocation("test", "a"), Component.m_237113_("Name"),
                        Component.m_237113_("Description"), Component.m_237113_("Lore"), new ResourceLocation("test", "icon.png")))),
                S2C_OpenAbilityTypeScreenPacket::encode, S2C_OpenAbilityTypeScreenPacket::decode);
        S2C_OpenAbilityTypeScreenPacket.AbilityTypeData data = screen.getAbilityTypes().get(0);
        assertEquals(AbilityRole.WARD, screen.getRole());
        assertEquals(List.of("test:a", "Name", "Description", "Lore", "test:icon.png"), List.of(data.getId().toString(),
                data.getName().getString(), data.getDescription().getString(), data.getLore().getString(), data.getIcon().toString()));
    }

    /**
     * This builds a minimal type: the path doubles as a literal name, the description and lore are
     * empty, and the last argument is null.
     */
    private static IAbilityType type(String path, AbilityRole role) {
        return new AbilityType(new ResourceLocation("test", path), role, Component.m_237113_(path), Component.m_237119_(), Component.m_237119_(), null);
    }

    /**
     * This needs no equals on the packet. It encodes the message, decodes those bytes, re-encodes
     * the decoded copy and requires identical bytes, then returns the copy for field checks.
     */
    private static <M> M roundTrip(M message, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder) {
        byte[] bytes = bytes(message, encoder);
        M decoded = decoder.apply(new FriendlyByteBuf(Unpooled.wrappedBuffer(bytes)));
        assertArrayEquals(bytes, bytes(decoded, encoder));
        return decoded;
    }

    private static <M> byte[] bytes(M message, BiConsumer<M, FriendlyByteBuf> encoder) {
        // Each call gets a fresh growable buffer, so nothing carries over from an earlier
        // encoding.
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        encoder.accept(message, buf);
        return buf.toByteArray();
    }
}
