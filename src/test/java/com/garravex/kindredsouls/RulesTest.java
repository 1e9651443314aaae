/*
 * Plays the refusals, branches and error paths under the jobs and checks what was printed.
 * assertSaid only tests containment, so extra lines or their order do not fail it. Play.send
 * builds packets the screens would never send, and Play.cancel vetoes an event on the server's
 * Forge bus until the next restart.
 */
package com.garravex.kindredsouls;

import static com.garravex.kindredsouls.JobsTest.without;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules, branches and error paths that the jobs rest on, played in the stand-in game. */
class RulesTest {
    @TempDir
    Path world;

    /**
     * Order-insensitive: passes when every expected line appears anywhere in the printed list.
     */
    static void assertSaid(List<String> printed, String... lines) {
        assertTrue(printed.containsAll(List.of(lines)), printed.toString());
    }

    @Test
    void requestsAreRefusedWhenBoundRepeatedCrossedOfflineOrToOneself() throws Exception {
        try (Play play = new Play(world)) {
            play.run("join alice", "join bob", "join carol", "join dave", "join erin",
                    "alice key", "alice click bob", "alice click Guardian", "alice key", "alice click bob");
            // A second request to the same target is refused even with the same role.
            assertSaid(play.run("alice click Guardian"), "[alice] chat: You already sent a request to this player.");
            play.run("bob key", "bob click alice");
            // bob is refused because alice's request to him is still pending.
            assertSaid(play.run("bob click Ward"), "[bob] chat: alice has already sent you a request! Check your requests.");
            // The screen never lists the sender, so a self-request can only come from a packet
            // built here.
            assertSaid(play.send("alice", "C2S_SendRequestPacket", Play.uuid("alice"), "WARD"), "[alice] chat: You cannot send a request to yourself.");
            // carol picks dave before erin binds him; erin then closes the ability screen the
            // force bind opened for her.
            play.run("carol key", "carol click dave", "erin /soulbind force dave", "erin close");
            // The target's bond is checked when the request is sent, not when he was picked.
            assertSaid(play.run("carol click Guardian"), "[carol] chat: dave is already soulbound.");
            play.run("erin key", "erin click carol");
            // Here the sender is the bound one.
            assertSaid(play.run("erin click Ward"), "[erin] chat: You are already soulbound.");
            play.run("carol key", "carol click bob", "bob leave");
            // bob leaves between being picked and the send.
            assertSaid(play.run("carol click Guardian"), "[carol] chat: That player is no longer online.");
        }
    }

    @Test
    void answersDenyMissAGoneRequestOrBindTheAskerAsWard() throws Exception {
        try (Play play = new Play(world)) {
            play.run("join alice", "join bob", "join carol", "alice key", "alice click bob", "alice click Guardian", "bob key");
            // Denying prints four lines and leaves bob UNASSIGNED.
            assertEquals(List.of("[bob] chat: Denied request.", "[bob] screen closed", "[bob] chat: You denied the request from alice.",
                    "[alice] chat: bob denied your soulbind request."), play.run("bob click Deny"));
            assertEquals("UNASSIGNED", play.ask("getPlayerRole", "bob"));
            play.run("alice key", "alice click bob", "alice click Guardian", "bob key");
            assertEquals(List.of("[bob] chat: A soulbind request you received was cancelled (sender logged out)."), play.run("alice leave"));
            // bob's screen still shows the request that alice's logout removed, so Accept finds
            // nothing.
            assertSaid(play.run("bob click Accept"), "[bob] chat: Request not found or expired.");
            play.run("carol key", "carol click bob", "carol click Ward");
            // The target logging out tells the sender.
            assertSaid(play.run("bob leave"), "[carol] chat: Your soulbind request target logged out.");
            play.run("join dave", "carol key", "carol click dave", "carol click Ward", "dave key");
            assertSaid(play.run("dave click Accept"), "[dave] chat: You are now bound to carol as their Guardian!");
            // carol asked to be Ward, so accepting makes dave her Guardian.
            assertEquals("WARD", play.ask("getPlayerRole", "carol"));
        }
    }

    @Test
    void bindingRefusesOneselfNonPlayersAndEitherSideBoundElsewhere() throws Exception {
        try (Play play = new Play(world)) {
            play.run("join alice", "join bob", "join carol", "alice /soulbind force bob");
            // bob already has a Guardian, so carol is refused and keeps no role.
            assertEquals(List.of("[carol] chat: bob is already bound to another Guardian."), play.run("carol /soulbind force bob"));
            assertEquals("UNASSIGNED", play.ask("getPlayerRole", "carol"));
            // alice is refused in turn, being the Guardian of another Ward.
            assertSaid(play.run("alice /soulbindtwoway carol"), "[alice] chat: alice is already bound as a Guardian to another Ward.");
            assertEquals(List.of("[carol] chat: You cannot soulbind to yourself."), play.run("carol /soulbind force carol"));
            // An unknown name fails in argument parsing and shows an error, not a chat line.
            assertEquals(List.of("[carol] error: No entity was found"), play.run("carol /soulbind force nobody"));
            assertEquals(Play.uuid("alice"), play.ask("getSoulmate", "bob"));
            // None of the refusals bound carol.
            assertEquals(null, play.ask("getSoulmate", "carol"));
        }
    }

    @Test
    void unbindingWorksAsWardAndWithThePartnerOffline() throws Exception {
        try (Play play = new Play(world)) {
            play.run("join alice", "join bob", "alice /soulbind force bob");
            // A Ward can unbind too, and the Guardian's line prints first.
            assertEquals(List.of("[alice] chat: Your soulbind with bob has been broken.", "[bob] chat: Your soulbind with alice has been broken."),
                    play.run("bob /soulbind unbind"));
            assertEquals("UNASSIGNED", play.ask("getPlayerRole", "alice"));
            play.run("alice /soulbind force bob", "bob leave");
            // With bob offline his name is not known, so the message says "an unknown player".
            assertEquals(List.of("[alice] chat: Your soulbind with an unknown player has been broken."), play.run("alice /soulbind unbind"));
            play.run("join bob");
            assertEquals("WARD", play.ask("getPlayerRole", "bob"));
            // On rejoining, bob still holds the WARD role but has no soulmate.
            assertEquals(null, play.ask("getSoulmate", "bob"));
        }
    }

    @Test
    void aLethalWardHitOnTheWholeAmountKillsTheGuardian() {
        try (Play play = new Play(world)) {
            play.run("join alice", "join bob", "alice /soulbind force bob");
            // bob takes all 20 and dies; alice then dies as well, after her chat line and before
            // bob's death line.
            assertEquals(List.of("[alice] died", "[alice] chat: Your Ward has fallen, and your bond pulls you with them.", "[bob] died"),
                    without("Soul Echo", play.run("bob hurt 20")));
        }
    }

    @Test
    void damageIsNotSharedWhenCancelledOrWithADeadSoulmate() throws Exception {
        try (Play play = new Play(world)) {
            play.run("join alice", "join bob", "alice /soulbind force bob");
            play.cancel("com.garravex.kindredsouls.api.events.SoulbindHurtEvent");
            // Once the hurt event is cancelled, the Ward's full 20 kills only him and nothing is
            // shared.
            assertEquals(List.of("[bob] died"), without("Soul Echo", play.run("bob hurt 20")));
            play.run("restart"); // a new server, without the cancelling listener, and everyone at full health
            assertEquals(List.of("[alice] died"), without("Soul Echo", play.run("alice hurt 20")));
            // alice is dead, so bob's 4 is not halved: 20 - 4 = 16, not 18.
            assertEquals(List.of("[bob] health: 16/20"), without("Soul Echo", play.run("bob hurt 4")));
        }
    }

    @Test
    void healingSkipsASoulmateAtFullHealthAndACancelledEvent() throws Exception {
        try (Play play = new Play(world)) {
            play.run("join alice", "join bob", "alice /soulbind force bob", "bob hurt 8");
            // Both are at 16; the Guardian's 4 brings her to 20 and bob stays at 16.
            assertEquals(List.of("[alice] health: 20/20"), play.run("alice heal 4"));
            // bob's 2 brings him to 18, and alice gets nothing because she is already full.
            assertEquals(List.of("[bob] health: 18/20"), play.run("bob heal 2"));
            play.cancel("com.garravex.kindredsouls.api.events.SoulbindHealEvent");
            // alice's 4 shares nothing with bob, since she is the Guardian in a one-way bond.
            play.run("tick 10", "alice hurt 4");
            // With the heal event cancelled, bob heals 18 to 20 and alice gets no share.
            assertEquals(List.of("[bob] health: 20/20"), play.run("bob heal 2"));
        }
    }

    @Test
    void theHudIsClearedOnceAfterUnbindingAndNamesOtherDimensions() throws Exception {
        try (Play play = new Play(world)) {
            play.run("join alice", "join bob", "alice /soulbind force bob", "tick 20", "alice /soulbind unbind");
            // One clear follows the unbind, and after it the HUD prints nothing.
            assertEquals(List.of(), play.run("tick 20"));
            assertEquals("UNASSIGNED", play.call("alice", JobsTest.CLIENT_DATA, "getSoulmateRole"));
            // The HUD draws from client data alone, so setting it by hand shows a line with no
            // bond.
            play.call("alice", JobsTest.CLIENT_DATA, "setSoulmateData", true, "bob", "Overworld", 1, 2, 3, "WARD");
            assertEquals(List.of("[alice] action bar: Ward is at 1, 2, 3 in Overworld"), play.run("tick 20"));
            play.run("alice /soulbind force bob", "bob move 0 0 0 the_end");
            assertSaid(play.run("tick 20"), "[alice] action bar: Ward is at 0, 0, 0 in The End");
            play.run("bob move 1 2 3 deep_dark_caves");
            // The dimension path deep_dark_caves prints as "Deep dark caves", and the_end prints
            // as "The End".
            assertSaid(play.run("tick 20"), "[alice] action bar: Ward is at 1, 2, 3 in Deep dark caves");
        }
    }

    @Test
    void theRequestScreenFiltersBySearchAndBondAndGreysTheSendButtons() {
        try (Play play = new Play(world)) {
            play.run("join alice", "join bob", "join carol", "join dave", "alice /soulbind force bob", "carol key");
            List<String> seen = play.run("carol screen");
            // Hide bound players is ON at first, so bound alice is left out; with nobody picked,
            // both send buttons are greyed.
            assertSaid(seen, "[carol] sees: dave", "[carol] sees: Hide bound players (ON)", "[carol] sees: Guardian (greyed)", "[carol] sees: Ward (greyed)");
            assertFalse(seen.contains("[carol] sees: alice (greyed)"), seen.toString());
            play.run("carol click Hide bound");
            // With the filter OFF, bound players show but greyed.
            assertSaid(play.run("carol screen"), "[carol] sees: alice (greyed)", "[carol] sees: bob (greyed)", "[carol] sees: Hide bound players (OFF)");
            play.run("carol click alice");
            // Picking a bound player keeps the send buttons greyed.
            assertSaid(play.run("carol screen"), "[carol] sees: Guardian (greyed)");
            play.run("carol type DA");
            seen = play.run("carol screen");
            // "DA" matches dave despite its case and hides alice.
            assertTrue(seen.contains("[carol] sees: dave") && !seen.contains("[carol] sees: alice (greyed)"), seen.toString());
            play.run("carol click dave");
            // Picking an unbound player enables both send buttons.
            assertSaid(play.run("carol screen"), "[carol] sees: Guardian", "[carol] sees: Ward");
        }
    }

    @Test
    void theAbilityScreenPagesWithinItsBounds() {
        try (Play play = new Play(world)) {
            play.run("join alice", "alice /gui ability GUARDIAN", "alice click <");
            // Guardian has two types on one page each; "<" on page 1 stays there.
            assertSaid(play.run("alice screen"), "[alice] sees: Page 1 of 2", "[alice] sees: Sworn Protector");
            play.run("alice click >", "alice click >");
            // The second ">" cannot pass page 2 of 2.
            assertSaid(play.run("alice screen"), "[alice] sees: Page 2 of 2", "[alice] sees: Empathic Shield");
        }
    }

    @Test
    void commandsNeedOperatorLevelTwoAndAKnownRole() {
        try (Play play = new Play(world)) {
            // The number after the name is the player's operator level.
            play.run("join alice 1", "join bob 2");
            for (String command : List.of("/soulbind force bob", "/soulbind unbind", "/soulbindtwoway bob", "/gui role", "/gui ability WARD")) {
                // At level 1, all five commands fail the permission check alike.
                assertEquals(List.of("[alice] error: You do not have permission to use this command"), play.run("alice " + command));
            }
            // At level 2 the command runs, but an unknown role name is refused in chat.
            assertEquals(List.of("[bob] chat: Invalid role. Use GUARDIAN or WARD."), play.run("bob /gui ability healer"));
            assertEquals(List.of("[bob] chat: You are not currently soulbound."), play.run("bob /soulbind unbind"));
        }
    }
}
