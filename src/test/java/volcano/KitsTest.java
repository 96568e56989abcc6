/*
 * Tests the kit selector with the selector enabled and the Jumper kit disabled: joining gives the
 * selector, the menu sells kits against the balance and saves purchases in kits.yml, chosen kits
 * give items and abilities with cooldowns in the round, and choices end with the round while
 * purchases stay.
 */
package volcano;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static volcano.StandIn.assertSays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class KitsTest {
    private static final String KITS_ON = "Kits-Selector:\n    Enabled: true";
    private StandIn server;

    @BeforeEach
    void start() throws Exception {
        // File, text and replacement pairs: the selector is switched on and Jumper off, which is
        // why slot 10 shows a '???' pane.
        server = StandIn.restartWith("config.yml", "Kits-Selector:\n    Enabled: false", KITS_ON, "kits.yml", "Jumper:\n    Enabled: true", "Jumper:\n    Enabled: false");
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    /** The player buys the kit in that slot of the menu (if it isn't bought) and chooses it. */
    private String choose(String player, int slot) {
        // Slot 11 is Yes in the 'Are you sure?' menu that a purchase click opens.
        return server.run("use " + player, "click " + player + " " + slot, "click " + player + " 11", "use " + player, "click " + player + " " + slot);
    }

    /** The player right-clicks twice: the first click uses the ability, only the second meets its cooldown. */
    private String useTwice(String player) {
        String out = server.run("use " + player, "use " + player, "show " + player);
        // Counting 'may not' proves exactly one cooldown message across the two uses.
        assertEquals(1, out.split("may not").length - 1, out);
        return out;
    }

    @Test
    void selectorIsGivenAndStaysInItsSlot() throws Exception {
        assertSays(server.run("Alice /ra join a1", "wait 5", "click Alice 0", "show Alice"),
                "  inventory (held slot 0): 0: 1 DIAMOND \"Kits (Right Click)\"; 8: 1 BED \"Return to Lobby (Right Click)\"");
        // Joining writes a false flag per kit for the new player, Jumper included though disabled.
        assertTrue(StandIn.file("kits.yml").contains("  Alice:\n    Jumper: false\n    Flash: false\n    Blindball: false\n    Teleporter: false"));
    }

    @Test
    void menuBuyingAndChoosing() throws Exception {
        assertSays(server.run("money Alice 120", "Alice /ra join a1", "wait 5", "use Alice", "show Alice"), "  open inventory 'Kits': 10: 1 STAINED_GLASS_PANE:15 \"???\"; "
                + "12: 1 FEATHER \"Flash\" [, Right-clicking your Feather, gives you Speed and Jump Boost, for couple of seconds., , Cost, 50, , - Click to purchase]; "
                + "14: 1 SNOW_BALL \"Blindball\" [, You receive 1 snowball every, 2 seconds that can be thrown, at other players to blind them., Maximum of 5., , Cost, 100, , - Click to purchase]; "
                + "16: 1 MAGMA_CREAM \"Teleporter\" [, Right-clicking your Magma Cream, teleports you to the direction you, look., , Cost, 250, , - Click to purchase]");
        // Slot 15 is No: the confirmation closes and the balance stays 120.
        assertSays(server.run("click Alice 14", "show Alice", "click Alice 15", "show Alice"), "  open inventory 'Are you sure?': 11: 1 STAINED_CLAY:5 \"Yes\"; 15: 1 STAINED_CLAY:14 \"No\"",
                "  balance 120.00");
        // Flash costs 50, so 120 drops to 70.
        assertSays(server.run("use Alice", "click Alice 12", "click Alice 11", "show Alice"), "[Alice] Purchased Flash Kit!", "  balance 70.00");
        // Teleporter costs 250, more than 70, so nothing is charged.
        assertSays(server.run("use Alice", "click Alice 16", "click Alice 11", "show Alice"), "[Alice] You don't have enough money!", "  balance 70.00");
        assertTrue(StandIn.file("kits.yml").contains("  Alice:\n    Jumper: false\n    Flash: true\n    Blindball: false\n    Teleporter: false"));
        // Clicking an owned kit selects it; the lore then shows SELECTED without a cost, and a
        // second click is refused.
        assertSays(server.run("use Alice", "click Alice 12", "show Alice", "click Alice 12"), "[Alice] You selected Flash Kit!",
                "  open inventory 'Kits': 10: 1 STAINED_GLASS_PANE:15 \"???\"; 12: 1 FEATHER \"Flash\" [, Right-clicking your Feather, gives you Speed and Jump Boost, "
                        + "for couple of seconds., , - Click to select!, , SELECTED]; 14: 1 SNOW_BALL \"Blindball\" [, You receive 1 snowball every, 2 seconds that can be thrown, "
                        + "at other players to blind them., Maximum of 5., , Cost, 100, , - Click to purchase]; 16: 1 MAGMA_CREAM \"Teleporter\" [, Right-clicking your Magma Cream, "
                        + "teleports you to the direction you, look., , Cost, 250, , - Click to purchase]",
                "[Alice] You have already selected this kit!");
        // After Bob joins and the wait runs, the arena is past waiting and starting, so the menu
        // refuses clicks.
        assertSays(server.run("Bob /ra join a1", "wait 910", "click Alice 12"), "[Alice] Kits aren't active right now!");
    }

    @Test
    void kitItemsAndAbilitiesInGame() throws Exception {
        // Restarts with Jumper enabled again, so all four kits can be chosen.
        server.stop();
        StandIn.edit("kits.yml", "Jumper:\n    Enabled: false", "Jumper:\n    Enabled: true");
        server = new StandIn();
        server.run("join Admin op", "move Admin 2.5 61 7.5", "Admin /ra setup addspawn a1", "move Admin 7.5 61 2.5", "Admin /ra setup addspawn a1", "Admin /ra setup reload a1");
        // 300 each covers any kit, the dearest being Teleporter at 250.
        for (String player : new String[] {"Alice", "Bob", "Carol", "Dave"}) server.run("join " + player, "perm " + player + " ra.join", "money " + player + " 300", player + " /ra join a1", "wait 5");
        // Slots 10, 12, 14 and 16 hold Jumper, Flash, Blindball and Teleporter.
        choose("Alice", 10);
        choose("Bob", 12);
        choose("Carol", 14);
        choose("Dave", 16);
        server.run("use Alice", "wait 1110");
        assertSays(server.run("show Alice", "show Bob", "show Carol", "show Dave"), "  inventory (held slot 0): 0: 1 IRON_AXE", "  inventory (held slot 0): 0: 1 FEATHER",
                "  inventory (held slot 0): 0: 1 SNOW_BALL", "  inventory (held slot 0): 0: 1 MAGMA_CREAM \"Teleporter\"");
        // At yaw -90 Alice faces positive x, so her leap velocity is 1.30 along x; Dave's teleport
        // moves him from z 2.5 to 4.00.
        server.run("move Alice 2.5 61 2.5 -90 0", "move Dave 7.5 61 2.5 0 40");
        assertSays(useTwice("Alice"), "[Alice] You used Leap.", "[Alice] You may not use Leap for 8!",
                "Alice at world 2.50 61.00 2.50 (yaw -90.0, pitch 0.0), velocity 1.30,-0.00,0.00");
        // Flash gives Speed and Jump Boost for 160 ticks, the 'couple of seconds' of its lore.
        assertSays(useTwice("Bob"), "[Bob] You used Flash.", "[Bob] You may not use Flash for 10!", "  effects [SPEED 2 for 160 ticks, JUMP 2 for 160 ticks]");
        assertSays(useTwice("Dave"), "[Dave] You used Teleport.",
                "[Dave] You may not use Teleport ability for 20!", "Dave at world 7.00 61.00 4.00 (yaw 0.0, pitch 0.0), velocity 0.00,0.00,0.00");
        // Only Carol's Blindball blinds; Alice's hit doesn't.
        assertFalse(server.run("hit Alice Bob", "show Bob").contains("BLINDNESS"));
        assertSays(server.run("hit Carol Bob", "show Bob"), "  effects [SPEED 2 for 160 ticks, JUMP 2 for 160 ticks, BLINDNESS 4 for 60 ticks]");
        // Real time must pass for the two-second snowball refill, after which Carol holds 2.
        Thread.sleep(2100);
        assertSays(server.run("wait 1", "show Carol"), "  inventory (held slot 0): 0: 2 SNOW_BALL");
    }

    @Test
    void choicesEndWithTheRoundAndPurchasesStay() throws Exception {
        // 60 buys Flash at 50 but nothing dearer.
        server.run("money Alice 60", "Alice /ra join a1", "Bob /ra join a1", "wait 5");
        choose("Alice", 12);
        // Bob falls below the arena and the long wait lets the round end.
        server.run("wait 1110", "move Bob 4.5 30 4.5", "wait 300");
        assertFalse(server.run("move Alice 2.5 61 2.5", "use Alice").contains("Flash"));
        // On rejoining, Flash is offered to select without a cost but isn't selected: the purchase
        // outlived the choice.
        assertSays(server.run("Alice /ra join a1", "wait 5", "use Alice", "show Alice"), "  open inventory 'Kits': 10: 1 STAINED_GLASS_PANE:15 \"???\"; 12: 1 FEATHER \"Flash\" "
                + "[, Right-clicking your Feather, gives you Speed and Jump Boost, for couple of seconds., , - Click to select!]; 14: 1 SNOW_BALL \"Blindball\" [, You receive 1 snowball every, "
                + "2 seconds that can be thrown, at other players to blind them., Maximum of 5., , Cost, 100, , - Click to purchase]; 16: 1 MAGMA_CREAM \"Teleporter\" [, Right-clicking your "
                + "Magma Cream, teleports you to the direction you, look., , Cost, 250, , - Click to purchase]");
        assertTrue(StandIn.file("kits.yml").contains("    Flash: true"));
    }
}
