/*
 * Plays one user-facing job per test through Play and compares the printed lines. Play runs
 * scripted lines such as join, commands, key, click, hurt, heal, tick and restart, and it reads
 * server or client state by reflection. Each test gets a fresh game on its own temporary world and
 * stops it through try-with-resources, so bonds outlive only a "restart" inside the same test.
 * Chat from the soul_echo example fires on every shared hit, so health checks pass through
 * without() first.
 */
package com.garravex.kindredsouls;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test for each job of the mod, played in the stand-in game as a user would. */
class JobsTest {
    /**
     * Class names are strings because each side has its own loader; Play loads them on the side
     * named.
     */
    static final String REGISTRY = "com.garravex.kindredsouls.api.AbilityRegistry";
    /**
     * Client-side bond table, read on a given player's client.
     */
    static final String CLIENT_DATA = "com.garravex.kindredsouls.client.ClientSoulbindData";
    /**
     * Guardian's confirmation line, expected from force binds, two-way binds and accepted requests
     * alike.
     */
    static final String BOUND = "[alice] chat: You are now bound to bob as their Guardian!";

    /**
     * A new directory per test keeps saved bonds and roles from leaking between tests.
     */
    @TempDir
    Path world;

    @Test
    void loadingPublishesTheApiAndRegistersConfigPacketsCommandsKeyAndLore() throws Exception {
        try (Play play = new Play(world)) {
            play.run("join alice", "join bob");
            Object registry = Play.invoke(play.api("server"), "getAbilityRegistry");
            Object wardRole = play.get("server", "com.garravex.kindredsouls.api.AbilityRole", "WARD");
            // WARD is checked because Guardian also holds soul_echo's type, while Ward has only
            // the default one.
            assertEquals(1, ((Collection<?>) Play.invoke(registry, "getTypesForRole", wardRole)).size());
            Object guardianId = Play.invoke(play.get("server", REGISTRY, "DEFAULT_GUARDIAN"), "getId");
            // Round trip: the default Guardian's id looks up a type whose id prints as
            // kindred_souls:default_guardian.
            assertEquals("kindred_souls:default_guardian", String.valueOf(Play.invoke(Play.invoke(registry, "getType", guardianId), "getId")));
            Object configs = Play.invoke(play.call("server", "net.minecraftforge.fml.ModLoadingContext", "get"), "getConfigs");
            // The config list is matched on its text, needing both the COMMON type and this mod
            // id.
            assertTrue(configs.toString().contains("type=COMMON") && configs.toString().contains("modId=kindred_souls"), configs.toString());
            Object clientGuardianId = Play.invoke(play.get("bob", REGISTRY, "DEFAULT_GUARDIAN"), "getId");
            // Lore lives on the client, so it is read through bob's loader, not the server's.
            assertEquals(true, play.call("bob", "com.garravex.kindredsouls.api.client.AbilityLoreRegistry", "has", clientGuardianId));
            // The key press asks the server, which answers by opening the request screen.
            assertEquals(List.of("[alice] screen: Soulbind Requests"), play.run("alice key"));
            assertEquals(List.of("[bob] screen: Choose Your Role", "[bob] chat: Opening Role Selection GUI..."), play.run("bob /gui role"));
        }
    }

    @Test
    void forceBindsOneWayGivesTypesAndSendsTheBondTable() throws Exception {
        try (Play play = new Play(world)) {
            play.run("join alice", "join bob", "join carol");
            // Force makes the caller Guardian and the target Ward. The Guardian gets the ability
            // screen, while the Ward is given the single Ward type at once.
            assertEquals(List.of(BOUND, "[bob] chat: You are now bound to alice as their Ward!",
                    "[alice] screen: Choose Your Ability", "[bob] chat: You have been assigned the Bonded Charge type."),
                    play.run("alice /soulbind force bob"));
            // carol is in neither bond, yet her client maps alice to bob, so the table reaches a
            // third player.
            assertEquals(Play.uuid("bob"), play.call("carol", CLIENT_DATA, "getSoulmate", Play.uuid("alice")));
            // One-way bond: the Guardian's own 4 damage stays with her, 20 - 4 = 16, and bob
            // prints nothing.
            assertEquals(List.of("[alice] health: 16/20"), without("Soul Echo", play.run("alice hurt 4")));
        }
    }

    @Test
    void twoWayBindSharesTheGuardiansDamageToo() {
        try (Play play = new Play(world)) {
            play.run("join alice", "join bob");
            assertTrue(play.run("alice /soulbindtwoway bob").contains(BOUND));
            // Two-way: alice's 4 damage is halved, so each takes 2 and ends at 18.
            assertEquals(List.of("[bob] health: 18/20", "[alice] health: 18/20"), without("Soul Echo", play.run("alice hurt 4")));
        }
    }

    @Test
    void unbindBreaksTheBondForBoth() throws Exception {
        try (Play play = new Play(world)) {
            play.run("join alice", "join bob", "alice /soulbind force bob");
            assertEquals(List.of("[bob] chat: Your soulbind with alice has been broken.", "[alice] chat: Your soulbind with bob has been broken."),
                    play.run("alice /soulbind unbind"));
            // Unbinding clears both roles, the Ward's ability type and the client table.
            assertEquals("UNASSIGNED", play.ask("getPlayerRole", "bob"));
            assertEquals("UNASSIGNED", play.ask("getPlayerRole", "alice"));
            assertNull(play.ask("getPlayerAbilityType", "bob"));
            assertNull(play.call("alice", CLIENT_DATA, "getSoulmate", Play.uuid("bob")));
            // A second unbind finds no bond and only prints the refusal.
            assertEquals(List.of("[alice] chat: You are not currently soulbound."), play.run("alice /soulbind unbind"));
        }
    }

    @Test
    void requestScreenListsTheOthersAndDoneClosesIt() {
        try (Play play = new Play(world)) {
            play.run("join alice", "join bob", "alice key");
            List<String> seen = play.run("alice screen");
            assertTrue(seen.contains("[alice] sees: bob"), seen.toString());
            // The requester is left out of her own list.
            assertFalse(seen.contains("[alice] sees: alice"), seen.toString());
            assertEquals(List.of("[alice] screen closed"), play.run("alice click Done"));
            // /gui request prints the screen before its chat line, the reverse of the key path.
            assertEquals(List.of("[alice] screen: Soulbind Requests", "[alice] chat: Opening Request GUI..."), play.run("alice /gui request"));
        }
    }

    @Test
    void sendingARequestTellsBoth() {
        try (Play play = new Play(world)) {
            play.run("join alice", "join bob", "alice key", "alice click bob");
            // Both the client and the server confirm the send, then the target is told how to
            // answer.
            assertEquals(List.of("[alice] chat: Sent request to bob to be their WARD.", "[alice] screen closed",
                    "[alice] chat: Request sent to bob to be their WARD.",
                    "[bob] chat: alice wants to be your WARD! Open the request menu (keybind) to respond."), play.run("alice click Ward"));
        }
    }

    @Test
    void acceptingARequestBindsWithTheRolesAsked() throws Exception {
        try (Play play = new Play(world)) {
            play.run("join alice", "join bob", "alice key", "alice click bob", "alice click Guardian", "bob key");
            List<String> seen = play.run("bob screen");
            assertTrue(seen.containsAll(List.of("[bob] sees: From: alice wants to be your GUARDIAN", "[bob] sees: Accept", "[bob] sees: Deny")), seen.toString());
            List<String> accepted = play.run("bob click Accept");
            // The first three lines fix the order: answer, close, then the Guardian's bind line.
            assertEquals(List.of("[bob] chat: Accepted request!", "[bob] screen closed", BOUND), accepted.subList(0, 3));
            assertTrue(accepted.contains("[bob] chat: You have been assigned the Bonded Charge type."), accepted.toString());
            // alice asked to be GUARDIAN, so accepting gives her that role and makes bob the Ward.
            assertEquals("GUARDIAN", play.ask("getPlayerRole", "alice"));
            assertEquals("WARD", play.ask("getPlayerRole", "bob"));
            assertEquals(Play.uuid("alice"), play.ask("getSoulmate", "bob"));
        }
    }

    @Test
    void roleScreenStoresTheRoleClicked() throws Exception {
        try (Play play = new Play(world)) {
            play.run("join alice", "alice /gui role");
            // A role click closes the screen and stores the role on the server with no chat line.
            assertEquals(List.of("[alice] screen closed"), play.run("alice click Guardian"));
            assertEquals("GUARDIAN", play.ask("getPlayerRole", "alice"));
        }
    }

    @Test
    void abilityScreenShowsTheRolesTypesAndSelectStoresOne() throws Exception {
        try (Play play = new Play(world)) {
            play.run("join alice", "alice /gui ability ward");
            // Ward has one type, so there is one page and both arrows are greyed; lowercase "ward"
            // was accepted as the role.
            assertEquals(List.of("[alice] sees: Choose Your Ability", "[alice] sees: Select", "[alice] sees: < (greyed)",
                    "[alice] sees: > (greyed)", "[alice] sees: Page 1 of 1", "[alice] sees: Bonded Charge",
                    "[alice] sees: Half of each wound is carried by their Guardian.", "[alice] sees: Lore"), play.run("alice screen"));
            play.run("alice click Select");
            // Select stores the type shown on the current page.
            assertEquals("kindred_souls:default_ward", String.valueOf(play.ask("getPlayerAbilityType", "alice")));
        }
    }

    @Test
    void aWardsDamageIsHalvedWithTheGuardianWhoTakesAllOfHisOwn() {
        try (Play play = new Play(world)) {
            play.run("join alice", "join bob", "alice /soulbind force bob");
            // The Ward's 8 is halved, so each loses 4 and ends at 16.
            assertEquals(List.of("[alice] health: 16/20", "[bob] health: 16/20"), without("Soul Echo", play.run("bob hurt 8")));
            // Ten ticks let both players' invulnerability frames run out before the next hit.
            play.run("tick 10");
            // The Guardian's own 4 in the one-way bond is not shared: 16 - 4 = 12.
            assertEquals(List.of("[alice] health: 12/20"), without("Soul Echo", play.run("alice hurt 4")));
            // the Guardian's invulnerability frames refuse the half forwarded to him; his next hit is still shared
            play.run("bob hurt 2", "alice /soulbindtwoway bob", "tick 10");
            // Before this, bob's 2 was halved to 1 and alice's frames refused her half, leaving
            // bob at 15 and alice at 12. Two-way now, alice's 4 splits into 2 and 2, giving 13 and
            // 10.
            assertEquals(List.of("[bob] health: 13/20", "[alice] health: 10/20"), without("Soul Echo", play.run("alice hurt 4")));
        }
    }

    @Test
    void halfOfAWardsHealingAlsoHealsTheGuardian() {
        try (Play play = new Play(world)) {
            play.run("join alice", "join bob", "alice /soulbind force bob", "bob hurt 8");
            // Both start at 16. bob heals 4 to 20 and half of it, 2, brings alice to 18; her line
            // prints first.
            assertEquals(List.of("[alice] health: 18/20", "[bob] health: 20/20"), play.run("bob heal 4"));
        }
    }

    @Test
    void theActionBarShowsWhereTheSoulmateIsOrThatHeIsOffline() throws Exception {
        try (Play play = new Play(world)) {
            play.run("join alice", "join bob", "alice /soulbind force bob", "bob move 10 70 -5 the_nether");
            // Each side sees the other's position and dimension, and bob's spawn is at 0, 64, 0 in
            // Overworld.
            assertEquals(List.of("[alice] action bar: Ward is at 10, 70, -5 in The Nether",
                    "[bob] action bar: Guardian is at 0, 64, 0 in Overworld"), play.run("tick 20"));
            play.run("bob leave");
            assertEquals(List.of("[alice] action bar: Ward is [Offline]"), play.run("tick 20"));
            // The client keeps the soulmate's name after he goes offline.
            assertEquals("bob", play.call("alice", CLIENT_DATA, "getSoulmateName"));
            play.run("alice /soulbind unbind");
            // Once unbound, no action bar line appears at all.
            assertEquals(List.of(), play.run("tick 40"));
        }
    }

    @Test
    void loginSendsTheBondTableAndLogoutCancelsRequests() throws Exception {
        try (Play play = new Play(world)) {
            play.run("join alice", "join bob", "alice /soulbind force bob", "join carol");
            // carol joins after the bind and still receives the existing bond.
            assertEquals(Play.uuid("alice"), play.call("carol", CLIENT_DATA, "getSoulmate", Play.uuid("bob")));
            // carol picks dave before he joins, so she reopens the screen after his join and picks
            // him again before sending.
            play.run("carol key", "carol click dave", "join dave", "carol /gui request", "carol click dave", "carol click Ward");
            // The sender leaving cancels the request and tells its target.
            assertEquals(List.of("[dave] chat: A soulbind request you received was cancelled (sender logged out)."), play.run("carol leave"));
            play.run("dave key");
            // No "From:" entry remains on dave's screen.
            assertTrue(play.run("dave screen").stream().noneMatch(line -> line.contains("From:")));
        }
    }

    @Test
    void bondsRolesAndTypesSurviveARestartAndRequestsDoNot() throws Exception {
        try (Play play = new Play(world)) {
            play.run("join alice", "join bob", "join carol", "join dave", "alice /soulbindtwoway bob",
                    "carol key", "carol click dave", "carol click Guardian", "restart");
            assertEquals("GUARDIAN", play.ask("getPlayerRole", "alice"));
            assertEquals("kindred_souls:default_ward", String.valueOf(play.ask("getPlayerAbilityType", "bob")));
            // The two-way flag also survives: alice's 4 still splits into 18 and 18.
            assertEquals(List.of("[bob] health: 18/20", "[alice] health: 18/20"), without("Soul Echo", play.run("alice hurt 4")));
            play.run("dave key");
            // Pending requests are not kept, so dave sees none.
            assertTrue(play.run("dave screen").stream().noneMatch(line -> line.contains("From:")));
        }
    }

    @Test
    void otherModsUseTheApiAndItsEvents() throws Exception {
        try (Play play = new Play(world)) {
            play.run("join alice", "join bob", "alice /soulbind force bob");
            List<String> ticks = new ArrayList<>();
            // The listener is added on the server's Forge bus, so the event objects come from the
            // server loader and are read by reflection.
            play.listen("com.garravex.kindredsouls.api.events.SoulbindPlayerTickEvent", event -> {
                try {
                    ticks.add(name(Play.invoke(event, "getPlayer")) + " " + Play.invoke(event, "getPlayerRole")
                            + " " + name(Play.invoke(event, "getSoulmate")));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
            play.run("tick 20");
            // One event per bound player on the tick, two in all.
            assertEquals(2, ticks.size());
            assertEquals(List.of("alice GUARDIAN bob", "bob WARD alice"), ticks);
            assertEquals(Play.uuid("alice"), play.ask("getSoulmate", "bob"));
            Object registry = Play.invoke(play.api("server"), "getAbilityRegistry");
            Object guardian = play.get("server", "com.garravex.kindredsouls.api.AbilityRole", "GUARDIAN");
            Play.invoke(registry, "register", play.get("server", REGISTRY, "DEFAULT_GUARDIAN"));
            List<?> guardianTypes = new ArrayList<>((Collection<?>) Play.invoke(registry, "getTypesForRole", guardian));
            // Registering the default Guardian a second time leaves two Guardian types, the
            // default and soul_echo's.
            assertEquals(2, guardianTypes.size());
            // Index 1 is soul_echo's type only because of the order the registry's collection
            // gives when copied.
            play.ask("setPlayerAbilityType", "alice", Play.invoke(guardianTypes.get(1), "getId"));
            assertEquals("soul_echo:empathic_shield", String.valueOf(play.ask("getPlayerAbilityType", "alice")));
            // alice's own 1 damage is not shared in the one-way bond; soul_echo's chat line prints
            // before her health, 20 - 1 = 19.
            assertEquals(List.of("[alice] chat: [Soul Echo] GUARDIAN bound to bob, ability soul_echo:empathic_shield",
                    "[alice] health: 19/20"), play.run("alice hurt 1"));
            // alice's client records her soulmate's role as WARD.
            assertEquals("WARD", play.call("alice", CLIENT_DATA, "getSoulmateRole"));
        }
    }

    /**
     * Calls through Play.invoke because the player object belongs to another loader and cannot be
     * cast here.
     */
    static Object name(Object player) throws ReflectiveOperationException {
        return Play.invoke(Play.invoke(player, "m_7755_"), "getString");
    }

    /**
     * Drops every line that contains the text, used to remove soul_echo's chat lines.
     */
    static List<String> without(String text, List<String> lines) {
        return lines.stream().filter(line -> !line.contains(text)).toList();
    }
}
