/*
 * Checks spectating in arena a1 through StandIn's console verbs: a player who falls below both
 * floors stays in the round, is hidden from those still playing, can teleport to them from a
 * compass menu, and on leaving gets back his place and items. Each test assigns server and the
 * AfterEach stops it.
 */
package volcano;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static volcano.StandIn.assertSays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SpectatorTest {
    private StandIn server;

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void navigatorTeleportsToLivingUsers() throws Exception {
        // Turns the player navigator on and gives its menu a long coloured title.
        server = StandIn.restartWith("config.yml", "Player-Navigator:\n    Enabled: false", "Player-Navigator:\n    Enabled: true",
                "config.yml", "Inventory-Title: Teleporter", "Inventory-Title: '&aTeleporter to the players of the arena'");
        // A second arena a2 with two spawns, so Bob's join there can be refused while it still
        // lists as 0/2.
        server.run("pos1 Admin 20 40 20", "pos2 Admin 40 80 40", "Admin /ra setup create a2", "Admin /ra setup setlobby a2", "Admin /ra setup addspawn a2",
                "Admin /ra setup addspawn a2", "pos1 Admin 21 60 21", "pos2 Admin 30 60 30", "Admin /ra setup addfloor a2", "Admin /ra setup finish a2");
        // After the lobby and grace period Bob drops below both a1 floors, at y 60 and 50, and
        // spectates.
        server.run("Alice /ra join a1", "Bob /ra join a1", "wait 1110", "move Bob 4.5 30 4.5", "wait 2");
        assertSays(server.run("Bob /ra join a2", "Admin /ra list"), "[Bob] You're already playing!", "[Admin] - a2: WAITING (0/2)");
        // Only Alice, still alive, is in the menu. The title expected is the edited one cut to 30
        // letters, which is 32 characters with the &a code.
        assertSays(server.run("show Bob", "use Bob", "show Bob"), "  inventory (held slot 0): 0: 1 COMPASS \"Teleporter (Right Click)\"; 8: 1 BED \"Return to Lobby (Right Click)\"",
                "  open inventory 'Teleporter to the players of t': 0: 1 SKULL_ITEM:3 \"Alice\"");
        // Bob is put on Alice, at a1's first spawn 2.5 61 2.5.
        assertSays(server.run("click Bob 0", "show Bob"), "Bob at world 2.50 61.00 2.50 (yaw 0.0, pitch 0.0), velocity 0.00,0.00,0.00");
        assertSays(server.run("Alice /ra leave", "click Bob 0", "use Bob", "show Bob"), "[Bob] Player Alice isn't alive anymore.",
                "  open inventory 'Teleporter to the players of t': empty");
    }

    @Test
    void spectatorsLeaveVisibleAgainWithWhatTheyHad() throws Exception {
        server = StandIn.fresh();
        server.arena();
        // A third spawn, loaded by reload, lets Carol join as a third player; 1 90 1 is where she
        // must come back to.
        server.run("move Admin 5.5 61 5.5", "Admin /ra setup addspawn a1", "Admin /ra setup reload a1", "join Carol", "perm Carol ra.join", "move Carol 1 90 1");
        // Carol brings an item of her own: the leave item, taken onto the cursor and dropped in slot 5 after leaving.
        server.run("Carol /ra join a1", "wait 6", "click Carol 8", "Carol /ra leave", "click Carol 5");
        server.run("Alice /ra join a1", "Bob /ra join a1", "Carol /ra join a1", "wait 1110", "move Bob 4.5 30 4.5", "move Carol 4.5 30 4.5", "wait 2");
        assertTrue(server.run("show Alice").contains("does not see [Bob, Carol]"));
        // Slot 8 holds Carol's leave item. Leaving gives back her place, full health and food, no
        // effects, and only the bed kept in slot 5.
        assertSays(server.run("Bob /ra leave", "hold Carol 8", "use Carol", "wait 2", "show Carol", "show Alice"),
                "Carol at world 1.00 90.00 1.00 (yaw 0.0, pitch 0.0), velocity 0.00,0.00,0.00", "  health 20.0/20.0, food 20, level 0, exp 0.0, SURVIVAL",
                "  effects []", "  inventory (held slot 0): 5: 1 BED \"Return to Lobby (Right Click)\"");
        assertFalse(server.run("show Alice").contains("does not see"));
    }
}
